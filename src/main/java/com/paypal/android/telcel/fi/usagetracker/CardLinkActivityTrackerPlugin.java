/*
 * Usage-tracking plugin for the card linking flow; it supplies its key and the card_link_activity
 * raw JSON resource to its base class, and defines keys for three pages, each with its own action
 * suffixes.
 */
package com.paypal.android.telcel.fi.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class CardLinkActivityTrackerPlugin extends AppJsonUsageTrackerPlugin {
  private static final String PLUGIN_UNIQUE_KEY = "cardlinkactivity";

  public static final String CARD_DETAIL_PAGE = PLUGIN_UNIQUE_KEY + ":mainpage";
  public static final String CARD_DETAIL_PAGE_OK_BUTTON = CARD_DETAIL_PAGE + ":addcard";

  /**
   * Sub-page keys put the sub-page name before ":mainpage", so this one is
   * "cardlinkactivity:newaddcard:mainpage".
   */
  public static final String NEW_ADD_CARD_PAGE = PLUGIN_UNIQUE_KEY + ":newaddcard:mainpage";
  public static final String NEW_ADD_CARD_CREATE_SUCCESS = NEW_ADD_CARD_PAGE + ":success";
  /**
   * Appends ":error" after ":success", giving
   * "cardlinkactivity:newaddcard:mainpage:success:error".
   */
  public static final String NEW_ADD_CARD_CREATE_SUCCESS_ERROR = NEW_ADD_CARD_PAGE + ":success:error";
  public static final String NEW_ADD_CARD_CREATE_BUTTON = NEW_ADD_CARD_PAGE + ":create";

  public static final String SELECT_CARD_DETAIL_PAGE= PLUGIN_UNIQUE_KEY + ":selectcardforadding:mainpage";
  /**
   * Resolves to "cardlinkactivity:selectcardforadding:mainpage:selectcard".
   */
  public static final String SELECT_CARD_DETAIL_CARD_LINK = SELECT_CARD_DETAIL_PAGE + ":selectcard";

  public CardLinkActivityTrackerPlugin(Context context) {
    super(context);
  }

  @Override
  public String getPluginUniqueKey() { return PLUGIN_UNIQUE_KEY; }

  @Override
  protected int getJsonResourceId() { return R.raw.card_link_activity; }
}
