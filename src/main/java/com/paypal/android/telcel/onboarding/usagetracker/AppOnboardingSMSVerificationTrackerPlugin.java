/*
 * Usage-tracking plugin for the SMS code verification page, keyed "smscodeverification" and backed
 * by its own raw JSON resource. The constants cover the main page view and the confirm and retry
 * actions, each in a plain and an error form, all under the plugin key prefix.
 */
package com.paypal.android.telcel.onboarding.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class AppOnboardingSMSVerificationTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public static final String SMSVERIFICATION_MAIN_PAGE = "smscodeverification:mainpage";
    public static final String SMSVERIFICATION_MAIN_PAGE_CONFIRM_LINK = "smscodeverification:mainpage:confirm";
    /**
     * Error events add ":error" to the action key they belong to, so both confirm and retry have a
     * paired failure key.
     */
    public static final String SMSVERIFICATION_MAIN_PAGE_CONFIRM_LINK_ERROR = "smscodeverification:mainpage:confirm:error";
    public static final String SMSVERIFICATION_MAIN_PAGE_RETRY_LINK = "smscodeverification:mainpage:retry";
    public static final String SMSVERIFICATION_MAIN_PAGE_RETRY_LINK_ERROR = "smscodeverification:mainpage:retry:error";

    public AppOnboardingSMSVerificationTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "smscodeverification";
    }

    /**
     * Points the base class at the raw JSON file this plugin is built from.
     */
    @Override
    protected int getJsonResourceId() {
        return R.raw.sms_code_verification;
    }
}
