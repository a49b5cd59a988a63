/*
 * Shows a hosted checkout page in a WebView and turns the page's redirects back to the calling app
 * into an activity result. loadWebView reads the page URL from the input bundle and picks a set of
 * usage-tracking keys from its query string. It then publishes the impression and loads the page
 * with the access token sent as an extra request header. The nested web client watches each
 * navigation: a URL that contains the calling package and "/success" or "/cancel" ends the
 * activity with RESULT_OK or RESULT_CANCELED. When the bundle's "new-onboarding-flow" flag is set,
 * the review and e-consent pages are hidden behind a please-wait text while injected script
 * presses their buttons and reports back through a JavaScript bridge.
 */
package com.paypal.android.foundation.interapp.presentation.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.interapp.presentation.R;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.presentation.activity.AriesCheckoutActivity;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;

import java.util.HashMap;
import java.util.Map;

public class SinglePaymentAriesCheckoutActivity extends AriesCheckoutActivity {
    private static final DebugLogger L = DebugLogger.getLogger(SinglePaymentAriesCheckoutActivity.class);

    /**
     * Usage payload shared by the impression, success and cancel events; getFlowAndTokenFromUrl
     * adds the checkout token to it, so events published later carry the token too.
     */
    private final UsageData usageData = new UsageData();

    /**
     * These five tracking keys stay null until loadWebView calls getFlowAndTokenFromUrl; the
     * cancel dialog and the web client publish them afterwards, so both rely on that call having
     * run first.
     */
    private UsageTrackerKeys flowImpression;

    private UsageTrackerKeys flowSuccess;

    private UsageTrackerKeys flowCancel;

    private UsageTrackerKeys flowCancelDialogYes;

    private UsageTrackerKeys flowCancelDialogNo;

    /**
     * Matched with String.contains anywhere in the URL, not only in its path, and tested only once
     * the URL also contains the calling package.
     */
    private static final String URL_CANCEL_PATTERN = "/cancel";
    private static final String URL_SUCCESS_PATTERN = "/success";

