/*
 * Exposes one boolean under "useWebView", defaulting to false, which isWebViewEnable reads back.
 */
package com.paypal.android.foundation.presentation.config;

import com.paypal.android.foundation.core.appsupport.ConfigNode;

public class PasswordRecoveryConfig extends ConfigNode {
    private static final String USE_WEBVIEW = "useWebView";

    @Override
    protected void defineValues() {
        defineValue(false, USE_WEBVIEW);
    }

    public boolean isWebViewEnable() {
        return getBooleanValue(USE_WEBVIEW);
    }
}
