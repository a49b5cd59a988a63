package com.paypal.android.foundation.issuance.model;

/**
 * Status of an issuance token; sent by name as the "status" parameter.
 */
public enum IssuanceTokenState {
    ACTIVE,
    INACTIVE
}