    /**
     * Holds whatever the native checkout activity's parser returned for the page URL.
     */
    private String token;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aries_checkout;
    }

    /**
     * Protected factory so a subclass can supply a different client; loadWebView installs whatever
     * it returns.
     */
    protected WebViewClient createAriesWebViewClient(@NonNull Activity context) {
        return new SinglePaymentAriesWebViewClient(context);
    }

    @Override
    protected void showConfirmationDialog() {
        // "No" only records the choice and leaves the checkout open; "Yes" records it and finishes
        // with RESULT_CANCELED and no URL, unlike a cancel driven by the page, which passes the
        // URL along.
        final AlertDialog confirmationDialog = new AlertDialog.Builder(this).setMessage(
                getText(R.string.aries_cancel_transaction_dialog).toString()).setNegativeButton(
                getText(R.string.aries_button_no).toString(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        flowCancelDialogNo.publish();
                    }
                }).setPositiveButton(getText(R.string.aries_button_yes).toString(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        flowCancelDialogYes.publish();
                        onComplete(Activity.RESULT_CANCELED, null);
                    }
                }).create();
        confirmationDialog.show();
    }

    @Override
    protected void loadWebView() {
        // The page URL comes from the "webURL" string of the input bundle and is checked with
        // requireNonEmptyString before anything is tracked or loaded.
        String url = ariesCheckoutParams.getInputBundle().getString("webURL");
        L.debug("loading aries web view: %s", url);
        CommonContracts.requireNonEmptyString(url);

        // Must run before the publish below, because it is what assigns flowImpression and adds
        // the token to usageData.
        getFlowAndTokenFromUrl(url);
        flowImpression.publish(usageData);

        // Passed to loadUrl together with the URL, so the access token header goes with this
        // initial request.
        Map<String, String> additionalHTTPHeaders = new HashMap<>();
        additionalHTTPHeaders.put("X-PAYPAL-INTERNAL-EUAT", ariesCheckoutParams.getAccessTokenValue());

        webView = (WebView) findViewById(R.id.webView2);

        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // The "Android" bridge is registered only under the same flag that later makes the
            // client inject script calling Android.reviewResult and Android.econsentResult, so the
            // bridge and the script are always enabled together.
            if (ariesCheckoutParams.getInputBundle().getBoolean("new-onboarding-flow", false)) {
                webView.addJavascriptInterface(new AutoJSInterface(), "Android");
            }
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webView.setWebViewClient(createAriesWebViewClient(SinglePaymentAriesCheckoutActivity.this));
            webView.loadUrl(url, additionalHTTPHeaders);
        } else {
            L.debug("Could not load webview as it is null");
        }
    }

    /**
     * Chooses tracking keys from the query string. A "ba_token" parameter selects the
     * billing-agreement keys and takes precedence even when "token" is also present. A "token"
     * parameter alone, no match, or an empty URL all select the single-payment defaults. For
     * example, a URL ending in "?token=A" gets the single-payment keys, while one ending in
     * "?ba_token=B&token=A" gets the billing-agreement keys.
     */
    private void getFlowAndTokenFromUrl(String url) {
        boolean isFlowFound = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);

            if (uri.getQueryParameter("ba_token") != null) {
                isFlowFound = true;
                flowImpression = UsageTrackerKeys.BILLING_AGREEMENT_WEBVIEW;
                flowSuccess = UsageTrackerKeys.BILLING_AGREEMENT_WEBVIEW_SUCCESS;
                flowCancel = UsageTrackerKeys.BILLING_AGREEMENT_WEBVIEW_CANCEL;

                flowCancelDialogYes = UsageTrackerKeys.BILLING_AGREEMENT_WEBVIEW_DIALOG_YES;
                flowCancelDialogNo = UsageTrackerKeys.BILLING_AGREEMENT_WEBVIEW_DIALOG_NO;

            } else if (uri.getQueryParameter("token") != null) {
                isFlowFound = true;
                setDefaultInstrumentationTags();
            }

            // The token is read with the native checkout activity's parser whichever flow matched,
            // and it is added to usageData only when non-empty.
            token = SinglePaymentNativeCheckoutActivity.getTokenFromUrl(url);
            if (!TextUtils.isEmpty(token)) {
                usageData.put(UsageTrackerDynamicKeys.TOKEN.getValue(), token);
            }
        }

        if (!isFlowFound) {
            setDefaultInstrumentationTags();
        }
    }

    private void setDefaultInstrumentationTags() {
        flowImpression = UsageTrackerKeys.SINGLE_PAYMENT_WEBVIEW;
        flowSuccess = UsageTrackerKeys.SINGLE_PAYMENT_WEBVIEW_SUCCESS;
        flowCancel = UsageTrackerKeys.SINGLE_PAYMENT_WEBVIEW_CANCEL;

        flowCancelDialogYes = UsageTrackerKeys.SINGLE_PAYMENT_WEBVIEW_DIALOG_YES;
        flowCancelDialogNo = UsageTrackerKeys.SINGLE_PAYMENT_WEBVIEW_DIALOG_NO;

    }

    public class SinglePaymentAriesWebViewClient extends AriesWebViewClient {

        public SinglePaymentAriesWebViewClient(@NonNull Activity context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            L.debug("Url intercept triggered for url: %s", url);
            if (null != url && url.contains(ariesCheckoutParams.getCallingPackage())) {
                if (url.contains(URL_SUCCESS_PATTERN)) {
                    L.debug("Success aries checkout intercepted");
                    flowSuccess.publish(usageData);
                    onComplete(Activity.RESULT_OK, url);
                    return true;
                } else if (url.contains(URL_CANCEL_PATTERN)) {
                    L.debug("Aries checkout cancelled by the user");
                    flowCancel.publish(usageData);
                    onComplete(Activity.RESULT_CANCELED, url);
                    return true;
                }
            } else {
                L.debug("Webview will handle the intercept.");
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if(ariesCheckoutParams.getInputBundle().getBoolean("new-onboarding-flow",false)) {
                if(url.contains("checkout/review") || url.contains("checkout/econsent")) {
                    webView.setVisibility(View.INVISIBLE);
                    findViewById(R.id.txt_please_Wait).setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    findViewById(R.id.txt_please_Wait).setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            L.debug("onPageFinished."+url);
            try {
                if(ariesCheckoutParams.getInputBundle().getBoolean("new-onboarding-flow",false)) {
                    if (url.contains("checkout/review")) {
                        L.debug("Loaded Agreement page." + url);
                        // The script checks every 200 ms until the 'preloaderSpinner' element's
                        // display is 'none', then stops polling. It dispatches a click on
                        // 'confirmButtonTop' and reports true, or reports false when that button
                        // is absent, so the bridge shows the page again.
                        webView.loadUrl("javascript:(function (){" +
                                "var interval = setInterval(function (){" +
                                "var loaderDisplay = document.getElementById('preloaderSpinner').style.display;" +
                                " if(loaderDisplay == 'none'){" +
                                "    clearInterval(interval);" +
                                "    var l=document.getElementById('confirmButtonTop');" +
                                "    if(l){" +
                                "        var e = document.createEvent('HTMLEvents');" +
                                "        var init = e.initEvent('click',true,true);" +
                                "        l.dispatchEvent(e);" +
                                "        Android.reviewResult(true);" +
                                "        return;" +
                                "    }else{" +
                                "        Android.reviewResult(false)" +
                                "    }" +
                                "}else{" +
                                "    console.log(loaderDisplay);" +
                                "}},200)})()");
                        L.debug(" Loaded Agreement page." + url);
                    } else if (url.contains("checkout/econsent")) {
                        L.debug("Loaded Econsent page." + url);
                        // Same polling as the review page, but it ticks the 'agree' checkbox and
                        // then clicks 'submitEConsent'; false is reported when either element is
                        // missing.
                        webView.loadUrl("javascript:(function (){" +
                                "var interval = setInterval(function (){" +
                                "var loaderDisplay = document.getElementById('preloaderSpinner').style.display;" +
                                " if(loaderDisplay == 'none'){" +
                                "    clearInterval(interval);" +
                                "    var chk=document.getElementById('agree');" +
                                "    var btn=document.getElementById('submitEConsent');" +
                                "    if(chk && btn){" +
                                "        chk.click();" +
                                "        var e=document.createEvent('HTMLEvents');" +
                                "        e.initEvent('click',true,true);" +
                                "        var eventData = btn.dispatchEvent(e);" +
                                "        Android.econsentResult(true);" +
                                "        return;" +
                                "    }else{" +
                                "        Android.econsentResult(false);" +
                                "    }" +
                                "}else{" +
                                "    console.log(loaderDisplay);" +
                                "}},200)})()");
                    }
                    // Reapplies the onPageStarted visibility rule once the page has loaded; the
                    // bridge callbacks may change it again later when the script reports.
                    if (!url.contains("checkout/review") && !url.contains("checkout/econsent")) {
                        L.debug("Show Webview" + url);
                        webView.setVisibility(View.VISIBLE);
                        findViewById(R.id.txt_please_Wait).setVisibility(View.INVISIBLE);
                    } else {
                        L.debug("Hide Webview" + url);
                        webView.setVisibility(View.INVISIBLE);
                        findViewById(R.id.txt_please_Wait).setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                L.debug("Loading Agreement Error."+ e.getMessage());

            }
        }
    }

    /**
     * Exposed to page script as "Android"; its methods are called on a WebView background thread,
     * which is why the view changes are posted with runOnUiThread.
     */
    public class AutoJSInterface {

        @JavascriptInterface
        public void reviewResult(final String value) {
            setTransitionVisibility(Boolean.parseBoolean(value));
        }

        @JavascriptInterface
        public void econsentResult(final String value) {
            setTransitionVisibility(Boolean.parseBoolean(value));
        }

        /**
         * True keeps the WebView hidden behind the please-wait text because the script has just
         * pressed a button and a new page follows; false shows the page so the user can act on it.
         */
        private void setTransitionVisibility(final boolean visibility) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (visibility) {
                        webView.setVisibility(View.INVISIBLE);
                        findViewById(R.id.txt_please_Wait).setVisibility(View.VISIBLE);
                    } else {
                        webView.setVisibility(View.VISIBLE);
                        findViewById(R.id.txt_please_Wait).setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
}
