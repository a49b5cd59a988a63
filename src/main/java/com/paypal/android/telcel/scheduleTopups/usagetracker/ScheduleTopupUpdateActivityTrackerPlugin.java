/*
 * Declares the usage-tracking keys for the scheduled topup update screen: the page view, cancel
 * and confirm, and the frequency and date pickers. Callers pass the constants as event keys, and
 * AppJsonUsageTrackerPlugin takes the plugin name and raw resource id from the two overrides.
 * Every value begins with the plugin key and a colon.
 */
package com.paypal.android.telcel.scheduleTopups.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class ScheduleTopupUpdateActivityTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE = "scheduledtopupupdateactivity:mainpage";
    /**
     * Despite the STOP_LINK name, this value records a cancel click; UPDATE_CLICKED below likewise
     * records a confirm click.
     */
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_ITEM_STOP_LINK   = "scheduledtopupupdateactivity:mainpage:cancelclicked";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_ITEM_UPDATE_CLICKED   = "scheduledtopupupdateactivity:mainpage:confirmclicked";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_ITEM_FREQUENCYPICKER_CLICKED   = "scheduledtopupupdateactivity:mainpage:frequencypickerclicked";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_ITEM_DATEPICKER_LINK = "scheduledtopupupdateactivity:mainpage:datepickerclicked";
    public final static String SCHEDULETOPUPACTIVITY_MAIN_PAGE_ITEM_DATEPICKER_TIMEDATA_LINK = "scheduledtopupupdateactivity:mainpage:datepickerclickedtime";

    public ScheduleTopupUpdateActivityTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "scheduledtopupupdateactivity";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.schedule_topup_update_activity;
    }
}
