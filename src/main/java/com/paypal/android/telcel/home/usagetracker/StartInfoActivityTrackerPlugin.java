/*
 * Sets up usage tracking for the start info screen, with the key "startinfoactivity", a raw JSON
 * resource, and page names built by appending colon-separated segments.
 */
package com.paypal.android.telcel.home.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class StartInfoActivityTrackerPlugin extends AppJsonUsageTrackerPlugin {


    public static final String STARTINFO_ACTIVITY_MAIN_PAGE = "startinfoactivity:mainpage";
    public static final String STARTINFO_ACTIVITY_MAIN_PAGE_ERROR_FIELD =
            STARTINFO_ACTIVITY_MAIN_PAGE + ":field:error";
    public static final String STARTINFO_ACTIVITY_MAIN_PAGE_NO_PAYPAL_ACCOUNT =
            STARTINFO_ACTIVITY_MAIN_PAGE + ":nopaypalaccount";
    public static final String STARTINFO_ACTIVITY_MAIN_PAGE_WITH_PAYPAL_ACCOUNT =
            STARTINFO_ACTIVITY_MAIN_PAGE + ":withpaypalaccount";
    public static final String STARTINFO_ACTIVITY_MAIN_PAGE_APP_SERVICE_AGREEMENT =
            STARTINFO_ACTIVITY_MAIN_PAGE + ":appServiceAgreement";
    /**
     * This nests under the agreement page, giving
     * "startinfoactivity:mainpage:appServiceAgreement:error".
     */
    public static final String STARTINFO_ACTIVITY_MAIN_PAGE_APP_SERVICE_AGREEMENT_ERROR =
            STARTINFO_ACTIVITY_MAIN_PAGE_APP_SERVICE_AGREEMENT + ":error";

    /**
     * This page name does not begin with the plugin key, unlike the other names here.
     */
    public static final String UNDER_18_PAGE = "undereighteen:mainpage";

    /**
     * The plugin prefix is prepended to the under-18 page, giving
     * "startinfoactivity:undereighteen:mainpage:okbutton".
     */
    public static final String UNDER_18_PAGE_OK_BUTTON = "startinfoactivity:" + UNDER_18_PAGE +
            ":okbutton";

    public StartInfoActivityTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "startinfoactivity";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.startinfo_activity;
    }
}
