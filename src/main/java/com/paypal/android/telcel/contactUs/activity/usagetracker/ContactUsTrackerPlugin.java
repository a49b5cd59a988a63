/*
 * Declares the usage-event keys used by the contact screens and links this tracker plugin to its
 * unique key "contactus" and to the raw JSON resource contactus_tracker, both read by the
 * AppJsonUsageTrackerPlugin base.
 */
package com.paypal.android.telcel.contactUs.activity.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class ContactUsTrackerPlugin  extends AppJsonUsageTrackerPlugin {

    /**
     * All four keys start with the "contactus" plugin key, and each event key nests under the
     * main-page key.
     */
    public static final String CONTACTUS_MAIN_PAGE = "contactus:mainpage";
    public static final String CONTACTUS_CALL_OPERATOR = "contactus:mainpage:calloperator";
    public static final String CONTACTUS_CALL_PAYPAL = "contactus:mainpage:callpaypal";
    public static final String CONTACTUS_MAIL_PAYPAL = "contactus:mainpage:emailpaypal";

    public ContactUsTrackerPlugin(final Context ctx){
        super(ctx);
    }
    @Override
    public String getPluginUniqueKey() {
        return "contactus";
    }

    @Override
    protected int getJsonResourceId() {
        // Points the base class at the raw JSON resource that holds this plugin's tracking
        // definitions.
        return R.raw.contactus_tracker;
    }
}
