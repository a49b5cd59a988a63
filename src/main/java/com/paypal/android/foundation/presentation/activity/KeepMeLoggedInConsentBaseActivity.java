/*
 * Shared base for the keep-me-logged-in consent screens. onCreate inflates the kmli_consent
 * layout, publishes the consent-shown tracking key and wires the decline and agree buttons to
 * onDisableRememberMe and onEnableRememberMe, which subclasses implement.
 */
package com.paypal.android.foundation.presentation.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;

public abstract class KeepMeLoggedInConsentBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kmli_consent);
        UsageTrackerKeys.ONETOUCH_KMLI_CONSENT.publish();
        // setContentView must run first, since findViewById looks up both buttons in that layout.
        findViewById(R.id.kmli_consent_decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDisableRememberMe(v);
            }
        });

        findViewById(R.id.kmli_consent_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEnableRememberMe(v);
            }
        });
    }

    public abstract void onDisableRememberMe(View v);

    public abstract void onEnableRememberMe(View v);
}
