/*
 * Names the usage-tracking events for the requester's manage-request details screen and points the
 * JSON tracker base class at the raw resource that defines them.
 */
package com.paypal.android.telcel.requestTopup.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class ManageRequestDetailsRoleRequesterTrackerPlugin
        extends AppJsonUsageTrackerPlugin {

    public static final String MANAGEREQUEST_MAIN_PAGE = "managerequestrequesterfragment:mainpage";
    /**
     * Each event name is the main page name plus a suffix, for example
     * "managerequestrequesterfragment:mainpage:remindbutton".
     */
    public static final String MANAGEREQUEST_MAIN_REMIND_BUTTON_CLICK = MANAGEREQUEST_MAIN_PAGE
            + ":remindbutton";
    public static final String MANAGEREQUEST_MAIN_CANCEL_BUTTON_CLICK = MANAGEREQUEST_MAIN_PAGE
            + ":cancelbutton";
    public static final String MANAGEREQUEST_MAIN_ITEM_CLICK = MANAGEREQUEST_MAIN_PAGE
            + ":itemclick";
    public static final String MANAGEREQUEST_MAIN_ALERTOK_CLICK = MANAGEREQUEST_MAIN_PAGE
            + ":alertok";

    public ManageRequestDetailsRoleRequesterTrackerPlugin(Context context) {

        super(context);
    }

    /**
     * The key is the prefix that every page name in this class starts with.
     */
    @Override
    public String getPluginUniqueKey() {

        return "managerequestrequesterfragment";
    }

    @Override
    protected int getJsonResourceId() {

        return R.raw.manage_request_requester_fragment_tracker;
    }
}
