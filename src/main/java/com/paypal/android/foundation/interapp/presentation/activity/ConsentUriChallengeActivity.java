/*
 * Shows a consent challenge page in a JavaScript-enabled web view and turns the page's answer into
 * an activity result for the caller. The parameters arrive as a parcelable under "consent_params",
 * either from the launching intent or from saved state, and are written back on save so a
 * recreated activity has them again. The page reports back through a delegate exposed to its
 * script. A success finishes with the success code and the result string. A failure, or a
 * challenge URI the inspector rejects, finishes with the failure code and a message or an empty
 * string. The web view client keeps rejected links out of the view by handing them to another app.
 */
package com.paypal.android.foundation.interapp.presentation.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.interapp.presentation.R;
import com.paypal.android.foundation.paypalcore.SecureUriWebAppDelegate;
import com.paypal.android.foundation.paypalcore.util.UriInspector;
import com.paypal.android.foundation.presentation.activity.FoundationBaseActivity;
import com.paypal.android.foundation.presentation.model.ConsentUriParams;
import com.paypal.android.foundation.presentationcore.utils.WebViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity that presents a consent URI challenge in a web view and returns its result.
 */
public class ConsentUriChallengeActivity<T extends ConsentUriParams> extends FoundationBaseActivity {

    private static final DebugLogger L = DebugLogger.getLogger(ConsentUriChallengeActivity.class);

    /**
     * Set in onCreate and written back by onSaveInstanceState; stays null when neither the intent
     * extras nor the saved state supply it.
     */
    protected T consentParams;

    /**
     * Web view client responsible for blocking unsafe URLs
     */
    private WebViewClient webViewClient = new WebViewClient() {
        // Returning true stops the web view from loading the URL itself. A URL the inspector
        // rejects is handed to the system with an ACTION_VIEW intent instead, while allowed URLs
        // keep loading in place.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean blockUrl = false;
            L.debug("Override Url Loading URL: %s", url);

            UriInspector uriInspector = new UriInspector(url);
            if (!uriInspector.isUrlAllowedForLoading()) {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(viewIntent);
                blockUrl = true;
            }

            return blockUrl;
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras take precedence: when the activity was launched with any extras, the saved
        // copy is not consulted.
        if (getIntent().getExtras() != null) {
            consentParams = (T) getIntent().getExtras().getParcelable("consent_params");
        }
        else if (savedInstanceState != null) {
            consentParams = (T) savedInstanceState.getParcelable("consent_params");
        }

        String challengeUri = (consentParams == null) ? "" : consentParams.getChallengeUri();
        UriInspector urlInspector = new UriInspector(challengeUri);
        // The parameters' payload is only read, and the page only loaded, when the inspector
        // allows the URI; otherwise the activity finishes as cancelled with no message.
        if (urlInspector.isUrlAllowedForLoading()) {
            loadWebView(challengeUri, consentParams.getAppPayload(), new SecureUriWebAppDelegate(this) {
                @Override
                @JavascriptInterface
                public void onSuccess(String result) {
                    // The page must report a non-empty result, which is passed on as the
                    // authorization code.
                    CommonContracts.requireNonEmptyString(result);
                    ConsentUriChallengeActivity.this.onWebAppSuccess(result);
                }

                @Override
                @JavascriptInterface
                public void onFailure(String reason) {
                    // The page must report a non-empty reason, which becomes the failure message
                    // in the result.
                    CommonContracts.requireNonEmptyString(reason);
                    ConsentUriChallengeActivity.this.onWebAppFailure(reason);
                }
            });
        }
        else {
            cancelChallenge(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("consent_params", consentParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.secureuri_activity;
    }

    /**
     * The container is revealed, the blocking client attached, JavaScript enabled and the delegate
     * registered under the name the page script calls, all before loadUrl, so the first navigation
     * and the page's callbacks already go through them. The app payload travels as a request
     * header on this load.
     */
    private void loadWebView(String challengeUri, String appPayload, SecureUriWebAppDelegate webAppDelegate) {
        CommonContracts.requireNonEmptyString(challengeUri);
        CommonContracts.requireNonNull(webAppDelegate);

        findViewById(R.id.web_view_container).setVisibility(View.VISIBLE);

        WebView webview = (WebView) findViewById(R.id.web_view);
        webview.setWebViewClient(webViewClient);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(webAppDelegate, "SecureUriWebAppDelegate");
        WebViewUtil.relaxStageSSL(webview, challengeUri);

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("X-PayPal-Secure-App-Data", appPayload);

        webview.loadUrl(challengeUri, headerMap);
    }

    /**
     * Finishes with the success code and the page's result under CONSENT_CHALLENGE_RESULT_DATA,
     * which FuturePaymentActivity reads in onActivityResult.
     */
    private void onWebAppSuccess(String authorizationCode) {
        L.debug("onWebAppSuccess");
        Intent resultIntent = new Intent();
        resultIntent.putExtra(FuturePaymentActivity.CONSENT_CHALLENGE_RESULT_DATA, authorizationCode);
        setResult(FuturePaymentActivity.CONSENT_CHALLENGE_RESULT_SUCCESS, resultIntent);
        finish();
    }

    private void onWebAppFailure(String errorMessage) {
        L.debug("onWebAppFailure: %s", errorMessage);
        cancelChallenge(errorMessage);
    }

    /**
     * A null message becomes an empty string in the result extra, so the receiver always finds the
     * key; the result is set before finish so the caller receives it.
     */
    private void cancelChallenge(final String errorMessage) {
        CommonContracts.requireAny(errorMessage);

        Intent resultIntent = new Intent();
        resultIntent.putExtra(FuturePaymentActivity.CONSENT_CHALLENGE_RESULT_DATA, errorMessage == null ? "" : errorMessage);
        setResult(FuturePaymentActivity.CONSENT_CHALLENGE_RESULT_FAILED, resultIntent);
        finish();
    }
}
