/*
 * Supplies the usage-tracking plugin for the logout fragment, mapping its event keys to a raw JSON
 * resource.
 */
package com.paypal.android.telcel.common.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class LogoutFragmentTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public final static String LOG_OUT_FRAGMENT_PAGE = "logoutfragment:mainpage";
    /**
     * The '|' suffix leaves the prefix intact, so track still accepts the key, e.g.
     * "logoutfragment:mainpage|LOGOUT". An entry with that exact key must exist in the resource,
     * or track returns false.
     */
    public final static String LOG_OUT_FRAGMENT_PAGE_REQUEST_LOGOUT_LINK = LOG_OUT_FRAGMENT_PAGE + "|LOGOUT";
    public final static String LOG_OUT_FRAGMENT_PAGE_CANCEL_LINK = LOG_OUT_FRAGMENT_PAGE + "|CANCEL";

    public LogoutFragmentTrackerPlugin(Context context){
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "logoutfragment";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.logout_fragment;
    }
}
