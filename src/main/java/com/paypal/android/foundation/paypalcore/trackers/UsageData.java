/*
 * Map of usage-event fields that also carries a timestamp, which is set to the creation time
 * unless replaced.
 */
package com.paypal.android.foundation.paypalcore.trackers;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UsageData extends HashMap<String, Object> {

    private static final DebugLogger logger = DebugLogger.getLogger(UsageData.class);

    private Date mTimeStamp = new Date();

    public UsageData() {
    }

    /**
     * Copies the entries only; the copy's timestamp is its own creation time.
     */
    public UsageData(final UsageData data) {
        super(data);
    }

    /**
     * Creates usage data from the string values of the given JSON object.
     *
     * @param template the JSON object
     */
    public UsageData(final JSONObject template) {
        CommonContracts.requireNonNull(template);
        for (Iterator<String> j = template.keys(); j.hasNext(); ) {
            String key = j.next();
            try {
                // Values read from JSON are stored as strings, which matches the String casts
                // applied when payloads are built.
                String obj = template.getString(key);
                put(key, obj);
            } catch (JSONException e) {
                logger.error("JSON Parsing exception happened with message %s", e.getLocalizedMessage());
                CommonContracts.requireShouldNeverReachHere();
            }
        }
    }

    /**
     * @deprecated UsageData is itself the data map.
     */
    @Deprecated
    public HashMap<String, Object> getData() {
        return this;
    }

    /**
     * @deprecated UsageData is itself the data map.
     */
    @Deprecated
    public void setData(HashMap<String, Object> data) {
        CommonContracts.requireNonNull(data);
        // Replaces all entries, while the timestamp is kept.
        clear();
        putAll(data);
    }

    public void setTimeStamp(Date timeStamp) {
        CommonContracts.requireNonNull(timeStamp);
        mTimeStamp = timeStamp;
    }

    public Date getTimeStamp() {
        return mTimeStamp;
    }
}
