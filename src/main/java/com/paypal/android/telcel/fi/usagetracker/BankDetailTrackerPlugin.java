/*
 * Usage-tracking plugin for the bank detail screen; it gives its base class a unique key and a raw
 * JSON resource id, and exposes colon-joined tracking keys built on that key.
 */
package com.paypal.android.telcel.fi.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class BankDetailTrackerPlugin extends AppJsonUsageTrackerPlugin {
  private static final String PLUGIN_UNIQUE_KEY = "bankdetailactivity";

  public static final String CARD_DETAIL_PAGE = PLUGIN_UNIQUE_KEY + ":mainpage";
  /**
   * Resolves to "bankdetailactivity:mainpage:bankimageclick".
   */
  public static final String CARD_DETAIL_PAGE_OK_BUTTON = CARD_DETAIL_PAGE + ":bankimageclick";

  public BankDetailTrackerPlugin(Context context) {
    super(context);
  }

  @Override
  public String getPluginUniqueKey() { return PLUGIN_UNIQUE_KEY; }

  @Override
  protected int getJsonResourceId() { return R.raw.bank_detail; }
}
