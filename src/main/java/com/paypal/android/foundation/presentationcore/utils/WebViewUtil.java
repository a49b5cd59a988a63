/*
 * Helpers for WebView SSL handling. showDialogOnSslError asks the user whether to continue past a
 * certificate error and passes the choice either to the platform SslErrorHandler or to the
 * caller's DialogOnSslErrorHandler. relaxStageSSL clears the WebView's remembered SSL choices when
 * the URL contains a stage or QA marker.
 */
package com.paypal.android.foundation.presentationcore.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;

public class WebViewUtil {
    private static final DebugLogger L = DebugLogger.getLogger(WebViewUtil.class);

    private static final String STAGE_URI = "stage.";
    private static final String STAGE_QA_URI = "qa.";

    /**
     * Callback the caller supplies to learn that the user declined, or that no dialog was shown
     * because the activity was finishing.
     */
    public interface DialogOnSslErrorHandler {
        void cancel();
    }

    public static void showDialogOnSslError(@NonNull final SslErrorHandler sslErrorHandler,
                                            @NonNull Activity activity,
                                            @NonNull final DialogOnSslErrorHandler dialogOnSslErrorHandler) {
        // The contract check requires a debuggable app before any dialog logic runs.
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(), "Invocation of showDialogOnSslError method should only be done on debuggable version");
        // A finishing activity cannot host the dialog, so both handlers are cancelled at once
        // rather than leaving the page load waiting on an answer.
        if (activity.isFinishing()) {
            sslErrorHandler.cancel();
            dialogOnSslErrorHandler.cancel();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("SSL certificate check error \n\nWARNING: This page may be unsafe. Please click on Continue if you wish to proceed, otherwise contact our customer center for further assistance.");
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sslErrorHandler.proceed();
            }
        });
        // Cancel notifies only the caller's handler, while Continue above calls proceed on
        // sslErrorHandler.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogOnSslErrorHandler.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // For stage and QA urls, clear the remembered SSL preferences of the web view.
    public static void relaxStageSSL(WebView webView, String url) {
        CommonContracts.requireNonNull(webView);
        CommonContracts.requireNonEmptyString(url);

        // This is a plain substring test anywhere in the URL, so "qa." matches whether it appears
        // in the host or in the path.
        if (url.contains(STAGE_URI) || url.contains(STAGE_QA_URI)) {
            webView.clearSslPreferences();
        }
    }
}
