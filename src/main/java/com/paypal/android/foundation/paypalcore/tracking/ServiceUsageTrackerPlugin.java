/*
 * Usage tracker plugin that gives JsonUsageTrackerPlugin the raw resource service_tracker as its
 * JSON resource and otherwise inherits its behaviour unchanged.
 */
package com.paypal.android.foundation.paypalcore.tracking;

import android.content.Context;

import com.paypal.android.foundation.paypalcore.R;
import com.paypal.android.foundation.paypalcore.trackers.JsonUsageTrackerPlugin;

public class ServiceUsageTrackerPlugin extends JsonUsageTrackerPlugin {
    public ServiceUsageTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.service_tracker;
    }
}
