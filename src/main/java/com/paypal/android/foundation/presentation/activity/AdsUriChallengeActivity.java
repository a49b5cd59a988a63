/*
 * Runs a web challenge inside the URI web view activity. When created, it subscribes to
 * PresentAuthAdsUriEvent and loads the challenge URI from the current challenge params, and it
 * reloads whenever a new event delivers params. A URI that the UriInspector rejects cancels the
 * challenge instead of loading. Page impressions, success, failure and back presses are reported
 * as captcha usage keys, and success is announced by posting CompletedAdsUriChallengeEvent.
 */
package com.paypal.android.foundation.presentation.activity;

import android.os.Bundle;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.util.UriInspector;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.event.CompletedAdsUriChallengeEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.event.PresentAuthAdsUriEvent;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;

public class AdsUriChallengeActivity extends UriWebViewActivity {

    private static final DebugLogger L = DebugLogger.getLogger(AdsUriChallengeActivity.class);
    /**
     * Stores the delivered params in the inherited challengeParams field, shows any failure
     * message they carry, then reloads the view so the new URI replaces the current one.
     */
    private EventSubscriber subscriber = new EventSubscriber() {
        @SuppressWarnings("unused")
        public void onEvent(PresentAuthAdsUriEvent event) {
            L.debug("Received PresentAuthAdsUriEvent");
            challengeParams = event.getChallengeParams();
            if (challengeParams.getFailureMessage() != null) {
                showFailureMessage(challengeParams.getFailureMessage());
            }
            loadView();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first load so that a params event posted afterward is received; it
        // is unregistered in onDestroy before the superclass teardown.
        subscriber.register();
        loadView();
    }

    @Override
    public void onDestroy() {
        subscriber.unregister();
        super.onDestroy();
    }

    private void loadView() {

        L.debug("Loading Web View");
        showProgressIndicator();
        showActionBar();

        // Before any event has set challengeParams, the inspector is given an empty string rather
        // than null.
        String challengeUri = challengeParams == null ? "" : challengeParams.getChallengeUri();
        UriInspector inspector = new UriInspector(challengeUri);
        if (inspector.isUrlAllowedForLoading()) {
            loadWebView(challengeParams.getChallengeUri(), challengeParams.getAppPayload());
        }
        else {
            cancelChallenge();
        }
    }

    @Override
    public void onWebAppFailure(final String url) {
        L.debug("WebAppFailure: %s", url);
        UsageTrackerKeys.SECURITY_CAPTCHA_FAIL.publish();
        cancelChallenge();
    }

    @Override
    protected void trackWebViewPageImpression() {
        UsageTrackerKeys.SECURITY_CAPTCHA_SHOW.publish();
    }

    @Override
    protected void trackChallengeSuccess() {
        UsageTrackerKeys.SECURITY_CAPTCHA_SUCCESS.publish();
    }

    @Override
    protected void onWebAppSuccess(final String url) {
        L.debug("WebAppSuccess");
        trackChallengeSuccess();
        post(new CompletedAdsUriChallengeEvent());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel key is published only after the superclass has handled the back press.
        UsageTrackerKeys.SECURITY_CAPTCHA_CANCEL.publish();
    }

    private void showActionBar() {
        showActionBar(R.drawable.icon_close_medium,
                getResources().getString(R.string.stepup_consent_title),
                false);
    }


}
