/*
 * Names the tracking events for the request-top-up entry screen: recent contacts, contacts,
 * continue and the invalid-phone alert. It also points the JSON tracker base class at their raw
 * resource.
 */
package com.paypal.android.telcel.requestTopup.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class RequestTopupFragmentTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public static final String TOPUPFRAGMENT_MAIN_PAGE =
            "requesttopupframent:mainpage";

    /**
     * Link events append a "|" suffix to the page name, giving
     * "requesttopupframent:mainpage|recentcontacts".
     */
    public static final String TOPUPFRAGMENT_MAIN_PAGE_RECENT_CONTACTS_LINK = TOPUPFRAGMENT_MAIN_PAGE
            + "|recentcontacts";

    public static final String TOPUPFRAGMENT_MAIN_PAGE_CONTINUE_LINK = TOPUPFRAGMENT_MAIN_PAGE
            + "|continue";

    public static final String TOPUPFRAGMENT_MAIN_PAGE_CONTACTS_LINK = TOPUPFRAGMENT_MAIN_PAGE
            + "|contacts";

    /**
     * The alert event uses both separators: "requesttopupframent:mainpage:alertinvalid|ok".
     */
    public static final String TOPUPFRAGMENT_MAIN_PAGE_ALERT_INVALID_PHONE_OK_LINK = TOPUPFRAGMENT_MAIN_PAGE
            + ":alertinvalid|ok";

    public RequestTopupFragmentTrackerPlugin(Context context) {

        super(context);
    }

    @Override
    public String getPluginUniqueKey() {

        // The key is the text before ":mainpage" in every name here.
        return "requesttopupframent";
    }

    @Override
    protected int getJsonResourceId() {

        return R.raw.request_topup_fragment_tracker;
    }
}
