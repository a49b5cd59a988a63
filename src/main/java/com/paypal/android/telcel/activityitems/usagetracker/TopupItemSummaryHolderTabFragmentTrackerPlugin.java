/*
 * Fills in its AppJsonUsageTrackerPlugin base with a fixed plugin key and a fixed raw JSON
 * resource id and adds nothing else. Any tracking behaviour therefore lives in that base class.
 */
package com.paypal.android.telcel.activityitems.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

/**
 * Usage tracking of the top-up tab of the activity screen: the "topupactivitiesfragment:..." keys.
 */
public class TopupItemSummaryHolderTabFragmentTrackerPlugin extends AppJsonUsageTrackerPlugin {
  private static final String PLUGIN_UNIQUE_KEY = "topupactivitiesfragment";

  public TopupItemSummaryHolderTabFragmentTrackerPlugin(Context context) {
    super(context);
  }

  @Override
  public String getPluginUniqueKey() { return PLUGIN_UNIQUE_KEY; }

  @Override
  protected int getJsonResourceId() { return R.raw.topup_activities_fragment; }

}
