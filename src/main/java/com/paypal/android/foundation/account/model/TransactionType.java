/*
 * Transaction kinds used in the supported transaction types of PublicIdentityResult, UNKNOWN
 * included.
 */
package com.paypal.android.foundation.account.model;

public enum TransactionType {
    UNKNOWN,
    PERSONAL,
    PURCHASE;

}
