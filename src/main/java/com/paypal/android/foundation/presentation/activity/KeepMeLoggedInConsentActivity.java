/*
 * Consent screen that asks the logged-in account whether to keep it logged in. onCreate requires
 * an account profile, keeps its unique id and increments the stored count of times the screen was
 * shown for that account. Either button publishes a tracking key, records the account in
 * KeepMeLoggedInConsentState and calls onComplete. onComplete returns RESULT_OK with the launching
 * intent, posts CompletedKeepMeLoggedInConsentEvent and finishes.
 */
package com.paypal.android.foundation.presentation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.Void;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.presentation.event.CompletedKeepMeLoggedInConsentEvent;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.state.KeepMeLoggedInConsentState;

public class KeepMeLoggedInConsentActivity extends KeepMeLoggedInConsentBaseActivity {
    private static final DebugLogger L = DebugLogger.getLogger(KeepMeLoggedInConsentActivity.class);

    private AccountProfile.Id accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountProfile profile = AccountInfo.getInstance().getAccountProfile();
        CommonContracts.requireNonNull(profile);
        accountId = AccountInfo.getInstance().getAccountProfile().getUniqueId();
        KeepMeLoggedInConsentState.getInstance().incrementAndSaveKmliConsentDisplayCount(accountId);
    }

    @Override
    public void onEnableRememberMe(View v) {
        UsageTrackerKeys.ONETOUCH_KMLI_CONSENT_TURNON.publish();
        KeepMeLoggedInConsentState.getInstance().setKeyKmliConsented(accountId);
        // Only agreeing starts the enable operation, and its listener just logs. onComplete runs
        // right after operate is called, without waiting for success or failure, so the result
        // sent back is RESULT_OK either way.
        AuthenticationOperationsFactory.newKeepMeLoggedInEnableOperation(null).operate(new OperationListener<Void>() {

            @Override
            public void onFailure(FailureMessage failure) {
                L.warning("Enable remember me operation failed: %s", failure.getMessage());
            }

            @Override
            public void onSuccess(Void o) {
                onRememberMeEnabled(o);
            }

            public void onRememberMeEnabled(Void o) {
                L.debug("Enable remember me operation completed successfully.");
            }

        });
        onComplete();
    }

    @Override
    public void onDisableRememberMe(View v) {
        UsageTrackerKeys.ONETOUCH_KMLI_CONSENT_NOTNOW.publish();
        // Declining calls the same setter as agreeing, so this state alone does not tell agree
        // from decline.
        KeepMeLoggedInConsentState.getInstance().setKeyKmliConsented(accountId);
        onComplete();
    }

    private void onComplete() {
        setResult(Activity.RESULT_OK, getIntent());
        new CompletedKeepMeLoggedInConsentEvent().post();
        finish();
    }
}
