package com.paypal.android.sdk.onetouch.core.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

/**
 * How to switch to the browser: the page to open, the protocol it speaks and the browser packages
 * that may open it.
 */
public class Recipe {
    private final String targetUrl;
    private final String protocol;
    private final List<String> targetPackagesInReversePriorityOrder;

    public Recipe(String targetUrl, String protocol, List<String> targetPackagesInReversePriorityOrder) {
        this.targetUrl = targetUrl;
        this.protocol = protocol;
        this.targetPackagesInReversePriorityOrder = targetPackagesInReversePriorityOrder;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getProtocol() {
        return protocol;
    }

    public List<String> getTargetPackagesInReversePriorityOrder() {
        return targetPackagesInReversePriorityOrder;
    }

    /**
     * A target is valid when the package has an activity that opens the URL.
     */
    public static boolean isValidBrowserTarget(Context context, String url, String packageName) {
        return !context.getPackageManager().queryIntentActivities(getBrowserIntent(context, url, packageName), 0).isEmpty();
    }

    public static Intent getBrowserIntent(Context context, String url, String packageName) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName);
    }
}
