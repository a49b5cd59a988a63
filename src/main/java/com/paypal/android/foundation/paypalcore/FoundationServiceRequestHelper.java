/*
 * Builds one FoundationServiceRequestParams and one FoundationServiceRequestHeaders from
 * FoundationCore's device and app info when the class loads, then hands out those same two objects
 * through static accessors.
 */
package com.paypal.android.foundation.paypalcore;

import com.paypal.android.foundation.core.FoundationCore;

public class FoundationServiceRequestHelper {

    private static final FoundationServiceRequestParams params = new FoundationServiceRequestParams(FoundationCore.deviceInfo(), FoundationCore.appInfo());
    /**
     * Every caller gets this one instance, so delegates registered on it and its client identity
     * value apply to all headers built through it.
     */
    private static final FoundationServiceRequestHeaders headers = new FoundationServiceRequestHeaders(FoundationCore.deviceInfo(), FoundationCore.appInfo());

    public static FoundationServiceRequestParams params() {
        return params;
    }

    public static FoundationServiceRequestHeaders headers() {
        return headers;
    }
}
