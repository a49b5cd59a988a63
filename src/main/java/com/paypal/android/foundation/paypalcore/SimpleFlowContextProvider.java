/*
 * Holds a fixed flow type and an optional subtype, and returns them unchanged to ServiceOperation
 * through the FlowContextProvider interface.
 */
package com.paypal.android.foundation.paypalcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;

/**
 * A simple implementation of a FlowContextProvider
 */

public class SimpleFlowContextProvider implements ServiceOperation.FlowContextProvider {
    private String mType;
    private String mSubType;

    public SimpleFlowContextProvider(@NonNull String type) {
        // The one-argument form leaves the subtype null, which getSubType then reports as is.
        this(type, null);
    }

    public SimpleFlowContextProvider(@NonNull String type, @Nullable String subType) {
        // The type must be non-null and non-empty, while the subtype is stored without any check.
        CommonContracts.requireNonEmptyString(type);
        mType = type;
        mSubType = subType;
    }

    @Override
    @NonNull
    public String getType() {
        return mType;
    }

    @Nullable
    @Override
    public String getSubType() {
        return mSubType;
    }
}
