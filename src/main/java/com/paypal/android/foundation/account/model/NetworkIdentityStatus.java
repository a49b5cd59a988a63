package com.paypal.android.foundation.account.model;

/**
 * Status of the account's network identity, read from "network_identity_status".
 */
public enum NetworkIdentityStatus {
    ACTIVE,
    INACTIVE,
    UNKNOWN
}
