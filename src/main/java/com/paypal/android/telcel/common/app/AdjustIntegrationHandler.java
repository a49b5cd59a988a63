package com.paypal.android.telcel.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.paypal.android.telcel.BuildConfig;

/**
 * Hands the app's conversion tracking on to the Adjust SDK: starts it, sends events and tells it
 * when activities resume and pause (Adjust counts sessions from these).
 */
public class AdjustIntegrationHandler {

    /**
     * The app token issued for this app in Adjust.
     */
    private static final String ADJUST_APP_TOKEN = "ADJUST_APP_TOKEN";
    private static final String PROFILE_ID_PARAMETER = "profile_id";

    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    Adjust.onResume();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    Adjust.onPause();
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };

    private AdjustIntegrationHandler() {
    }

    /**
     * Debug builds report to the Adjust sandbox, release builds to production.
     */
    public static void initialize(Context context, LogLevel logLevel) {
        String environment = BuildConfig.DEBUG ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(context.getApplicationContext(), ADJUST_APP_TOKEN, environment);
        config.setLogLevel(logLevel);
        Adjust.onCreate(config);
    }

    /**
     * Sends one event, with the user's profile id as callback parameter.
     */
    public static void track(String eventToken, String profileId) {
        AdjustEvent event = new AdjustEvent(eventToken);
        event.addCallbackParameter(PROFILE_ID_PARAMETER, profileId);
        Adjust.trackEvent(event);
    }

    public static Application.ActivityLifecycleCallbacks getAdjustLifeCycleCallbacks() {
        return lifecycleCallbacks;
    }
}
