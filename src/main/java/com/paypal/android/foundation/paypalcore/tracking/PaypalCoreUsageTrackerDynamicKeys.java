/*
 * Names of the fields attached to tracked events; each constant holds the string key its value is
 * stored under in UsageData.
 */
package com.paypal.android.foundation.paypalcore.tracking;

public enum PaypalCoreUsageTrackerDynamicKeys {
    ERROR_CODE("errorCode"),
    ERROR_MESSAGE("errorMessage"),
    ENDPOINT_CALLED("endpointCalled"),
    CORRELATION_ID("correlationId"),
    SECURITY_SNET_FLOW_TYPE("flow_type"),
    SECURITY_SNET_DURATION_MS("duration_ms");

    String value;

    PaypalCoreUsageTrackerDynamicKeys(String key) {
        value = key;
    }

    public String getValue() {
        return value;
    }
}
