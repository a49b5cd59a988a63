/*
 * Usage-tracking plugin for the onboarding success page, keyed "onboardingsuccess" with its own
 * raw JSON resource. The constants are the page view and the two buttons that lead home or to a
 * top-up.
 */
package com.paypal.android.telcel.onboarding.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class OnboardingSuccessActivityTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public static final String ONBOARDING_SUCCESS_ACTIVITY_MAIN_PAGE = "onboardingsuccess:mainpage";
    public static final String ONBOARDING_SUCCESS_MAIN_PAGE_HOME_BUTTON = "onboardingsuccess:mainpage:home";
    public static final String ONBOARDING_SUCCESS_MAIN_PAGE_TOPUP_BUTTON = "onboardingsuccess:mainpage:topup";


    public OnboardingSuccessActivityTrackerPlugin(Context context) {
        super(context);
    }

    /**
     * Every constant in this class starts with this key followed by a colon.
     */
    @Override
    public String getPluginUniqueKey() {
        return "onboardingsuccess";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.onboardsuccess_activity;
    }
}
