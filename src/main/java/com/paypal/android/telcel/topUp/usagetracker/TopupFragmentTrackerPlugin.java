/*
 * Holds the tracking keys for the top-up entry screen, along with the plugin key and raw JSON
 * resource that the base tracker needs. Link keys join the page key and a suffix with "|", e.g.
 * "topupframent:mainpage|selftopup".
 */
package com.paypal.android.telcel.topUp.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class TopupFragmentTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public static final String TOPUPFRAGMENT_MAIN_PAGE = "topupframent:mainpage";
    public static final String TOPUPFRAGMENT_MAIN_PAGE_SELF_TOPUP_LINK = TOPUPFRAGMENT_MAIN_PAGE + "|selftopup";
    public static final String TOPUPFRAGMENT_MAIN_PAGE_RECENT_CONTACTS_LINK = TOPUPFRAGMENT_MAIN_PAGE + "|recentcontacts";
    public static final String TOPUPFRAGMENT_MAIN_PAGE_VIEW_ALL_CONTACTS_LINK = TOPUPFRAGMENT_MAIN_PAGE + "|viewAllContacts";
    public static final String TOPUPFRAGMENT_MAIN_PAGE_CONTACTS_LINK = TOPUPFRAGMENT_MAIN_PAGE + "|contacts";
    public static final String TOPUPFRAGMENT_MAIN_PAGE_CONTINUE_LINK = TOPUPFRAGMENT_MAIN_PAGE + "|continue";
    /**
     * Unlike the other keys, this one inserts ":alertinvalid" before the "|", giving
     * "topupframent:mainpage:alertinvalid|ok".
     */
    public static final String TOPUPFRAGMENT_MAIN_PAGE_ALERT_INVALID_PHONE_OK_LINK = TOPUPFRAGMENT_MAIN_PAGE + ":alertinvalid|ok";


    public TopupFragmentTrackerPlugin(final Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        // Matches the text before the colon in TOPUPFRAGMENT_MAIN_PAGE.
        return "topupframent";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.topup_fragment_tracker;
    }
}
