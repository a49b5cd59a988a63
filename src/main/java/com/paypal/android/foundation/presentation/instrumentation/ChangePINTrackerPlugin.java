package com.paypal.android.foundation.presentation.instrumentation;

import android.content.Context;

import com.paypal.android.foundation.paypalcore.trackers.JsonUsageTrackerPlugin;
import com.paypal.android.foundation.presentation.R;

/**
 * An UsageTracker JSON based plugin.
 */
public class ChangePINTrackerPlugin extends JsonUsageTrackerPlugin {

    /**
     * Constructs an {@code ChangePINTrackerPlugin} instance with the specified Context.
     *
     * @param context
     *            The Context.
     */
    public ChangePINTrackerPlugin(Context context){
        // Passes the Context on to JsonUsageTrackerPlugin, which uses it together with the
        // resource id below.
        super(context);

    }

    /**
     * The only thing setting this plugin apart is the raw resource id it hands to
     * JsonUsageTrackerPlugin.
     */
    @Override
    protected int getJsonResourceId(){
        return R.raw.changepin_usage_tracker;
    }

}
