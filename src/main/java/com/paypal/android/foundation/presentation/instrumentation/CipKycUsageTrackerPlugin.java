package com.paypal.android.foundation.presentation.instrumentation;

import android.content.Context;

import com.paypal.android.foundation.paypalcore.trackers.JsonUsageTrackerPlugin;
import com.paypal.android.foundation.presentation.R;

/**
 * JSON usage tracker plugin for CIP and KYC. It differs from the other plugins only in its raw
 * resource.
 */
public class CipKycUsageTrackerPlugin extends JsonUsageTrackerPlugin {
    /**
     * Constructs an {@code CipKycUsageTrackerPlugin} instance with the specified Context.
     *
     * @param context
     *            The Context.
     */
    public CipKycUsageTrackerPlugin(Context context){
        super(context);
    }

    /**
     * Returns the raw resource that JsonUsageTrackerPlugin asks for to build this tracker.
     */
    @Override
    protected int getJsonResourceId() {
        return R.raw.cip_kyc_usage_tracker;
    }


}
