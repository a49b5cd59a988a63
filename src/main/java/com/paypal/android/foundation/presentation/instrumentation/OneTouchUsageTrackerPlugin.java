package com.paypal.android.foundation.presentation.instrumentation;

import android.content.Context;

import com.paypal.android.foundation.paypalcore.trackers.JsonUsageTrackerPlugin;
import com.paypal.android.foundation.presentation.R;

/**
 * JSON usage tracker plugin for One Touch. It differs from the other plugins only in its raw
 * resource.
 */
public class OneTouchUsageTrackerPlugin extends JsonUsageTrackerPlugin{
    /**
     * Constructs an {@code OneTouchUsageTrackerPlugin} instance with the specified Context.
     *
     * @param context The Context.
     */
    public OneTouchUsageTrackerPlugin(Context context) {
        super(context);
    }

    /**
     * Returns the raw resource that JsonUsageTrackerPlugin asks for to build this tracker.
     */
    @Override
    protected int getJsonResourceId() {
        return R.raw.one_touch_usage_tracker;
    }
}
