/*
 * Names the usage-tracking events for the sender's manage-request details screen and points the
 * JSON tracker base class at the raw resource that defines them.
 */
package com.paypal.android.telcel.requestTopup.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class ManageRequestDetailsRoleSenderTrackerPlugin
        extends AppJsonUsageTrackerPlugin {

    public static final String MANAGEREQUEST_MAIN_PAGE = "managerequestsenderfragment:mainpage";
    public static final String MANAGEREQUEST_MAIN_REJECT_BUTTON_CLICK =
            MANAGEREQUEST_MAIN_PAGE + ":rejectbutton";
    public static final String MANAGEREQUEST_MAIN_APPROVE_BUTTON_CLICK =
            MANAGEREQUEST_MAIN_PAGE + ":approvebutton";
    /**
     * Extends the approve event's name, giving
     * "managerequestsenderfragment:mainpage:approvebutton:error".
     */
    public static final String MANAGEREQUEST_MAIN_APPROVE_BUTTON_CLICK_ERROR =
            MANAGEREQUEST_MAIN_PAGE + ":approvebutton:error";
    public static final String MANAGEREQUEST_MAIN_ITEM_CLICK =
            MANAGEREQUEST_MAIN_PAGE + ":itemclick";
    /**
     * Built like the others by appending to the main page name with ":".
     */
    public static final String MANAGEREQUEST_MAIN_ALERTOK_CLICK =
            MANAGEREQUEST_MAIN_PAGE+":alertok";

    public ManageRequestDetailsRoleSenderTrackerPlugin(Context context) {

        super(context);
    }

    @Override
    public String getPluginUniqueKey() {

        // The key is the prefix that every page name in this class starts with.
        return "managerequestsenderfragment";
    }

    @Override
    protected int getJsonResourceId() {

        return R.raw.manage_request_sender_fragment_tracker;
    }
}
