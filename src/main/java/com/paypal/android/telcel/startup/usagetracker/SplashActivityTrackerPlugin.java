/*
 * Usage-tracking plugin for the splash screen, registered under the "splashactivity" key and
 * backed by the JSON raw resource startup_activity. The constants are the event keys for the page
 * view, its error event and an accept action.
 */
package com.paypal.android.telcel.startup.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class SplashActivityTrackerPlugin extends AppJsonUsageTrackerPlugin {
	public static final String SPLASHACTIVITY_MAIN_PAGE = "splashactivity:mainpage";
	public static final String SPLASHACTIVITY_MAIN_PAGE_ERROR = "splashactivity:mainpage:error";
	/**
	 * Uses "|" rather than ":" before the action name, unlike the other two keys.
	 */
	public static final String SPLASHACTIVITY_MAIN_PAGE_ACCEPT = "splashactivity:mainpage|accept";

	public SplashActivityTrackerPlugin(Context c) {
		super(c);
	}

	@Override
	public String getPluginUniqueKey() {
		return "splashactivity";
	}

	@Override
	protected int getJsonResourceId () { return R.raw.startup_activity; }
}
