/*
 * Base for a checkout flow shown in a web view. onCreate reads the AriesCheckoutParams from the
 * launching intent, and the subclass supplies the layout, the web view and its confirmation
 * dialog. Back presses walk the web history first; on the last page they either ask for
 * confirmation or finish as canceled. onComplete turns a result code into the activity result,
 * returning the params' input bundle with the final web URI added. AriesWebViewClient refuses SSL
 * errors on production PayPal hosts and lets only debuggable builds ask the user.
 */
package com.paypal.android.foundation.presentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.presentation.model.AriesCheckoutParams;
import com.paypal.android.foundation.presentationcore.utils.WebViewUtil;

import java.lang.ref.WeakReference;

public abstract class AriesCheckoutActivity<T extends AriesCheckoutParams> extends FragmentActivity {

    private static final DebugLogger L = DebugLogger.getLogger(AriesCheckoutActivity.class);

    public static final String RETURN_BUNDLE = "returnBundle";
    public static final String ARIES_CHECKOUT_PARAMS = "ariesCheckoutParams";
    protected static final String KEY_CHECKOUT_HEADER = "X-PAYPAL-INTERNAL-EUAT";
    protected static final String KEY_CHECKOUT_WEBURL = "webURL";

    protected T ariesCheckoutParams;
    /**
     * Assigned by the subclass, normally in loadWebView; onBackPressed dereferences it, so it must
     * be set before the first back press.
     */
    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // Get parameters sent with the intent
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must carry the params under ARIES_CHECKOUT_PARAMS, and
        // requireNonNull enforces that they are present.
        ariesCheckoutParams = bundle.getParcelable(ARIES_CHECKOUT_PARAMS);
        CommonContracts.requireNonNull(ariesCheckoutParams);

        // load web view
        loadWebView();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            L.debug("Backpress detected on last page of web view");
            String lastLoadedURL = webView.getUrl();
            String aboutToLoadUrl = ariesCheckoutParams.getInputBundle().getString(KEY_CHECKOUT_WEBURL);

            // This is a substring match. For example, a stored webURL of checkout/start matches a
            // current page of host/checkout/start?step=2, so the user is asked before leaving the
            // checkout's entry page; any other page, or an empty stored URL, cancels directly.
            if (!TextUtils.isEmpty(aboutToLoadUrl) && lastLoadedURL.contains(aboutToLoadUrl)) {

                showConfirmationDialog();

            }
            else {
                // no confirmation needed, complete as canceled
                onComplete(Activity.RESULT_CANCELED, null);
            }
        }
    }

    protected void onComplete(final int resultCode,
                              final String webUri) {
        L.debug("completing aries checkout resultCode: %s, webUri: %s", resultCode, webUri);
        // RESULT_OK returns the input bundle under RETURN_BUNDLE. RESULT_CANCELED finishes without
        // setting a result, so the caller sees Android's default canceled result. Any other code
        // is treated as a contract breach.
        if (resultCode == Activity.RESULT_OK) {
            Bundle returnBundle = ariesCheckoutParams.getInputBundle();
            addAdditionalDataToReturnBundle(returnBundle, webUri);
            Intent resultIntent = new Intent();
            resultIntent.putExtra(RETURN_BUNDLE, returnBundle);
            setResult(resultCode, resultIntent);
            finish();
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
        else {
            CommonContracts.requireShouldNeverReachHere();
        }
    }
    /**
     * Hook for subclasses to add more result data; the base version overwrites the webURL entry
     * with the completed web URI and leaves the bundle unchanged when that URI is null.
     */
    protected void addAdditionalDataToReturnBundle(@NonNull Bundle returnBundle,
                                                   @Nullable String aboutToLoadUrl) {
        if (aboutToLoadUrl != null) {
            returnBundle.putString(KEY_CHECKOUT_WEBURL, aboutToLoadUrl);
        }
    }

    protected abstract void showConfirmationDialog();

    protected abstract void loadWebView();

    protected abstract int getLayoutId();

    public class AriesWebViewClient extends WebViewClient {

        /**
         * Held weakly so the client does not keep a finished activity alive; the reference can be
         * cleared, hence the null check before showing the dialog.
         */
        private WeakReference<Activity> mWeakReferenceActivity;

        private AriesWebViewClient() {
        }

        public AriesWebViewClient(@NonNull Activity activity) {
            mWeakReferenceActivity = new WeakReference<>(activity);
        }

        @Override
        public void onReceivedSslError(final WebView view,
                                       final SslErrorHandler handler,
                                       final SslError error) {
            // SSL errors are never bypassed for PayPal production hosts; only debuggable builds
            // may offer to proceed after asking the user.
            if (view.getUrl().contains("api.paypal.com")
                    || view.getUrl().contains("www.paypal.com")
                    || view.getUrl().contains("api-m.paypal.com")) {
                    handler.cancel();
            }
            else if (FoundationCore.appInfo().isDebuggable()) {
                L.error("########## SSL Error, Proceeding with execution. This should not happen for live ###");
                final Activity activity = mWeakReferenceActivity.get();
                if (activity != null) {
                    // The dialog lets the user continue past the error; choosing cancel falls back
                    // to the default WebViewClient handling.
                    WebViewUtil.showDialogOnSslError(handler, activity, new WebViewUtil.DialogOnSslErrorHandler() {
                        @Override
                        public void cancel() {
                            sslErrorCancel(view, handler, error);
                        }
                    });
                }
                else {
                    sslErrorCancel(view, handler, error);
                }
            }
            else {
                sslErrorCancel(view, handler, error);
            }
        }

        /**
         * The default WebViewClient implementation cancels the load.
         */
        private void sslErrorCancel(WebView view, SslErrorHandler handler, SslError e) {
            super.onReceivedSslError(view, handler, e);
        }
    }
}
