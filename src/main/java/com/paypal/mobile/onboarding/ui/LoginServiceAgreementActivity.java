/*
 * Hosts the service-agreement dialog. onCreate logs a page view and shows
 * LoginServiceAgreementFragment, which calls back here through LoginAlertDialogClickListener.
 * Agreeing stores the agreement and fingerprint flags and returns RESULT_OK. Disagreeing clears
 * the agreement flag, marks first-time use and returns -2, which OnboardingActivity treats the
 * same as RESULT_CANCELED.
 */
package com.paypal.mobile.onboarding.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;

import core.SharedPrefsUtils;

public class LoginServiceAgreementActivity extends AppCompatActivity implements
        LoginServiceAgreementFragment.LoginAlertDialogClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UsageTracker.getUsageTracker().trackWithKey("loginserviceagreement:mainpage", new UsageData());
        LoginServiceAgreementFragment fragment = new LoginServiceAgreementFragment();
        // The fragment finishes this activity when it is dismissed, so the activity lives only as
        // long as the dialog.
        fragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onPositiveBtnClick() {
        UsageTracker.getUsageTracker().trackWithKey("loginserviceagreement:mainpage:agreeclick", new UsageData());
        SharedPrefsUtils.setAppServiceAgreementDone(this,true);
        SharedPrefsUtils.setFingerPrintStatus(this,true);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onNegativeBtnClick() {
        UsageTracker.getUsageTracker().trackWithKey("loginserviceagreement:mainpage:disagreeclick", new UsageData());
        SharedPrefsUtils.setAppServiceAgreementDone(this,false);
        SharedPrefsUtils.setFirstTimeUse(this,true);
        setResult(-2);
        finish();
    }
}
