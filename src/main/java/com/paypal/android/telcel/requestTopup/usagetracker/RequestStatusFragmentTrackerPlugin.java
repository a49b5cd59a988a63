/*
 * Names the tracking events for the successful and pending request status screens, with the
 * successful page split by the user's role, and points the JSON tracker base class at their raw
 * resource.
 */
package com.paypal.android.telcel.requestTopup.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class RequestStatusFragmentTrackerPlugin extends AppJsonUsageTrackerPlugin {

    /**
     * The two main page names differ only in the trailing role segment, requester or sender.
     */
    public static final String REQUESTFRAGMENT_MAIN_PAGE_REQUESTER =
            "requestsuccessstatusframent:mainpage:requester";

    public static final String REQUESTFRAGMENT_MAIN_PAGE_SENDER =
            "requestsuccessstatusframent:mainpage:sender";
    /**
     * These two links are written out in full and end at ":mainpage" with no role segment.
     */
    public static final String REQUESTFRAGMENT_MAIN_PAGE_HOME_LINK= "requestsuccessstatusframent:mainpage|home";

    public static final String REQUESTFRAGMENT_MAIN_PAGE_TOPUP_ANOTHER_CONTACTS_LINK = "requestsuccessstatusframent:mainpage|another";

    public static final String REQUESTFRAGMENT_PENDING_MAIN_PAGE =
            "requestsuccessstatusframent:pendingstatus:mainpage";

    /**
     * Pending links append with ":" instead of "|", giving
     * "requestsuccessstatusframent:pendingstatus:mainpage:home".
     */
    public static final String REQUESTFRAGMENT_PENDING_MAIN_PAGE_HOME_LINK = REQUESTFRAGMENT_PENDING_MAIN_PAGE+":home";

    public static final String REQUESTFRAGMENT_PENDING_MAIN_PAGE_TOPUP_ANOTHER_CONTACTS_LINK = REQUESTFRAGMENT_PENDING_MAIN_PAGE+":another";

    public RequestStatusFragmentTrackerPlugin(Context context){

        super(context);
    }

    @Override
    public String getPluginUniqueKey() {

        // The key is the first segment of every name here.
        return "requestsuccessstatusframent";
    }

    @Override
    protected int getJsonResourceId() {

        return R.raw.request_status_fragment_tracker;
    }

}
