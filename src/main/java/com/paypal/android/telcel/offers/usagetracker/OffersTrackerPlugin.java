/*
 * Supplies the usage-tracker plugin for the offers screens. It registers under the
 * "offersactivity" key and points its base class at a raw JSON resource. It also exposes event
 * keys for the main page and for item clicks.
 */
package com.paypal.android.telcel.offers.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class OffersTrackerPlugin extends AppJsonUsageTrackerPlugin {
    public static final String OFFERS_MAIN_PAGE = "offersactivity:mainpage";
    public static final String OFFERS_MAIN_ITEM_CLICK = "offersactivity:itemclick";

    public OffersTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "offersactivity";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.offers_tracker;
    }
}
