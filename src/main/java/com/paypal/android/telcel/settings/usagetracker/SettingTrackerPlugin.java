/*
 * Usage-tracking plugin for the settings screen, registered under the "settingactivity" key and
 * backed by the JSON raw resource setting_activity. The two public constants are event keys that
 * callers pass to the usage tracker.
 */
package com.paypal.android.telcel.settings.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class SettingTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public static final String SETTING_MAIN_PAGE = "settingactivity:mainpage";
    public static final String SETTING_MAIN_PAGE_FIELD_OPTION = "settingactivity:mainpage:fieldoption";


    public SettingTrackerPlugin(Context c) {
        super(c);
    }

    @Override
    public String getPluginUniqueKey() {
        // Equals the shared prefix of both event keys declared above.
        return "settingactivity";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.setting_activity;
    }

}
