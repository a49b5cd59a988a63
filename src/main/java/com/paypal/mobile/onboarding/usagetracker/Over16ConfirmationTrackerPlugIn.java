/*
 * Usage-tracker plugin for the over-16 confirmation page. It supplies its unique key and raw JSON
 * resource to AppJsonUsageTrackerPlugin. The constants name the page view and its confirm and deny
 * actions, prefixed with the same key.
 */
package com.paypal.mobile.onboarding.usagetracker;

import android.content.Context;

import com.paypal.mobile.onboarding.R;

import utils.AppJsonUsageTrackerPlugin;

public class Over16ConfirmationTrackerPlugIn extends AppJsonUsageTrackerPlugin{

    public static final String OVER16_CONFIRMATION_MAIN_PAGE = "over16confirmation:mainpage";
    public static final String OVER16_CONFIRMATION_MAIN_PAGE_AGREE_CLICK = "over16confirmation:mainpage:confirm";
    public static final String OVER16_CONFIRMATION_MAIN_PAGE_DISAGREE_CLICK = "over16confirmation:mainpage:deny";

    public Over16ConfirmationTrackerPlugIn(final Context context) { super(context); }

    @Override
    public String getPluginUniqueKey() {
        return "over16confirmation";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.over16confirmation;
    }


}
