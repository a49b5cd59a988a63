package com.paypal.android.foundation.wallet.model;

/**
 * Format of a bank account's data; sent by name as the bank data format. LOCAL is the default and
 * the fallback for unrecognised values.
 */
public enum BankDataFormat {
    LOCAL,
    IBAN
}
