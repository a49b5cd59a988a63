package com.paypal.android.foundation.issuance.model;

/**
 * Product an issuance token belongs to; sent by name as the "product" parameter.
 */
public enum IssuanceTokenProductName {
    DEBIT_CARD,
    INSTORE
}
