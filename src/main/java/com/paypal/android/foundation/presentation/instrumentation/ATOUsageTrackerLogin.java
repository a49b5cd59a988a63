package com.paypal.android.foundation.presentation.instrumentation;

import android.content.Context;

import com.paypal.android.foundation.paypalcore.trackers.JsonUsageTrackerPlugin;
import com.paypal.android.foundation.presentation.R;

/**
 * An UsageTracker JSON based plugin.
 */
public class ATOUsageTrackerLogin extends JsonUsageTrackerPlugin {

    /**
     * Constructs an {@code ATOUsageTrackerLogin} instance with the specified Context.
     *
     * @param context The Context.
     */
    public ATOUsageTrackerLogin(Context context) {
        // Takes the Context the base plugin needs to reach this tracker's raw JSON resource.
        super(context);
    }

    /**
     * The only thing setting this plugin apart is the raw resource id it hands to
     * JsonUsageTrackerPlugin.
     */
    @Override
    protected int getJsonResourceId() {
        return R.raw.ato_usage_tracker;
    }
}
