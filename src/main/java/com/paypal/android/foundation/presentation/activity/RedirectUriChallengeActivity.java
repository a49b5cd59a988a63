/*
 * Handles a redirect-URI challenge in a web view, either a step-up or a CIP/KYC verification.
 * onCreate checks the challenge URI with UriInspector and cancels the challenge when it is not
 * allowed. Step-up types load the page at once, while other types first show a consent screen, and
 * its result decides whether the page loads or the challenge is cancelled. A web-app failure opens
 * a failure screen, and either result from it cancels the challenge. Opening a link in an external
 * browser sets loadWebViewOnResume, so the next onResume reloads the challenge page.
 */
package com.paypal.android.foundation.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.util.UriInspector;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.event.CompletedBasicUriChallengeEvent;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.RedirectUriChallengeParams.ChallengeType;

/**
 * UriWebViewActivity sub-class which handles cip or stepup challenges
 */
public class RedirectUriChallengeActivity
        extends UriWebViewActivity {

    private static final DebugLogger L = DebugLogger.getLogger(RedirectUriChallengeActivity.class);

    private static final String DEFAULT_REDIRECT_LOGIN_URI = "/signin";
    /**
     * Request codes that tell the consent and failure screens apart in onActivityResult.
     */
    public static final int CONSENT_REQUEST_CODE = 101;
    public static final int FAILURE_REQUEST_CODE = 102;

    /**
     * Set by openUrlWithBrowser and cleared on every onResume, so the page reloads once per trip
     * to the browser.
     */
    private boolean loadWebViewOnResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // always show the progress indicator
        showProgressIndicator();
        // The action bar is shown only when parameters exist; for a type other than CipKyc, StepUp
        // or AuthStepUp it reaches ensureShouldNeverReachHere.
        if (challengeParams != null)
            showActionBar();

        // CAUTION::
        // URI validation is extremely critical in Production code. We should ensure that Challenge
        // url obtained from the server is in a known and expected format and is allowed for loading.

        String challengeUri = challengeParams == null ? "" : challengeParams.getChallengeUri();

        // Null parameters are checked as an empty URI, and any URI the inspector rejects cancels
        // the challenge.
        if ((new UriInspector(challengeUri).isUrlAllowedForLoading())) {
            // if stepup, not consent screen
            if (ChallengeType.StepUp.equals(challengeParams.getChallengeType()) ||
                    ChallengeType.AuthStepUp.equals(challengeParams
                            .getChallengeType())) {
                loadWebView(challengeParams.getChallengeUri(), challengeParams.getAppPayload());
            }
            // else if cip, show consent screen
            else {
                // Any other type, such as CipKyc, must pass the consent screen before the page
                // loads.
                presentUserVerificationConsent();
            }
        }
        else {
            cancelChallenge();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //come back from browser
        if (loadWebViewOnResume) {
            // Returning from the browser reloads the challenge page with a fresh progress
            // indicator.
            showProgressIndicator();
            loadWebView(challengeParams.getChallengeUri(), challengeParams.getAppPayload());
        }
        loadWebViewOnResume = false;
    }

    @Override
    protected void trackWebViewPageImpression() {
        UsageData data = new UsageData();
        // AuthStepUp is reported under the StepUp flow name; a type outside these branches
        // publishes nothing.
        if (ChallengeType.CipKyc.equals(challengeParams.getChallengeType())) {
            data.put(UsageTrackerDynamicKeys.FLOW_TYPE.getValue(), ChallengeType.CipKyc.name());
            UsageTrackerKeys.CIP_KYC_WEBVIEW.publish(data);
        }
        else if (ChallengeType.StepUp.equals(challengeParams.getChallengeType()) || ChallengeType.AuthStepUp.equals(challengeParams.getChallengeType())) {
            data.put(UsageTrackerDynamicKeys.FLOW_TYPE.getValue(), ChallengeType.StepUp.name());
            UsageTrackerKeys.STEPUP_WEBVIEW.publish(data);
        }
    }

    @Override
    protected void trackChallengeSuccess() {
        UsageData data = new UsageData();
        if (ChallengeType.CipKyc.equals(challengeParams.getChallengeType())) {
            data.put(UsageTrackerDynamicKeys.FLOW_TYPE.getValue(), ChallengeType.CipKyc.name());
            UsageTrackerKeys.CIP_KYC_WEBVIEW_SUCCESS.publish(data);
        }
        else if (ChallengeType.StepUp.equals(challengeParams.getChallengeType()) || ChallengeType.AuthStepUp.equals(challengeParams.getChallengeType())) {
            data.put(UsageTrackerDynamicKeys.FLOW_TYPE.getValue(), ChallengeType.StepUp.name());
            UsageTrackerKeys.STEPUP_WEBVIEW_SUCCESS.publish(data);
        }
    }

    /**
     * Passes the challenge parameters to the consent screen; its answer arrives in
     * onActivityResult under CONSENT_REQUEST_CODE.
     */
    private void presentUserVerificationConsent() {
        Intent intent = new Intent(getApplicationContext(), UserVerificationConsentActivity
                .class);
        intent.putExtra("KEY_CHALLENGE_PARAMS", challengeParams);
        startActivityForResult(intent, CONSENT_REQUEST_CODE);
    }

    private void presentUserVerificationFailureActivity() {
        Intent intent = new Intent(getApplicationContext(), UserVerificationFailureActivity
                .class);
        intent.putExtra("KEY_CHALLENGE_PARAMS", challengeParams);
        startActivityForResult(intent, FAILURE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Consent OK loads the page and consent cancelled cancels the challenge; any other result
        // code leaves the activity as it is.
        if (requestCode == CONSENT_REQUEST_CODE && resultCode == RESULT_OK) {
            loadWebView(challengeParams.getChallengeUri(), challengeParams.getAppPayload());
        }
        else if (requestCode == CONSENT_REQUEST_CODE && resultCode == RESULT_CANCELED) {
            cancelChallenge();
        }
        else if (requestCode == FAILURE_REQUEST_CODE && (resultCode == RESULT_CANCELED || resultCode == RESULT_OK)) {
            cancelChallenge();
        }
    }

    @Override
    protected void onWebAppSuccess(String appPayload) {
        L.debug("WebAppSuccess");
        trackChallengeSuccess();
        // The completion event is posted before the activity may finish, so listeners get it even
        // for AuthStepUp, which stays open.
        post(new CompletedBasicUriChallengeEvent());
        /*
         * AuthStepup process will be in background without showing any webview, once Auth code
         * is obtained finish call shall be avoided to eliminate unnecessary screen flashing. It
         * should be handled by calling activities
         */
        if (challengeParams != null && !ChallengeType.AuthStepUp.equals(challengeParams.getChallengeType()))
            finish();
    }

    @Override
    protected void onWebAppFailure(String appPayload) {
        L.debug("WebAppFailure: %s", appPayload);
        // A failure does not finish here; the failure screen's result later cancels the challenge.
        presentUserVerificationFailureActivity();
    }

    private void showActionBar() {
        if (challengeParams.getChallengeType().equals(ChallengeType.CipKyc)) {
            showActionBar(R.drawable.icon_close_medium, getString(R.string.cipkyc_webview_title),
                    false);
        }
        else if (challengeParams.getChallengeType().equals(ChallengeType.StepUp) || challengeParams.getChallengeType().equals(ChallengeType.AuthStepUp)) {
            showActionBar(R.drawable.icon_close_medium, getString(R.string.stepup_webview_title),
                    false);
        }
        else {
            CommonContracts.ensureShouldNeverReachHere();
        }
    }

    @Override
    protected void openUrlWithBrowser(@NonNull String url) {
        // The flag is set before delegating so the reload happens on return.
        loadWebViewOnResume = true;
        super.openUrlWithBrowser(url);
    }
}
