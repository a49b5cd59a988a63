/*
 * Variant of the consent screen that stores nothing and starts no operation. Agree publishes the
 * turn-on key and finishes with RESULT_OK; decline publishes the not-now key and finishes with
 * RESULT_CANCELED, leaving the caller to act on the choice.
 */
package com.paypal.android.foundation.presentation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;

public class KeepMeLoggedInConsentLearnMoreActivity extends KeepMeLoggedInConsentBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onEnableRememberMe(View v) {
        UsageTrackerKeys.ONETOUCH_KMLI_CONSENT_TURNON.publish();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDisableRememberMe(View v) {
        UsageTrackerKeys.ONETOUCH_KMLI_CONSENT_NOTNOW.publish();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
