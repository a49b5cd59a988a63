package com.paypal.android.foundation.paypalcore;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * A delegate for sharing callbacks from the web-app to Java.
 */
public abstract class SecureUriWebAppDelegate {

    /**
     * Name of the JavascriptInterface that facilitates calls from the web-app to java.
     */
    public static final String JAVASCRIPT_INTERFACE_NAME = "SecureUriWebAppDelegate";

    /**
     * Kept for subclasses; the web app reaches this object under JAVASCRIPT_INTERFACE_NAME.
     */
    Context context;

    protected SecureUriWebAppDelegate(Context context) {
        this.context = context;
    }

    /**
     * Called by the web app when the challenge is complete
     *
     * @param secureUriChallengeResponse the responses gathered by the web app required to complete the challenge.
     */
    @JavascriptInterface
    public abstract void onSuccess(String secureUriChallengeResponse);

    /**
     * Called by the web app when the challenge is not complete
     *
     * @param callbackData the callback data message, if any.
     */
    @JavascriptInterface
    public abstract void onFailure(String callbackData);

}
