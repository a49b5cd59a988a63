/*
 * Supplies its AppJsonUsageTrackerPlugin base with just two values, the plugin key and the id of a
 * raw JSON resource, both fixed constants. This class adds no other members, so all tracking
 * behaviour comes from the base class.
 */
package com.paypal.android.telcel.activityitems.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

/**
 * Usage tracking of the PayPal-activity tab of the activity screen: the "activityitemfragment:..." keys.
 */
public class ActivityItemSummaryHolderTabFragmentTrackerPlugin extends AppJsonUsageTrackerPlugin {
  private static final String PLUGIN_UNIQUE_KEY = "activityitemfragment";

  public ActivityItemSummaryHolderTabFragmentTrackerPlugin(Context context) {
    super(context);
  }

  @Override
  public String getPluginUniqueKey() { return PLUGIN_UNIQUE_KEY; }

  @Override
  protected int getJsonResourceId() { return R.raw.activity_item_fragment; }

}
