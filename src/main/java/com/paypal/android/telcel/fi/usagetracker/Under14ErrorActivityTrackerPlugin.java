/*
 * Usage-tracking plugin for the under-fourteen error screen; it gives its base class the key
 * "underfourteen" and the underfourteen_activity raw JSON resource.
 */
package com.paypal.android.telcel.fi.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class Under14ErrorActivityTrackerPlugin extends AppJsonUsageTrackerPlugin {
  private static final String PLUGIN_UNIQUE_KEY = "underfourteen";

  public static final String UNDER_18_PAGE = PLUGIN_UNIQUE_KEY + ":mainpage";
  /**
   * Resolves to "underfourteen:mainpage:okbutton"; both keys here start with the plugin key.
   */
  public static final String UNDER_18_PAGE_OK_BUTTON = UNDER_18_PAGE + ":okbutton";

  public Under14ErrorActivityTrackerPlugin(Context context) {
    super(context);
  }

  @Override
  public String getPluginUniqueKey() { return PLUGIN_UNIQUE_KEY; }

  @Override
  protected int getJsonResourceId() { return R.raw.underfourteen_activity; }
}
