/*
 * Loads an ads page into a WebView that is never shown, and records how the load went as a start
 * time, an elapsed time and a status string. loadAdsWithChallengeId creates a fresh timer and
 * checks the URL, then either calls loadWebView or records an UNSUPPORTED_URL failure. loadWebView
 * marks the start and sets IN_PROGRESS. After that, the WebViewClient callbacks finish the fetch:
 * onPageFinished records success, while disallowed redirects and SSL errors record failure. Each
 * outcome also publishes a usage event, and getStatus reports the recorded state as JSON. The
 * timer that the completion methods read is created in loadAdsWithChallengeId, so that call comes
 * first.
 */
package com.paypal.android.foundation.presentation.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.util.TimerUtil;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.tracking.PaypalCoreUsageTrackerDynamicKeys;
import com.paypal.android.foundation.paypalcore.util.UriInspector;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentationcore.utils.WebViewUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsWebViewLoader {
    private static final DebugLogger LOGGER = DebugLogger.getLogger(AdsWebViewLoader.class.getName());

    /**
     * ADS WebView loading status.
     */
    public enum LoadStatus {
        NOT_STARTED,      // did not start ads page loading
        /**
         * Set only by updateLoadStatusWithNotStartedOnRcsOff.
         */
        NOT_STARTED_RCS_OFF,
        /**
         * Set only by updateLoadStatusWithNotStartedOnNoPairingId.
         */
        NOT_STARTED_NO_PID,
        IN_PROGRESS,      // page loading started
        SUCCESS,      // page loading succeed
        FAILURE       // page loading failed
    }

    private WebView mWebView;
    /**
     * Holds a LoadStatus name, or on failure "FAILURE_" plus the AdsError code, for example
     * "FAILURE_1002" for an SSL failure; it is a String so that code can be appended.
     */
    private String mLoadStatus;
    private long mLoadStartTime;
    /**
     * Zero while a load is IN_PROGRESS, and filled in once the fetch succeeds or fails.
     */
    private long mLoadElapseTime;
    /**
     * Replaced on each loadAdsWithChallengeId call; loadWebView marks its start, and the success
     * and failure paths read and reset it.
     */
    private TimerUtil mTimer;
    /**
     * Weak so that the loader does not keep the activity alive; it is used only to host the SSL
     * error dialog.
     */
    private WeakReference<Activity> mWeakActivity;


    private AdsWebViewLoader() {
    }

    public AdsWebViewLoader(@NonNull Activity activity) {
        // Set before the WebView is built, so getStatus reports NOT_STARTED even if construction
        // fails below.
        mLoadStatus = LoadStatus.NOT_STARTED.name();
        CommonContracts.requireNonNull(activity);
        mWeakActivity = new WeakReference<Activity>(activity);

        // Uses the application context rather than the activity. If construction throws, mWebView
        // stays null, no client is attached, and loadWebView later does nothing.
        try {
            mWebView = new WebView(activity.getApplicationContext());
        } catch (Exception e) {
            return;
        }

        // The client must be attached before any loadUrl so that every page callback updates the
        // status.
        mWebView.setWebViewClient(webViewClient);
        mWebView.getSettings().setJavaScriptEnabled(true);
    }


    /**
     * Rejects a null or empty URL. A disallowed URL is never loaded; instead the status becomes
     * "FAILURE_1001" and ADS_PREFETCH_FAIL is published.
     */
    public void loadAdsWithChallengeId(@NonNull String urlWithChallengeId) {
        CommonContracts.requireNonEmptyString(urlWithChallengeId);
        mTimer = new TimerUtil();
        final UriInspector uriInspector = new UriInspector(urlWithChallengeId);
        if (uriInspector != null && uriInspector.isUrlAllowedForLoading()) {
            loadWebView(urlWithChallengeId);
        } else {
            LOGGER.debug("Url %s is not allowed to be loaded", urlWithChallengeId);
            completeAdsPageFetchWithFailure(AdsError.UNSUPPORTED_URL);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    public final void loadWebView(@NonNull String urlToLoad) {
        CommonContracts.requireNonEmptyString(urlToLoad);
        if (mWebView != null) {
            UsageTrackerKeys.ADS_PREFETCH.publish();
            mTimer.markStartTime();
            updateStatus(mTimer.getStartTime(), 0, LoadStatus.IN_PROGRESS.name());

            WebViewUtil.relaxStageSSL(mWebView, urlToLoad);
            LOGGER.debug("Loading URL: %s", urlToLoad);
            mWebView.loadUrl(urlToLoad);
        }
    }


    /**
     * Builds a JSON object such as {"startTime":..., "elapseTime":350, "status":"SUCCESS"}; a put
     * that throws JSONException is skipped, leaving that key out.
     */
    public JSONObject getStatus() {
        JSONObject statusJson = new JSONObject();
        try {
            statusJson.put("startTime", mLoadStartTime);
            statusJson.put("elapseTime", mLoadElapseTime);
            statusJson.put("status", mLoadStatus);
        } catch (JSONException ignored) {
        }

        return statusJson;
    }

    /**
     * Changes only the status; the start and elapsed times keep their previous values.
     */
    public void updateLoadStatusWithNotStartedOnRcsOff() {
        mLoadStatus = LoadStatus.NOT_STARTED_RCS_OFF.name();
    }

    public void updateLoadStatusWithNotStartedOnNoPairingId() {
        mLoadStatus = LoadStatus.NOT_STARTED_NO_PID.name();
    }

    private void updateStatus(long startTime, long elapseTime, @NonNull String status) {
        this.mLoadStartTime = startTime;
        this.mLoadElapseTime = elapseTime;
        this.mLoadStatus = status;
    }


    /**
     * The numeric code is appended to the FAILURE status and published as the error code, and the
     * message is published as the error message.
     */
    enum AdsError {
        UNSUPPORTED_URL(1001, "Unsupported Url"),
        SSL_FAILURE(1002, "SSL failure"),
        ABORT_FETCH(1003, "Abort ADS fetch"),
        CANCEL(1004, "ADS fetch cancelled");

        private final int code;
        private final String message;

        AdsError(int code, @NonNull String message) {
            CommonContracts.requireNonEmptyString(message);
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * A field initializer, so it is already assigned when the constructor body passes it to
     * setWebViewClient.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        /**
         * Reports a failure and stops loading when the url is not allowed for loading;
         * otherwise the WebView keeps handling the url itself.
         * @return True when the url is not allowed for loading, false otherwise.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LOGGER.debug("Override Url Loading URL: %s", url);

            UriInspector inspector = new UriInspector(url);
            if (!inspector.isUrlAllowedForLoading()) {
                CommonContracts.ensureShouldNeverReachHere();
                // The failure is recorded before returning true, which tells the WebView not to
                // load this URL itself.
                completeAdsPageFetchWithFailure(AdsError.UNSUPPORTED_URL);
                return true;
            }

            return false;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // While the load is in progress, records SUCCESS with the time since the mark and resets the timer.
            if (LoadStatus.IN_PROGRESS.name().equals(mLoadStatus)) {
                completeAdsPageFetchOnSuccess();
            }
        }


        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            LOGGER.debug("Received SSL error opening URL on WebView");

            // In a non-debuggable app any SSL error cancels the load at once, with no prompt.
            if (!FoundationCore.appInfo().isDebuggable()) {
                LOGGER.warning("SSL error");
                cancelOnSslError(handler);
                return;
            }

            // The dialog needs a live, non-finishing activity; if the reference was cleared or the
            // activity is finishing, the load is cancelled instead.
            Activity activity = mWeakActivity.get();
            if (activity != null && !activity.isFinishing()) {
                WebViewUtil.showDialogOnSslError(handler, activity, new WebViewUtil.DialogOnSslErrorHandler() {
                    @Override
                    public void cancel() {
                        cancelOnSslError(handler);
                    }
                });
            } else {
                cancelOnSslError(handler);
            }
        }

        // Records the SSL_FAILURE status ("FAILURE_1002") first, then calls handler.cancel() so
        // the WebView stops the load.
        private void cancelOnSslError(SslErrorHandler handler) {
            LOGGER.debug("Cancelling on SSL error");
            completeAdsPageFetchWithFailure(AdsError.SSL_FAILURE);
            handler.cancel();
        }
    };


    /**
     * Every failure path goes through here, and it publishes ADS_PREFETCH_FAIL with the error's
     * code and message.
     */
    private void completeAdsPageFetchWithFailure(@NonNull AdsError adsError) {
        CommonContracts.requireNonNull(adsError);
        LOGGER.debug("ADS page fetch failed: %s", adsError.getMessage());
        trackFailure(UsageTrackerKeys.ADS_PREFETCH_FAIL, Integer.toString(adsError.getCode()), adsError.getMessage());
    }


    private void completeAdsPageFetchOnSuccess() {
        LOGGER.debug("ADS page fetch succeed");
        // The start time is read before getElapseTimeAndReset, which resets the timer.
        final long startTime = mTimer.getStartTime();
        final long elapseTime = mTimer.getElapseTimeAndReset();
        updateStatus(startTime, elapseTime, LoadStatus.SUCCESS.name());

        UsageData data = composeBaseUsageData(elapseTime);
        UsageTrackerKeys.ADS_PREFETCH_SUCCESS.publish(data);
    }

    private void trackFailure(@NonNull UsageTrackerKeys usageTrackerKey, @NonNull String errorCode, @NonNull String errorMessage) {
        CommonContracts.requireNonNull(usageTrackerKey);
        CommonContracts.requireNonEmptyString(errorCode);
        CommonContracts.requireNonEmptyString(errorMessage);

        final long startTime = mTimer.getStartTime();
        final long elapseTime = mTimer.getElapseTimeAndReset();
        // For example, ABORT_FETCH gives the status "FAILURE_1003".
        updateStatus(startTime, elapseTime, LoadStatus.FAILURE.name() + "_" + errorCode);

        UsageData data = composeBaseUsageData(elapseTime);
        data.put(UsageTrackerDynamicKeys.ERROR_CODE.getValue(), errorCode);
        data.put(UsageTrackerDynamicKeys.ERROR_MESSAGE.getValue(), errorMessage);
        usageTrackerKey.publish(data);
    }

    private UsageData composeBaseUsageData(long elapseTime) {
        UsageData data = new UsageData();
        // The elapsed milliseconds are stored as a decimal string under this key, for example 350
        // becomes "350".
        data.put(PaypalCoreUsageTrackerDynamicKeys.SECURITY_SNET_DURATION_MS.getValue(), Long.toString(elapseTime));
        return data;
    }

}
