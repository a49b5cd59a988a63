/*
 * Declares the usage-tracking keys for the schedule frequency screen and plugs them into
 * AppJsonUsageTrackerPlugin. Callers pass the public constants as event keys, while the base class
 * gets the plugin name from getPluginUniqueKey and a raw resource id from getJsonResourceId. Every
 * key value starts with the plugin key and a colon, whatever the constant names say.
 */
package com.paypal.android.telcel.scheduleTopups.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class ScheduleFrequencyFragmentTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE                      = "schedulefrequencyfragment:mainpage";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_ITEM_CANCEL_BUTTON   = "schedulefrequencyfragment:mainpage:cancelbutton";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_ITEM_AGREE_BUTTON    = "schedulefrequencyfragment:mainpage:agreebutton";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_ITEM_BIWEEKLY_LINK   = "schedulefrequencyfragment:mainpage:biweekly";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_ITEM_WEEKLY_LINK    = "schedulefrequencyfragment:mainpage:weekly";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_ITEM_MONTHLY_LINK   = "schedulefrequencyfragment:mainpage:monthly";

    public ScheduleFrequencyFragmentTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        // Same string as the prefix of each key constant in this class.
        return "schedulefrequencyfragment";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.schedule_frequency_fragment;
    }
}
