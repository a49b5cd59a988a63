/*
 * Shows Over16ConfirmationFragment and handles its two buttons, each of which logs a usage event
 * and finishes. Confirm records the checked option and succeeds only when that option equals
 * "both" in any case: it then stores the over-16 flag and returns RESULT_OK. Any other option, and
 * deny, return -2 without storing anything.
 */
package com.paypal.mobile.onboarding.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;

import core.SharedPrefsUtils;

public class Over16ConfirmationActivity extends AppCompatActivity {

    DialogFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UsageTracker.getUsageTracker().trackWithKey("over16confirmation:mainpage", new UsageData());
        fragment = new Over16ConfirmationFragment();
        fragment.show(getSupportFragmentManager(), "");
    }

    public void onPositiveBtnClick(View v) {
        UsageData usageData = new UsageData();
        String usageDataValue = ((Over16ConfirmationFragment)fragment).getCheckedOption();
        if (fragment instanceof Over16ConfirmationFragment) {
            // The checked option is logged under the key opsel for both buttons.
            usageData.put("opsel", usageDataValue);
        }
        UsageTracker.getUsageTracker().trackWithKey("over16confirmation:mainpage:confirm", usageData);
        if(usageDataValue.equalsIgnoreCase("both")){
            SharedPrefsUtils.setOver16Confirmed(this,true);
            setResult(RESULT_OK);
        }else{
            setResult(-2);
        }
        finish();
    }

    public void onNegativeBtnClick(View v) {
        UsageData usageData = new UsageData();
        if (fragment instanceof Over16ConfirmationFragment) {
            usageData.put("opsel", ((Over16ConfirmationFragment)fragment).getCheckedOption());
        }
        UsageTracker.getUsageTracker().trackWithKey("over16confirmation:mainpage:deny", usageData);
        setResult(-2);
        finish();
    }
}
