/*
 * Usage tracker plugin whose event definitions come from the createpin_usage_tracker raw JSON
 * resource; the base class does the rest.
 */
package com.paypal.android.foundation.presentation.instrumentation;

import android.content.Context;

import com.paypal.android.foundation.paypalcore.trackers.JsonUsageTrackerPlugin;
import com.paypal.android.foundation.presentation.R;

/**
 * An UsageTracker JSON based plugin.
 */
public class CreatePINTrackerPlugin extends JsonUsageTrackerPlugin {
    public CreatePINTrackerPlugin(Context context){
        super(context);

    }

    @Override
    protected int getJsonResourceId(){
        return R.raw.createpin_usage_tracker;
    }
}
