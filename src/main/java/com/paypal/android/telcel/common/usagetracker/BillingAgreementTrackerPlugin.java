/*
 * Supplies the usage-tracking plugin for billing agreement events. It binds the key prefix to a
 * raw JSON resource that the base class parses on first use.
 */
package com.paypal.android.telcel.common.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

/**
 * UsageTracker for accepting (and accepted) billing agreements.
 *
 */
public class BillingAgreementTrackerPlugin extends AppJsonUsageTrackerPlugin {

    /**
     * VerificationPresenter tracks this key just before it opens the billing agreement screen.
     */
    public final static String BILLING_AGREEMENT_START = "billingagreement:start";
    public final static String BILLING_AGREEMENT_END = "billingagreement:end";
    public final static String BILLING_AGREEMENT_VERIFY_BA_ERROR = "billingagreement:verifyba:error";
    public final static String BILLING_AGREEMENT_CREATE_BA_ERROR = "billingagreement:createba:error";

    public BillingAgreementTrackerPlugin(Context context) {
        super(context);

    }

    @Override
    public String getPluginUniqueKey() {
        // Every constant above starts with this prefix, which the base track method requires
        // before it looks a key up.
        return "billingagreement";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.billing_agreement;
    }
}
