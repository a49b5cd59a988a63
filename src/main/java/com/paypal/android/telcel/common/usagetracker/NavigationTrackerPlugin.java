/*
 * Supplies the usage-tracking plugin for navigation links on the main page, with a separate key
 * family for under-18 clients. Keys are matched by the "navigation" prefix and resolved against a
 * raw JSON resource that the base class loads lazily.
 */
package com.paypal.android.telcel.common.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

/**
 * UsageTracker for navigation links.
 *
 */
public class NavigationTrackerPlugin extends AppJsonUsageTrackerPlugin {


    public final static String NAVIGATION_MAIN_PAGE = "navigation:mainpage";
    /**
     * Link keys append a suffix to the page key, e.g. NAVIGATION_MAIN_PAGE + ":wallet" gives
     * "navigation:mainpage:wallet". That key must appear in the JSON resource to be tracked.
     */
    public final static String NAVIGATION_MAIN_PAGE_ACTIVITY_LINK = NAVIGATION_MAIN_PAGE+":activity";
    public final static String NAVIGATION_MAIN_PAGE_TOPUP_LINK = NAVIGATION_MAIN_PAGE+":topup";
    public final static String NAVIGATION_MAIN_PAGE_REQUEST_TOPUP_LINK = NAVIGATION_MAIN_PAGE+":requesttopup";
    public final static String NAVIGATION_MAIN_PAGE_HOME_LINK = NAVIGATION_MAIN_PAGE+":home";
    public final static String NAVIGATION_MAIN_PAGE_WALLET_LINK = NAVIGATION_MAIN_PAGE+":wallet";
    public final static String NAVIGATION_MAIN_PAGE_MORE_LINK = NAVIGATION_MAIN_PAGE+":more";
    public final static String NAVIGATION_MAIN_PAGE_LOGOUT_LINK = NAVIGATION_MAIN_PAGE+":logout";
    public final static String NAVIGATION_MAIN_PAGE_SETTING_LINK = NAVIGATION_MAIN_PAGE+":setting";
    public final static String NAVIGATION_MAIN_PAGE_FEEDBACK_LINK = NAVIGATION_MAIN_PAGE+":feedback";


    // CLIENT UNDER 18
    public final static String NAVIGATION_MAIN_PAGE_UNDER_18 = NAVIGATION_MAIN_PAGE + ":forunder18";

    /**
     * These are built from NAVIGATION_MAIN_PAGE plus a literal ":forunder18:..." suffix rather
     * than from NAVIGATION_MAIN_PAGE_UNDER_18, yet they yield the same strings, e.g.
     * "navigation:mainpage:forunder18:activity".
     */
    public final static String NAVIGATION_MAIN_PAGE_UNDER_18_ACTIVITY_LINK = NAVIGATION_MAIN_PAGE + ":forunder18:activity";
    public final static String NAVIGATION_MAIN_PAGE_UNDER_18_MORE_LINK = NAVIGATION_MAIN_PAGE + ":forunder18:more";
    public final static String NAVIGATION_MAIN_PAGE_HOME_UNDER18_LINK = NAVIGATION_MAIN_PAGE + ":forunder18:home";
    public final static String NAVIGATION_MAIN_PAGE_UNDER18_FEEDBACK_LINK = NAVIGATION_MAIN_PAGE + ":forunder18:feedback";
    public final static String NAVIGATION_MAIN_PAGE_LOGOUT_UNDER18_LINK = NAVIGATION_MAIN_PAGE + ":forunder18:logout";


    public NavigationTrackerPlugin(Context context) {
        super(context);

    }

    @Override
    public String getPluginUniqueKey() {
        // Changing this prefix would make track reject every key above.
        return "navigation";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.navigation_activity;
    }
}
