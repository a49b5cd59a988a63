/*
 * Holds the outcome of a device compatibility check: a pass flag plus the attestation string bound
 * to its creation time in a BoundedAttestationData, both fixed at construction and exposed through
 * getters and toString.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;

public class DeviceCompatibilityCheckResult {
    private boolean mHasPassed;
    private BoundedAttestationData mBoundedAttestationData;

    private DeviceCompatibilityCheckResult() {
    }

    public DeviceCompatibilityCheckResult(boolean hasPassed, String attestationData, long epochTimeCreated) {
        CommonContracts.requireAny(attestationData);
        mHasPassed = hasPassed;
        // The attestation string and the epoch creation time are wrapped together, so callers read
        // them only as one BoundedAttestationData.
        mBoundedAttestationData = new BoundedAttestationData(attestationData, epochTimeCreated);
    }

    public boolean hasPassed() {
        return mHasPassed;
    }

    public BoundedAttestationData getBoundedAttestationData() {
        return mBoundedAttestationData;
    }

    @Override
    public String toString() {
        return "DeviceCompatibilityCheckResult { " +
                "hasPassed=" + mHasPassed +
                ", boundAttestationData=" + mBoundedAttestationData +
                "}";
    }
}
