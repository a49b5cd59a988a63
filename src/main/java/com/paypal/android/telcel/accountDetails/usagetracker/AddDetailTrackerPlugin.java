/*
 * Names the usage-tracking events of the add-detail screen and ties them to the
 * "adddetailfragment" plugin key and its raw resource. Each event key is the main page key
 * followed by "|" and a suffix, for example "adddetailfragment:mainpage|phone".
 */
package com.paypal.android.telcel.accountDetails.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class AddDetailTrackerPlugin extends AppJsonUsageTrackerPlugin {
    public static final String ADDDETAIL_MAIN_PAGE = "adddetailfragment:mainpage";
    public static final String ADDDETAIL_MAIN_PAGE_PHONE_LINK = "adddetailfragment:mainpage" + "|" + "phone";
    public static final String ADDDETAIL_MAIN_PAGE_EMAIL_LINK = "adddetailfragment:mainpage" + "|" + "email";
    public static final String ADDDETAIL_MAIN_ADDRESS_LINK = "adddetailfragment:mainpage" + "|" + "address";
    public static final String ADDDETAIL_MAIN_SUBMIT_BUTTON = "adddetailfragment:mainpage" + "|" + "submitbutton";


    public AddDetailTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        // Matches the prefix before the colon in every event key above.
        return "adddetailfragment";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.add_detail;
    }
}
