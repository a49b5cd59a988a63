/*
 * Tracking event keys, each holding a colon-separated event name. Publishing a key registers the
 * service plugin on first use and then hands the name and data to the shared UsageTracker. The
 * tracker offers the event to its registered plugins in order until one accepts it. A static map
 * links HTTP status codes 429 and 403 to their failure keys.
 */
package com.paypal.android.foundation.paypalcore.tracking;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;

import java.util.HashMap;

public enum PaypalCoreUsageTrackerKeys{
    FOUNDATION_SERVICE_FAILURE_429("foundation:service:failure:429"),
    FOUNDATION_SERVICE_FAILURE_403("foundation:service:failure:403"),
    SECURITY_SNET_CONNECT("security:sngapi:connect"),
    SECURITY_SNET_CONNECT_SUCCESS("security:sngapi:connect:success"),
    SECURITY_SNET_CONNECT_FAIL("security:sngapi:connect:failure"),
    SECURITY_SNET_ATTEST_SUCCESS("security:sngapi:atst:success"),
    SECURITY_SNET_ATTEST_FAIL("security:sngapi:atst:failure");


    /*
     This map is used to track individual response code from the SDK service.
     */
    private static HashMap<Integer, PaypalCoreUsageTrackerKeys> allowedTrackingForResponseCodes = new HashMap<>();
    static {
        allowedTrackingForResponseCodes.put(429, FOUNDATION_SERVICE_FAILURE_429);
        allowedTrackingForResponseCodes.put(403, FOUNDATION_SERVICE_FAILURE_403);
    }

    /**
     * Set by the first publish call so that later calls skip creating and registering another
     * ServiceUsageTrackerPlugin.
     */
    private static boolean trackerPlugInitialize;
    String value;

    PaypalCoreUsageTrackerKeys(String key) {
        // Every constant needs a non-empty event name, and this is checked as each constant is
        // built.
        CommonContracts.requireNonEmptyString(key);
        value = key;
    }

    public String getValue() {
        return value;
    }

    public void publish(UsageData data) {
        if (!trackerPlugInitialize) {
            //Lets add Service related tracker.
            UsageTracker.getUsageTracker().registerPlugin(new ServiceUsageTrackerPlugin(FoundationCore.appContext()));
            trackerPlugInitialize = true;
        }
        // Null data becomes an empty UsageData, so publish() with no arguments sends the event
        // name with no properties.
        data = data == null ?  new UsageData() : data;//if null, lets not to err.
        CommonContracts.ensureNonEmptyString(getValue());//cannot be null
        UsageTracker.getUsageTracker().trackWithKey(getValue(), data);
    }

    public void publish() {
        publish(null);
    }

    public static boolean isAllowedTrackingForThisReponseCode(int reponseCode) {
        return allowedTrackingForResponseCodes.containsKey(reponseCode);
    }

    @Nullable
    public static PaypalCoreUsageTrackerKeys getTrackingTagValueForErrorCode(int errorCode) {
        // Returns null for any code not in the map; for example 500 gives null, while 429 gives
        // FOUNDATION_SERVICE_FAILURE_429.
        return isAllowedTrackingForThisReponseCode(errorCode) ? allowedTrackingForResponseCodes.get(errorCode) : null;
    }
}
