/*
 * Names the tracking events for the failed-request status screen, covering its page view and its
 * home and another-contact links, and points the JSON tracker base class at their raw resource.
 */
package com.paypal.android.telcel.requestTopup.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class RequestFailureStatusFragmentTrackerPlugin extends AppJsonUsageTrackerPlugin {

	public static final String REQUESTFRAGMENT_MAIN_PAGE =
			"requestfailurestatusframent:mainpage";

    /**
     * Link events join the page name with "|", giving "requestfailurestatusframent:mainpage|home".
     */
    public static final String REQUESTFRAGMENT_MAIN_PAGE_HOME_LINK= REQUESTFRAGMENT_MAIN_PAGE + "|home";

    public static final String REQUESTFRAGMENT_MAIN_PAGE_TOPUP_ANOTHER_CONTACTS_LINK = REQUESTFRAGMENT_MAIN_PAGE
			+ "|another";

    public RequestFailureStatusFragmentTrackerPlugin(Context context){

        super(context);
    }

    @Override
    public String getPluginUniqueKey() {

        // The key is the text before ":mainpage" in every name here.
        return "requestfailurestatusframent";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.request_status_failure_fragment_tracker;
    }
}
