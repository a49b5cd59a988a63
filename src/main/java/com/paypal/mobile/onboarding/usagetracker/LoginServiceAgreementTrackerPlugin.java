/*
 * Usage-tracker plugin for the login service agreement page. It gives the
 * AppJsonUsageTrackerPlugin base a unique key and a raw JSON resource. The constants name the page
 * view and its agree and disagree clicks, following the key:page:action pattern.
 */
package com.paypal.mobile.onboarding.usagetracker;

import android.content.Context;

import com.paypal.mobile.onboarding.R;

import utils.AppJsonUsageTrackerPlugin;

public class LoginServiceAgreementTrackerPlugin extends AppJsonUsageTrackerPlugin {
    public static final String LOGINSERVICEAGREEMENT_MAIN_PAGE = "loginserviceagreement:mainpage";
    public static final String LOGINSERVICEAGREEMENT_MAIN_PAGE_AGREE_CLICK = "loginserviceagreement:mainpage:agreeclick";
    public static final String LOGINSERVICEAGREEMENT_MAIN_PAGE_DISAGREE_CLICK = "loginserviceagreement:mainpage:disagreeclick";

    public LoginServiceAgreementTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    public String getPluginUniqueKey() {
        return "loginserviceagreement";
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.login_service_agreement_tracker;
    }

}
