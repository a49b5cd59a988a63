package com.paypal.android.foundation.wallet.model;

/**
 * Marks model objects that money can be moved into, such as the account balance.
 */
public interface FundingTarget {
}
