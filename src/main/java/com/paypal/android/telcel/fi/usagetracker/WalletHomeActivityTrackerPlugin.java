/*
 * Usage-tracking plugin for the wallet home screen and its add-funding-instrument page; it gives
 * its base class the "wallethomeactivity" key and the wallet_home raw JSON resource.
 * WalletHomePresenter passes WALLET_HOME_ACTIVITY_PAGE to UsageTracker.trackWithKey, along with an
 * error code and message, when fetching funding instruments fails.
 */
package com.paypal.android.telcel.fi.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class WalletHomeActivityTrackerPlugin extends AppJsonUsageTrackerPlugin {
  private static final String PLUGIN_UNIQUE_KEY = "wallethomeactivity";

  public static final String WALLET_HOME_ACTIVITY_PAGE = PLUGIN_UNIQUE_KEY + ":mainpage";
  public static final String WALLET_HOME_ACTIVITY_PAGE_CARDLIST_CLICK = WALLET_HOME_ACTIVITY_PAGE + ":cardlistclick";
  public static final String WALLET_HOME_ACTIVITY_PAGE_BANKLIST_CLICK = WALLET_HOME_ACTIVITY_PAGE + ":banklistclick";
  public static final String WALLET_HOME_ACTIVITY_PAGE_ADD_CARDANDBANK_BUTTON = WALLET_HOME_ACTIVITY_PAGE + ":cardandbank";

  /**
   * Second page prefix; the card and bank click keys below extend it, for example
   * "wallethomeactivity:addfundinginstrument:mainpage:cardclick".
   */
  public static final String WALLET_HOME_ACTIVITY_PAGE_ADD_CARDANDBANK_PAGE = PLUGIN_UNIQUE_KEY + ":addfundinginstrument:mainpage";
  public static final String WALLET_HOME_ACTIVITY_PAGE_CARD_CLICK = WALLET_HOME_ACTIVITY_PAGE_ADD_CARDANDBANK_PAGE + ":cardclick";
  public static final String WALLET_HOME_ACTIVITY_PAGE_BANK_CLICK = WALLET_HOME_ACTIVITY_PAGE_ADD_CARDANDBANK_PAGE + ":bankclick";
  /**
   * Built on the bank click key, so it nests one level deeper as "...:bankclick:gotowebsite", with
   * ":notnow" as the sibling choice.
   */
  public static final String WALLET_HOME_ACTIVITY_PAGE_BANK_GOWEBSITE_CLICK = WALLET_HOME_ACTIVITY_PAGE_BANK_CLICK + ":gotowebsite";
  public static final String WALLET_HOME_ACTIVITY_PAGE_BANK_CANCELWEBSITE_CLICK = WALLET_HOME_ACTIVITY_PAGE_BANK_CLICK + ":notnow";


  public WalletHomeActivityTrackerPlugin(Context context) {
    super(context);
  }

  @Override
  public String getPluginUniqueKey() { return PLUGIN_UNIQUE_KEY; }

  @Override
  protected int getJsonResourceId() { return R.raw.wallet_home; }

}
