/*
 * Sets up usage tracking for the home screen. It supplies the key "homeactivity" and a raw JSON
 * resource to the base class. It also defines page and link names, each built by appending a
 * colon-separated segment to the main page name.
 */
package com.paypal.android.telcel.home.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class HomeActivityTrackerPlugin extends AppJsonUsageTrackerPlugin {


    public static final String HOMEACTIVITY_MAIN_PAGE = "homeactivity:mainpage";
    /**
     * This expands to "homeactivity:mainpage:wallet"; the other link names follow the same
     * pattern.
     */
    public static final String HOMEACTIVITY_MAIN_PAGE_WALLET_LINK =
            HOMEACTIVITY_MAIN_PAGE + ":wallet";
    public static final String HOMEACTIVITY_MAIN_PAGE_TOPUP_LINK =
            HOMEACTIVITY_MAIN_PAGE + ":topup";
    public static final String HOMEACTIVITY_MAIN_PAGE_ACTIVITY_LINK =
            HOMEACTIVITY_MAIN_PAGE + ":activity";

    public static final String HOMEACTIVITY_MAIN_PAGE_SHOP_LINK =
            HOMEACTIVITY_MAIN_PAGE + ":shop";
    public static final String HOMEACTIVITY_MAIN_PAGE_OFFERS_LINK =
            HOMEACTIVITY_MAIN_PAGE + ":offers";
    public static final String HOMEACTIVITY_MAIN_PAGE_REQUEST_TOPUP_LINK =
            HOMEACTIVITY_MAIN_PAGE + ":reqTopup";
    public static final String HOMEACTIVITY_MAIN_PAGE_SHOP_CATEGORY_LINK =
            HOMEACTIVITY_MAIN_PAGE + ":category";


    /**
     * The under-18 names nest one level deeper; the request top-up link, for example, becomes
     * "homeactivity:mainpage:forunder18:requesttopup".
     */
    public static final String HOMEACTIVITY_MAIN_PAGE_UNDER_18 = HOMEACTIVITY_MAIN_PAGE + ":forunder18";
    public static final String HOMEACTIVITY_MAIN_PAGE_UNDER_18_REQUEST_TOPUP_LINK =
            HOMEACTIVITY_MAIN_PAGE_UNDER_18 + ":requesttopup";
    public static final String HOMEACTIVITY_MAIN_PAGE_UNDER_18_ACTIVITY_LINK =
            HOMEACTIVITY_MAIN_PAGE_UNDER_18 + ":activity";

    public HomeActivityTrackerPlugin(Context context) {
        super(context);
    }

    /**
     * This key identifies the plugin to the base class and matches the prefix of the page names.
     */
    @Override
    public String getPluginUniqueKey() {
        return "homeactivity";
    }

    /**
     * The raw resource id is handed to the base class for this plugin's tracking data.
     */
    @Override
    protected int getJsonResourceId() {
        return R.raw.home_activity;
    }
}
