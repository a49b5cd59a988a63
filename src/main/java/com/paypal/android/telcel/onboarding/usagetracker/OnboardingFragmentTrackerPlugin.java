/*
 * Usage-tracking plugin for the onboarding form page, keyed "onboarding" and tied to its raw JSON
 * resource. The constants name the page view, the continue action and its error, and errors for a
 * field and for the app service agreement.
 */
package com.paypal.android.telcel.onboarding.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class OnboardingFragmentTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public static final String ONBOARDING_SUCCESS_ACTIVITY_MAIN_PAGE = "onboarding:mainpage";
    /**
     * Field-level and agreement-level failures get separate keys, so each can be reported apart
     * from a failed continue.
     */
    public static final String ONBOARDING_SUCCESS_ACTIVITY_MAIN_PAGE_ERROR_FIELD = "onboarding:mainpage:field:error";
    public static final String ONBOARDING_SUCCESS_ACTIVITY_MAIN_PAGE_APP_SERVICE_AGREEMENT_ERROR = "onboarding:mainpage:appServiceAgreement:error";
    public static final String ONBOARDING_SUCCESS_MAIN_PAGE_CONTINUE_BUTTON_ERROR = "onboarding:mainpage:continue:error";
    public static final String ONBOARDING_SUCCESS_MAIN_PAGE_CONTINUE_BUTTON = "onboarding:mainpage:continue";

    public OnboardingFragmentTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "onboarding";
    }

    /**
     * Returns the raw JSON resource that the base plugin reads for this page.
     */
    @Override
    protected int getJsonResourceId() {
        return R.raw.onboard_activity;
    }
}
