/*
 * Declares the usage-tracking keys the tutorial screen reports and binds them to this plugin's
 * unique key and a raw JSON resource that the AppJsonUsageTrackerPlugin base reads. Both keys
 * begin with the plugin key.
 */
package com.paypal.android.telcel.tutorial.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class TutorialActivityTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public static final String TUTORIALCTIVITY_MAIN_PAGE = "tutorialctivity:mainpage";
    public static final String TUTORIALCTIVITY_MAIN_PAGE_GETSTARTED_BUTTON = "tutorialctivity:mainpage:getStarted";

    public TutorialActivityTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "tutorialctivity";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.tutorial_activity;
    }
}
