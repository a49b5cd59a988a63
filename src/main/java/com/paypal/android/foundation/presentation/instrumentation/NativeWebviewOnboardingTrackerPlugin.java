package com.paypal.android.foundation.presentation.instrumentation;

import android.content.Context;

import com.paypal.android.foundation.paypalcore.trackers.JsonUsageTrackerPlugin;
import com.paypal.android.foundation.presentation.R;

/**
 * JSON usage tracker plugin for native webview onboarding. It differs from the other plugins only
 * in its raw resource.
 */
public class NativeWebviewOnboardingTrackerPlugin extends JsonUsageTrackerPlugin{
    /**
     * Constructs an {@code NativeWebviewOnboardingTrackerPlugin} instance with the specified Context.
     *
     * @param context The Context.
     */
    public NativeWebviewOnboardingTrackerPlugin(Context context) {
        super(context);
    }

    /**
     * Returns the raw resource that JsonUsageTrackerPlugin asks for to build this tracker.
     */
    @Override
    protected int getJsonResourceId() {
        return R.raw.native_webview_onboarding_usage_tracker;
    }
}
