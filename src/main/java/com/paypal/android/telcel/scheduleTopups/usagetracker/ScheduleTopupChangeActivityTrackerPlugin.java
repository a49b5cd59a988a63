/*
 * Declares the usage-tracking keys for the scheduled topup change screen: the page view, stop and
 * update clicks, and the two sort directions. Callers pass the constants as event keys, and
 * AppJsonUsageTrackerPlugin takes the plugin name and raw resource id from the two overrides. The
 * constant names reuse those of the list screen's plugin, but the values carry this plugin's own
 * prefix.
 */
package com.paypal.android.telcel.scheduleTopups.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class ScheduleTopupChangeActivityTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE = "scheduledchangetopupactivity:mainpage";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_ITEM_STOP_LINK   = "scheduledchangetopupactivity:mainpage:stopclicked";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_ITEM_UPDATE_CLICKED   = "scheduledchangetopupactivity:mainpage:updateclicked";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_SORT_ASCENDING_CLICKED        = "scheduledchangetopupactivity:mainpage:sortascending";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_SORT_DECENDING_CLICKED        = "scheduledchangetopupactivity:mainpage:sortdecending";

    public ScheduleTopupChangeActivityTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "scheduledchangetopupactivity";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.schedule_topup_change_activity;
    }
}
