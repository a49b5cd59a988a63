/*
 * Reports failed service calls to usage tracking. The transaction must have a response whose
 * status code is in the allowed set. Its correlation id, endpoint, status code and failure message
 * are then put into a UsageData under the dynamic key names. That data is published through the
 * tracking key mapped to the code.
 */
package com.paypal.android.foundation.paypalcore.tracking;

import android.text.TextUtils;

import com.paypal.android.foundation.core.data.DataTransaction;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;

public class PaypalCoreTrackingUtil {
    private static final String NOT_AVAILABLE = "NOT_AVAILABLE";
    protected static final DebugLogger L = DebugLogger.getLogger(PaypalCoreTrackingUtil.class);

    public static void trackServiceFailure(DataTransaction transaction, String correlationId, String endpoint) {

        if (transaction.getResponse() == null) {
            // no response, nothing to track.
            return;
        }

        int reponseCode = transaction.getResponse().getStatusCode();
        // Only codes registered in PaypalCoreUsageTrackerKeys, 429 and 403, pass this check; for
        // example a 500 response returns here with nothing tracked.
        if (!PaypalCoreUsageTrackerKeys.isAllowedTrackingForThisReponseCode(reponseCode)) {
            // we don't want to track anything.
            return;
        }

        UsageData data = new UsageData();
        data.put(PaypalCoreUsageTrackerDynamicKeys.CORRELATION_ID.getValue(), generateValue(correlationId));
        data.put(PaypalCoreUsageTrackerDynamicKeys.ENDPOINT_CALLED.getValue(), generateValue(endpoint));
        data.put(PaypalCoreUsageTrackerDynamicKeys.ERROR_CODE.getValue(), Integer.toString(reponseCode));
        data.put(PaypalCoreUsageTrackerDynamicKeys.ERROR_MESSAGE.getValue(), generateValue(transaction.getAnyFailureMessage().getMessage()) );

        PaypalCoreUsageTrackerKeys key = PaypalCoreUsageTrackerKeys.getTrackingTagValueForErrorCode(reponseCode);
        if (key != null) {
            key.publish(data);
        } else {
            L.error("Key could not be found for service error = %d", reponseCode);
        }
    }

    /**
     * Null or empty strings become NOT_AVAILABLE, so each string field put into the event data is
     * non-empty; for example a null correlation id is sent as NOT_AVAILABLE.
     */
    private static String generateValue(String value){
        return (!TextUtils.isEmpty(value)) ? value : NOT_AVAILABLE;
    }
}
