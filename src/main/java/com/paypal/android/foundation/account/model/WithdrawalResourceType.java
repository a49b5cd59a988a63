package com.paypal.android.foundation.account.model;

/**
 * Kind of instrument a holding can be withdrawn to.
 */
public enum WithdrawalResourceType {
    BANK,
    CARD,
    UNKNOWN
}
