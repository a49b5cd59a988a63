/*
 * Usage-tracking plugin for the under-18 onboarding success page, keyed "under18onboardingsuccess"
 * and backed by its raw JSON resource. Its constants are the page view and the home and
 * request-top-up buttons. It mirrors the adult success plugin, with a request action in place of a
 * direct top-up.
 */
package com.paypal.android.telcel.onboarding.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class Under18OnboardingSuccessActivityTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public static final String UNDER18ONBOARDING_SUCCESS_ACTIVITY_MAIN_PAGE = "under18onboardingsuccess:mainpage";
    public static final String UNDER18ONBOARDING_SUCCESS_MAIN_PAGE_HOME_BUTTON = "under18onboardingsuccess:mainpage:home";
    public static final String UNDER18ONBOARDING_SUCCESS_MAIN_PAGE_TOPUP_REQUEST_BUTTON = "under18onboardingsuccess:mainpage:requestTopup";

    public Under18OnboardingSuccessActivityTrackerPlugin(Context context) {
        super(context);
    }

    /**
     * Must match the prefix of the constants above.
     */
    @Override
    public String getPluginUniqueKey() {
        return "under18onboardingsuccess";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.under18onboardsuccess_activity;
    }
}
