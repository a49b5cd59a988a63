/*
 * Usage-tracking plugin for the phone verification page. It gives the base class its key,
 * "phoneverification", and its raw JSON resource. Its public constants are event keys for the main
 * page and for its change, confirm and retry actions, each prefixed by the plugin key.
 */
package com.paypal.android.telcel.onboarding.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class AppOnboardingPhoneVerificationTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public static final String PHONE_VERIFICATION_MAIN_PAGE = "phoneverification:mainpage";
    public static final String PHONE_VERIFICATION_MAIN_PAGE_CHANGE_LINK = "phoneverification:mainpage:change";
    public static final String PHONE_VERIFICATION_MAIN_PAGE_CONFIRM_LINK = "phoneverification:mainpage:confirm";
    /**
     * Event key for a failed confirm; it extends the confirm key with an error suffix.
     */
    public static final String PHONE_VERIFICATION_MAIN_PAGE_CONFIRM_LINK_ERROR = "phoneverification:mainpage:confirm:error";
    public static final String PHONE_VERIFICATION_MAIN_PAGE_RETRY_LINK = "phoneverification:mainpage:retry";


    public AppOnboardingPhoneVerificationTrackerPlugin(Context context) {
        super(context);
    }

    /**
     * Must match the prefix of the constants above, because the event keys are built from it.
     */
    @Override
    public String getPluginUniqueKey() {
        return "phoneverification";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.phone_verification;
    }
}
