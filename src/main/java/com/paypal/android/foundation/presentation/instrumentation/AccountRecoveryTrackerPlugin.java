package com.paypal.android.foundation.presentation.instrumentation;

import android.content.Context;

import com.paypal.android.foundation.paypalcore.trackers.JsonUsageTrackerPlugin;
import com.paypal.android.foundation.presentation.R;

/**
 * JSON usage tracker plugin for account recovery. It differs from the other plugins only in its
 * raw resource.
 */
public class AccountRecoveryTrackerPlugin extends JsonUsageTrackerPlugin {
    /**
     * Constructs an {@code AccountRecoveryTrackerPlugin} instance with the specified Context.
     *
     * @param context The Context.
     */
    public AccountRecoveryTrackerPlugin(Context context) {
        super(context);
    }

    /**
     * Returns the raw resource that JsonUsageTrackerPlugin asks for to build this tracker.
     */
    @Override
    protected int getJsonResourceId() {
        return R.raw.accountrecovery_usage_tracker;
    }
}
