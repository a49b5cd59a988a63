/*
 * Supplies the JSON-driven usage tracker base class with the store activity screen's raw JSON
 * resource id and unique plugin key, and declares two page keys that callers can pass when
 * tracking.
 */
package com.paypal.android.telcel.eci.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class EciStoreActivityTrackerPlugin extends AppJsonUsageTrackerPlugin {
    public static final String ECI_STORE_ACTIVITY_MAIN_PAGE = "ecistoreactivity:mainpage";
    public static final String ECI_STORE_ACTIVITY_MAIN_PAGE_STORE_LINK = "ecistoreactivity:mainpage:storelink";

    public EciStoreActivityTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.eci_storeactivity;
    }

    @Override
    public String getPluginUniqueKey() {
        // Both page keys above share this value as their first colon-separated segment.
        return "ecistoreactivity";
    }
}
