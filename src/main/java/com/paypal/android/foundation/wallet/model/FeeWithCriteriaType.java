package com.paypal.android.foundation.wallet.model;

/**
 * Kind of a fee with criteria; unrecognised values become UNKNOWN.
 */
public enum FeeWithCriteriaType {
    FIXED,
    PERCENTAGE,
    UNKNOWN
}
