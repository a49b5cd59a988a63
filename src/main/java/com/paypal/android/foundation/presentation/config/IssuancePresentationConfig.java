/*
 * Holds two billing agreement setup URLs, one live and one QA. Each is defined with a built-in
 * default and read back through its own getter.
 */
package com.paypal.android.foundation.presentation.config;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.appsupport.ConfigNode;

/**
 * Configuration for the Issuance Presentation module.
 */
public class IssuancePresentationConfig extends ConfigNode {
    private static final String BILLING_AGREEMENT_LIVE_URL = "billingAgreementLiveURL";
    private static final String BILLING_AGREEMENT_QA_URL = "billingAgreementQAURL";

    @Override
    protected void defineValues() {
        defineValue("https://www.payments.example/agreements/setup", BILLING_AGREEMENT_LIVE_URL);
        defineValue("https://qa.stage.payments.example/agreements/setup", BILLING_AGREEMENT_QA_URL);
    }

    @NonNull
    public String getBillingAgreementLiveURL() {
        return getStringValue(BILLING_AGREEMENT_LIVE_URL);
    }

    @NonNull
    public String getBillingAgreementQAURL() {
        // Reads the QA key, whose default differs from the live default only in its host name.
        return getStringValue(BILLING_AGREEMENT_QA_URL);
    }
}
