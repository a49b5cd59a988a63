/*
 * Base for screens that run a redirect-URI challenge in an embedded web view; subclasses supply
 * success and failure handling and tracking. loadWebView takes the URI and secure app data, shows
 * the container, attaches the client and loads with secure-app-data and user-access-token headers.
 * The client classifies each navigation with UriInspector. The return URI ends the challenge as
 * success or failure, depending on its return parameter. The challenge URI stays in the view. A
 * URL containing the login pattern completes the basic challenge and closes the screen, and
 * anything else opens in the external browser. SSL errors cancel the challenge; on debuggable
 * builds a dialog is shown first, and its cancel callback does the cancelling.
 */
package com.paypal.android.foundation.presentation.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.util.UriInspector;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.event.CancelChallengeEvent;
import com.paypal.android.foundation.presentation.event.CompletedBasicUriChallengeEvent;
import com.paypal.android.foundation.presentation.model.RedirectUriChallengeParams;
import com.paypal.android.foundation.presentationcore.utils.WebViewUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class UriWebViewActivity extends FoundationPresentationActivity<RedirectUriChallengeParams> {
    /**
     * Login path used when the params give no pattern; it is looked for with contains in the
     * lowercased URL.
     */
    private static final String DEFAULT_REDIRECT_LOGIN_URI = "/signin";

    private static final DebugLogger L = DebugLogger.getLogger(UriWebViewActivity.class);

    /**
     * Receives the non-empty return parameter value; onWebAppSuccess instead gets "" after
     * trackChallengeSuccess.
     */
    protected abstract void onWebAppSuccess(String returnDataParam);

    protected abstract void onWebAppFailure(String returnCodeParam);

    protected abstract void trackWebViewPageImpression();

    protected abstract void trackChallengeSuccess();

    /**
     * requireNonEmptyString checks the URI before the view intent hands it to an outside app.
     */
    protected void openUrlWithBrowser(@NonNull String uri) {
        CommonContracts.requireNonEmptyString(uri);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.redirect_uri_activity;
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, @NonNull String url) {
            L.debug("Override Url Loading URL: %s", url);
            // True means handled here. Every path that leaves this false ends in the browser
            // fallback below, so the method returns false only for the challenge URI.
            boolean shouldStopTravel = false;

            final UriInspector uriInspector = new UriInspector(url);

            L.debug("url to be loaded : " + url.toLowerCase() + " challenge:" + challengeParams.getChallengeUri().toLowerCase());

            // URLs not allowed for loading skip all checks and go straight to the browser
            // fallback.
            if (uriInspector.isUrlAllowedForLoading()) {
                // The return URI is checked before the challenge URI, so a return URI sharing the
                // challenge's host and path still completes the challenge.
                if (uriInspector.hasExactUrlPath(challengeParams.getReturnUri())) {
                    shouldStopTravel = true;
                    String returnErrorString = uriInspector.getValueOfParamFromQueryString(challengeParams.getReturnUriParam());
                    L.debug("Failure Code: %s", returnErrorString);
                    // For example, if the return parameter is named code, "...?code=42" fails with
                    // "42", while a query without it, or with it empty, succeeds.
                    if (!TextUtils.isEmpty(returnErrorString)) {
                        onWebAppFailure(returnErrorString);
                    } else {
                        trackChallengeSuccess();
                        onWebAppSuccess("");
                    }
                } else if (uriInspector.isMatchingProtocolHostAndPath(challengeParams.getChallengeUri().toLowerCase())) {
                    // False lets the web view load the challenge page itself.
                    return false;
                } else {
                    String redirectLoginUrlPattern;

                    if (TextUtils.isEmpty(challengeParams.getRedirectLoginUriPattern())) {
                        redirectLoginUrlPattern = DEFAULT_REDIRECT_LOGIN_URI;
                    } else {
                        redirectLoginUrlPattern = challengeParams.getRedirectLoginUriPattern();
                    }
                    // Only the URL is lowercased; the pattern is compared as given.
                    if (url.toLowerCase().contains(redirectLoginUrlPattern)) {
                        shouldStopTravel = true;
                        // Completes the basic challenge and closes the screen without loading the
                        // URL.
                        post(new CompletedBasicUriChallengeEvent());
                        finish();
                    }
                }
            }

            if (!shouldStopTravel) {
                openUrlWithBrowser(url);
                shouldStopTravel = true;
            }
            return shouldStopTravel;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, including intermediate redirects.
            hideProgressIndicator();
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
            L.debug("Received SSL error opening URL on WebView");
            // In non-debuggable builds every SSL error cancels the challenge with no prompt.
            if (FoundationCore.appInfo().isDebuggable()) {
                // handle error showing dialog
                if (UriWebViewActivity.this != null) {
                    WebViewUtil.showDialogOnSslError(handler, UriWebViewActivity.this, new WebViewUtil.DialogOnSslErrorHandler() {
                        @Override
                        public void cancel() {
                            cancelSslChallenge(handler);
                        }
                    });
                } else {
                    cancelSslChallenge(handler);
                }
            } else {
                cancelSslChallenge(handler);
            }
        }

        // Posts the cancel event and finishes the activity, then cancels the handler so the page
        // load stops.
        private void cancelSslChallenge(final SslErrorHandler handler) {
            cancelChallenge();
            handler.cancel();
        }
    };

    public final void loadWebView(String uriToLoad, String secureAppData) {
        // Both arguments must be non-empty; the checks run before any view is touched.
        CommonContracts.requireNonEmptyString(uriToLoad);
        CommonContracts.requireNonEmptyString(secureAppData);
        // The top level container where the web view lives
        final View containingView = findViewById(R.id.redirecturi_web_view_container);
        containingView.setVisibility(View.VISIBLE);

        WebView webView = (WebView) findViewById(R.id.redirecturi_web_view);
        // Client attached before the load so redirects from the first request are already
        // inspected.
        webView.setWebViewClient(webViewClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        WebViewUtil.relaxStageSSL(webView, uriToLoad);

        Map<String, String> header = new HashMap<String, String>();

        header.put("X-PayPal-Secure-App-Data", secureAppData);
        // These headers go with this request only; later navigations are sorted by the client.
        header.put("X-PayPal-Internal-Euat", challengeParams.getUserAccessToken());

        L.debug("Loading URL: %s", uriToLoad);

        // Tracked once per loadWebView call, just before loading starts.
        trackWebViewPageImpression();
        webView.loadUrl(uriToLoad, header);
    }

    /**
     * Also used by the SSL error path; posts the cancel event, then finishes.
     */
    public final void cancelChallenge() {
        L.debug("Cancelling challenge");
        post(new CancelChallengeEvent());
        finish();
    }
}
