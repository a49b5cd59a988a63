/*
 * Defines tracking keys for the top-up result screens (pending, success, failure and scheduled
 * success), plus the plugin key and raw JSON resource for the base tracker. Every page key starts
 * with "topupsuccessstatus", the value getPluginUniqueKey returns, including the pending and
 * failure pages.
 */
package com.paypal.android.telcel.topUp.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class TopupSatusTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public static final String TOPUPPENDING_MAIN_PAGE = "topupsuccessstatus:topuppendingstatus:mainpage";
    public static final String TOPUPPENDING_MAIN_PAGE_HOMEBUTTON = TOPUPPENDING_MAIN_PAGE +":homebutton";
    public static final String TOPUPPENDING_MAIN_PAGE_ANOTHERTOPUP = TOPUPPENDING_MAIN_PAGE +":topupanother";

    public static final String TOPUPSUCCESS_MAIN_PAGE = "topupsuccessstatus:mainpage";
    /**
     * Button keys here join with ":" rather than "|", e.g.
     * "topupsuccessstatus:mainpage:homebutton".
     */
    public static final String TOPUPSUCCESS_MAIN_PAGE_HOMEBUTTON = TOPUPSUCCESS_MAIN_PAGE +":homebutton";
    public static final String TOPUPSUCCESS_MAIN_PAGE_ANOTHERTOPUP = TOPUPSUCCESS_MAIN_PAGE +":topupanother";

    public static final String TOPUPFAILURE_MAIN_PAGE = "topupsuccessstatus:topupfailuretatus:mainpage";
    public static final String TOPUPFAILURE_MAIN_PAGE_HOMEBUTTON = TOPUPFAILURE_MAIN_PAGE +":homebutton";
    public static final String TOPUPFAILURE_MAIN_PAGE_ANOTHERTOPUP = TOPUPFAILURE_MAIN_PAGE +":topupanother";

    /**
     * The scheduled-success page has only its page key and no button keys.
     */
    public static final String SCHEDULETOPUPSUCCESS_MAIN_PAGE = "topupsuccessstatus:schedulesuccessstatus:mainpage";
    public TopupSatusTrackerPlugin(final Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "topupsuccessstatus";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.topup_status_activity;
    }
}
