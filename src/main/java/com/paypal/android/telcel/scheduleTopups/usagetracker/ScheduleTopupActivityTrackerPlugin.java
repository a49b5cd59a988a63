/*
 * Declares the usage-tracking keys for the scheduled topups list screen: the page view, item
 * clicks, stop and update actions, and the sort controls. Callers pass the public constants as
 * event keys, and AppJsonUsageTrackerPlugin gets the plugin name from getPluginUniqueKey and the
 * raw resource id from getJsonResourceId. Each key begins with the plugin key and a colon.
 */
package com.paypal.android.telcel.scheduleTopups.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class ScheduleTopupActivityTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE = "scheduledtopupactivity:mainpage";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_ITEM_STOP_LINK   = "scheduledtopupactivity:mainpage:itemstopclicked";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_ITEM_CLICKED   = "scheduledtopupactivity:mainpage:itemclicked";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_ITEM_UPDATE_CLICKED   = "scheduledtopupactivity:mainpage:itemupdateclicked";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_SORT_LINK        = "scheduledtopupactivity:mainpage:sortbutton";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_SORT_ASCENDING_CLICKED        = "scheduledtopupactivity:mainpage:sortascending";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_SORT_DECENDING_CLICKED        = "scheduledtopupactivity:mainpage:sortdecending";

    public ScheduleTopupActivityTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "scheduledtopupactivity";
    }

    @Override
    protected int getJsonResourceId() {
        // Points at the schedule_topup_activity raw resource, which is separate from the change
        // and update screens' resources.
        return R.raw.schedule_topup_activity;
    }
}
