/*
 * Holds a service nonce string with an absolute expiry time in epoch milliseconds, computed once
 * at construction from the current clock plus a lifetime given in seconds. Both fields are final,
 * so an instance never changes after it is built.
 */
package com.paypal.android.foundation.core.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;

public class ServiceNonce {
    private static final long MILLISECONDS_IN_SECONDS = 1000;
    private final String mNonceValue;
    private final long mExpiryEpochMs;

    private ServiceNonce() {
        mNonceValue = null;
        mExpiryEpochMs = 0;
    }

    public ServiceNonce(@NonNull String nonceValue, long expirySecs) {
        CommonContracts.requireNonEmptyString(nonceValue);
        this.mNonceValue = nonceValue;
        // The relative lifetime becomes an absolute time; for example, expirySecs 30 at
        // currentTimeMillis 1,000,000 gives 1,030,000.
        this.mExpiryEpochMs = System.currentTimeMillis() + (expirySecs * MILLISECONDS_IN_SECONDS);
    }

    public String getNonceValue() {
        return mNonceValue;
    }

    public long getExpiryEpochMs() {
        return mExpiryEpochMs;
    }

    @Override
    public String toString() {
        return "ServiceNonce { " +
                " nonceValue='" + mNonceValue + '\'' +
                ", expiryEpochMs=" + mExpiryEpochMs +
                '}';
    }
}
