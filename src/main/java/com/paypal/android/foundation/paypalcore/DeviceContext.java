/*
 * Registers, at most once per process, a header delegate that adds the risk visitor ID from
 * DeviceState to the request context data.
 */
package com.paypal.android.foundation.paypalcore;

import com.paypal.android.foundation.paypalcore.state.DeviceState;

import java.util.HashMap;

public class DeviceContext implements FoundationServiceRequestHeaders.ContextDelegate {

    /**
     * Read and set only inside the synchronized setUp, so repeated calls return early and register
     * no second delegate.
     */
    private static boolean isInitialized = false;

    public static synchronized void setUp() {
        if (isInitialized) {
            return;
        }
        isInitialized = true;
        FoundationServiceRequestHelper.headers().registerDelegate(new DeviceContext());
    }

    @Override
    public HashMap<String, Object> getContextHeaderData() {
        HashMap<String, Object> contextData = new HashMap<>();

        // The key is left out when the ID is null, so the map may be empty.
        if (getRiskVisitorId() != null) {
            contextData.put("riskVisitorId", getRiskVisitorId());
        }

        return contextData;
    }

    private String getRiskVisitorId() {
        return DeviceState.getInstance().getRiskVisitorId();
    }
}
