/*
 * Base activity that runs an auth-code web flow. onCreate reads AuthCodeWebViewParams from the
 * intent, keeps its return URI, and loads the web URL with the payload sent as a header. The
 * shared WebViewClient watches each navigation; when one reaches the return URI path, it stops
 * loading and reports success or failure to the subclass hooks, based on the failedBecause query
 * parameter. URLs the UriInspector rejects are not loaded, and SSL errors either end the challenge
 * or, in debuggable builds, may be let through. cancelChallenge posts CancelChallengeEvent and
 * finishes.
 */
package com.paypal.android.foundation.presentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.util.UriInspector;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.event.CancelChallengeEvent;
import com.paypal.android.foundation.presentation.model.AuthCodeWebViewParams;
import com.paypal.android.foundation.presentationcore.utils.WebViewUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class AuthCodeWebViewActivity extends FoundationBaseActivity {

    private static final DebugLogger L = DebugLogger.getLogger(AuthCodeWebViewActivity.class);

    public static final String AUTH_CODE_PARAMS = "auth_code_params";
    public static final String AUTH_CODE = "code";
    public static final String RETURN_URI = "return_uri";
    private static final String FAILURE = "failedBecause";

    protected AuthCodeWebViewParams mAuthCodeWebViewParams;

    /**
     * Cached from the params so the web view client can compare each navigation against it; it
     * must be set before loadWebView runs.
     */
    private String returnUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Get parameters sent with the intent
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mAuthCodeWebViewParams = bundle.getParcelable(AUTH_CODE_PARAMS);
        CommonContracts.requireNonNull(mAuthCodeWebViewParams);

        returnUri = mAuthCodeWebViewParams.getReturnUri();
        CommonContracts.requireNonNull(returnUri);

        loadWebView(mAuthCodeWebViewParams.getWebViewUrl(), mAuthCodeWebViewParams.getWebViewPayload());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_recovery_activity;
    }

    public final void loadWebView(String webViewURL, String webViewPayload) {

        CommonContracts.requireNonEmptyString(webViewURL);
        CommonContracts.requireNonEmptyString(webViewPayload);

        findViewById(R.id.accountrecovery_web_view_container).setVisibility(View.VISIBLE);
        WebView webView = (WebView) findViewById(R.id.accountrecovery_web_view);
        webView.setWebViewClient(webViewClient);

        // Consumes Back only when the web view has history to go back to; otherwise it returns
        // false so the activity handles the key.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) view;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // relax the SSL reqt for stage only
        WebViewUtil.relaxStageSSL(webView, webViewURL);

        // setWebContentsDebuggingEnabled exists only from API 19 (KitKat) and is turned on only
        // for debuggable builds; it applies to every web view in the process.
        if (FoundationCore.appInfo().isDebuggable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        L.debug("Loading URL: %s", webViewURL);
        trackWebViewPageImpression();
        // The payload is attached as the X-PayPal-Secure-App-Data header of this loadUrl request.
        Map<String, String> additionalHeaders = new HashMap<>();
        additionalHeaders.put("X-PayPal-Secure-App-Data", webViewPayload);
        webView.loadUrl(webViewURL, additionalHeaders);
    }

    private WebViewClient webViewClient = new WebViewClient() {

        // Returning true stops the web view from loading the URL. Rejected URLs are blocked, and
        // the return URI is intercepted so its page never loads; any other allowed URL loads
        // normally.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            L.debug("Override Url Loading URL: %s", url);
            boolean result = false;
            UriInspector inspector = new UriInspector(url);
            L.debug("url to be loaded : " + url.toLowerCase());
            if (inspector.isUrlAllowedForLoading()) {
                // Both the stored return URI and its DataUtils.decodeString form are tried, so a
                // match on either form counts.
                if (inspector.hasExactUrlPath(returnUri) ||
                        inspector.hasExactUrlPath(DataUtils.decodeString(returnUri))) {
                    String failure = inspector.getValueOfParamFromQueryString(FAILURE);
                    L.debug("failed reason from Web View: %s", failure);
                    // For example, a redirect to the return path carrying failedBecause=timeout
                    // goes to onWebViewFailure, while the same path with no such parameter, or an
                    // empty one, counts as success.
                    if (TextUtils.isEmpty(failure)) {
                        trackChallengeSuccess();
                        onWebViewSuccess(url);
                    }
                    else {
                        onWebViewFailure(url);
                    }
                    result = true;
                }
            }
            else {
                result = true;
            }
            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the progress indicator once any page finishes loading.
            hideProgressIndicator();
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            L.debug("Received SSL error opening URL on WebView");
            if (FoundationCore.appInfo().isDebuggable()) {
                final Activity activity = AuthCodeWebViewActivity.this;
                if (activity != null) {
                    // If we are in staging or qa, let the error be overruled.
                    if (FoundationPayPalCore.serviceConfig().getBaseUrl().contains("stage.paypal.com") ||
                            FoundationPayPalCore.serviceConfig().getBaseUrl().contains("qa.paypal.com")) {
                        handler.proceed();
                    }
                    else {
                        WebViewUtil.showDialogOnSslError(handler, activity, new WebViewUtil.DialogOnSslErrorHandler() {
                            @Override
                            public void cancel() {
                                cancelOnSslError(handler);
                            }
                        });
                    }
                }
                else {
                    cancelOnSslError(handler);
                }
            }
            else {
                // SSL validation should not fail for WebView.
                cancelOnSslError(handler);
            }
        }

        // Ends the challenge, posting CancelChallengeEvent and finishing, before cancelling the
        // failed load.
        private void cancelOnSslError(SslErrorHandler handler) {
            cancelChallenge();
            handler.cancel();
        }
    };


    protected abstract void trackWebViewPageImpression();

    protected abstract void trackChallengeSuccess();

    protected abstract void onWebViewSuccess(String url);

    protected abstract void onWebViewFailure(String url);

    /**
     * Final so that the shown paths that abandon the flow all post the same event; the event is
     * posted before finish.
     */
    public final void cancelChallenge() {
        L.debug("Cancelling challenge");
        post(new CancelChallengeEvent());
        finish();
    }

}
