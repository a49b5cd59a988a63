/*
 * Points JsonUsageTrackerPlugin at the raw resource tpd_usage_tracker by returning its id from
 * getJsonResourceId. The constructor only passes the Context on to the base class.
 */
package com.paypal.android.foundation.presentation.instrumentation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.paypalcore.trackers.JsonUsageTrackerPlugin;
import com.paypal.android.foundation.presentation.R;

public class TrustedPrimaryDeviceTrackerPlugin extends JsonUsageTrackerPlugin {

    public TrustedPrimaryDeviceTrackerPlugin(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.tpd_usage_tracker;
    }
}
