/*
 * Supplies the usage-tracking plugin for the proxy check page, tied to the "proxycheck" key prefix
 * and its raw JSON resource.
 */
package com.paypal.android.telcel.common.usagetracker;

import android.content.Context;
import android.support.annotation.NonNull;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class ProxyTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public final static String PROXY_MAIN_PAGE = "proxycheck:mainpage";
    /**
     * Resolves to "proxycheck:mainpage:sendrequest", which passes the prefix test in track.
     */
    public final static String PROXY_SEND_REQUEST = PROXY_MAIN_PAGE + ":sendrequest";

    public ProxyTrackerPlugin(@NonNull Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "proxycheck";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.proxy_tracker;
    }
}
