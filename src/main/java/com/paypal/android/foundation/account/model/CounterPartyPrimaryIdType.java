package com.paypal.android.foundation.account.model;

/**
 * Defines possible types of Ids we use to identify counter parties.
 * Values not yet known map to Unknown.
 */
public enum CounterPartyPrimaryIdType {
    /**
     * Email.
     */
    Email,
    /**
     * Phone.
     */
    Phone,
    /**
     * Unknown.
     */
    Unknown
}
