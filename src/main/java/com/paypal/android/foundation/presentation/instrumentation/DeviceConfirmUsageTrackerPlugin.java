/*
 * Usage tracker plugin that hands the device_confirm_tracker raw JSON resource to the JSON-based
 * tracker base class.
 */
package com.paypal.android.foundation.presentation.instrumentation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.paypalcore.trackers.JsonUsageTrackerPlugin;
import com.paypal.android.foundation.presentation.R;

public class DeviceConfirmUsageTrackerPlugin extends JsonUsageTrackerPlugin{
    /**
     * Constructs an {@code DeviceConfirmUsageTrackerPlugin} instance with the specified Context.
     *
     * @param context
     *            The Context.
     */
    public DeviceConfirmUsageTrackerPlugin(@NonNull Context context){
        // The context is annotated non-null and goes straight to the base constructor.
        super(context);
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.device_confirm_tracker;
    }
}
