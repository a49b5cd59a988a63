/*
 * Names the page and item-click tracking events for the manage-request list screen and points the
 * JSON tracker base class at their raw resource.
 */
package com.paypal.android.telcel.requestTopup.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class ManageRequestFragmentTrackerPlugin extends AppJsonUsageTrackerPlugin {
    public static final String MANAGEREQUEST_MAIN_PAGE =
            "managerequestfragment:mainpage";

    /**
     * Unlike the page name, this one is not built from MANAGEREQUEST_MAIN_PAGE and has no
     * ":mainpage" segment.
     */
    public static final String MANAGEREQUEST_MAIN_ITEM_CLICK =
            "managerequestfragment:itemclick";



    public ManageRequestFragmentTrackerPlugin(Context context) {

        super(context);
    }

    @Override
    public String getPluginUniqueKey() {

        return "managerequestfragment";
    }

    @Override
    protected int getJsonResourceId() {

        return R.raw.manage_request_fragment_tracker;
    }

}
