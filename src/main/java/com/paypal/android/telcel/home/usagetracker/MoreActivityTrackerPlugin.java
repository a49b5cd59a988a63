/*
 * Sets up usage tracking for the "more" screen, with the key "moreactivity", a raw JSON resource,
 * and link names derived from one main page name.
 */
package com.paypal.android.telcel.home.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class MoreActivityTrackerPlugin extends AppJsonUsageTrackerPlugin {


    public static final String MOREACTIVITY_MAIN_PAGE = "moreactivity:mainpage";

    /**
     * These links join with "|" rather than ":", producing "moreactivity:mainpage|contactus".
     */
    public static final String MOREACTIVITY_MAIN_PAGE_CONTACT_US_LINK = MOREACTIVITY_MAIN_PAGE +
            "|contactus";

    public static final String MOREACTIVITY_MAIN_PAGE_ABOUT_US_LINK = MOREACTIVITY_MAIN_PAGE +
                    "|aboutus";

    public static final String MOREACTIVITY_MAIN_PAGE_LEGAL_LINK = MOREACTIVITY_MAIN_PAGE +
            "|helplegal";

    public MoreActivityTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "moreactivity";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.more_activity;
    }
}
