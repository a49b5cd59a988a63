/*
 * Defines the usage-tracking keys that HelpAndLegalActivity passes to UsageTracker. It plugs into
 * the JSON-based tracker base class by supplying this plugin's key and a raw JSON resource through
 * the two overrides.
 */
package com.paypal.android.telcel.legalAgreement.activity.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class HelpActivityTrackerPlugin extends AppJsonUsageTrackerPlugin {

    /**
     * Each key starts with the helpactivity prefix returned by getPluginUniqueKey. The link keys
     * add a pipe and the name of one tappable row after the page key.
     */
    public static final String HELPACTIVITY_MAIN_PAGE = "helpactivity:mainpage";
    public static final String HELPACTIVITY_MAIN_PAGE_FAQ_LINK = "helpactivity:mainpage|faq";
    public static final String HELPACTIVITY_MAIN_PAGE_APP_SERVICE_AGREEMENT_LINK = "helpactivity:mainpage|appserviceagreement";
    public static final String HELPACTIVITY_MAIN_PAGE_USER_AGREEMENT_LINK = "helpactivity:mainpage|useragreement";
    public static final String HELPACTIVITY_MAIN_PAGE_PRIVACY_POLICY_LINK = "helpactivity:mainpage|privacypolicy";
    public static final String HELPACTIVITY_MAIN_PAGE_LEGAL_NOTICE_LINK = "helpactivity:mainpage|legalnotice";
    public static final String HELPACTIVITY_MAIN_PAGE_LAUNCH_TUTORIAL_LINK =  "helpactivity:mainpage|launchtutorial";

    /**
     * Public constructor.
     *
     * @param context A {@link android.content.Context}.
     */
    public HelpActivityTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "helpactivity";
    }

    @Override
    protected int getJsonResourceId() {
        // The raw JSON resource handed to the base class for this plugin.
        return R.raw.help_activity;
    }
}
