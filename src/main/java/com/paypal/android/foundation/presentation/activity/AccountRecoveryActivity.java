/*
 * Web-view activity for account recovery built on the auth-code web view base. It publishes
 * tracking events for page load, success and failure, and on either outcome returns the input
 * bundle, with the return URI added, to the launching activity under RECOVERY_BUNDLE before
 * finishing. Back moves through the web view's history first and leaves the activity only when
 * there is none.
 */
package com.paypal.android.foundation.presentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;

/**
 * Shows a web view for account recovery and returns the outcome to the launching activity.
 */

public class AccountRecoveryActivity extends AuthCodeWebViewActivity {

    public static final String RECOVERY_BUNDLE = "recovery_bundle";
    protected static final String ACCOUNT_RECOVERY_EMAIL_RETURN_URI = "/passwordrecovery";
    protected static final String ACCOUNT_RECOVERY_PHONENUMBER_RETURN_URI = "/passwordrecovery&passwordRecoveryByPhoneEnabled=true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void trackWebViewPageImpression() {
        UsageTrackerKeys.ACCOUNT_RECOVERY_WEB_VIEW_LOAD_SUCCESS.publish();
    }

    @Override
    protected void trackChallengeSuccess() {
        UsageTrackerKeys.ACCOUNT_RECOVERY_SUCCESS.publish();
    }

    @Override
    protected void onWebViewSuccess(String returnUri) {
        // Success and failure differ only in the result code and the failure tracking event.
        setResultFromWebView(returnUri, Activity.RESULT_OK);
    }

    @Override
    protected void onWebViewFailure(String returnUri) {
        UsageTrackerKeys.ACCOUNT_RECOVERY_FAILURE.publish();
        setResultFromWebView(returnUri, Activity.RESULT_CANCELED);
    }

    private void setResultFromWebView(String returnUri, int resultCode) {
        // Reuses the launcher's input bundle when there is one, so the caller gets its own values
        // back along with "return_uri".
        Bundle bundle = mAuthCodeWebViewParams.getInputBundle();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("return_uri", returnUri);
        Intent intent = new Intent();
        intent.putExtra(RECOVERY_BUNDLE, bundle);
        setResult(resultCode, intent);
        finish();//return control to the launching activity
    }

    @Override
    protected void onResume() {
        // The action bar is set before super.onResume runs.
        showActionBar(R.drawable.icon_back_arrow_dark, getResources().getString(R.string.password_recovery_webview_title), false);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        WebView accountRecoveryWebView = (WebView) findViewById(R.id.accountrecovery_web_view);
        // Back goes to the previous web page while the web view has one; otherwise it leaves
        // through the default behavior.
        if (accountRecoveryWebView.canGoBack()) {
            accountRecoveryWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
