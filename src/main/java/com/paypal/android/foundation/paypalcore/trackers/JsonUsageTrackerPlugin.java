/*
 * Loads a table of UsageData templates, keyed by event name, from a raw JSON resource named by the
 * subclass. Tracking calls for known events are forwarded with their template to the shared
 * UsageTracker.
 */
package com.paypal.android.foundation.paypalcore.trackers;

import android.content.Context;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.util.ResourceUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Usage tracker plugin that loads its UsageData templates from a raw JSON resource.
 */
public abstract class JsonUsageTrackerPlugin implements UsageTrackerPlugin{

    private HashMap<String, UsageData> mUsageDataMap;

    public JsonUsageTrackerPlugin(Context context) {
        CommonContracts.requireNonNull(context);
        // getJsonResourceId runs from this constructor, before subclass field initializers, so its
        // value must not depend on subclass fields.
        mUsageDataMap= convertJsonToUsageDataMap(ResourceUtil.getJSONObjectFromRawResource(context, getJsonResourceId()));
    }

    protected abstract int getJsonResourceId();

    /**
     * Each top-level key becomes an event name, and its object value becomes a UsageData with
     * string values; for example, {"login": {"pgrp": "a"}} maps "login" to {pgrp=a}. A top-level
     * value that is not an object fails the contract.
     */
    private HashMap<String,UsageData> convertJsonToUsageDataMap(final JSONObject usageAsJson) {
        CommonContracts.requireNonNull(usageAsJson);
        HashMap<String,UsageData> usageTrackingDatas = new HashMap<>();

        try {
            Iterator<String> keys = usageAsJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject dataAsJson = usageAsJson.getJSONObject(key);
                UsageData usageData = new UsageData(dataAsJson);
                usageTrackingDatas.put(key,usageData);
            }
        } catch (JSONException e) {
            CommonContracts.requireShouldNeverReachHere();
        }
        return usageTrackingDatas;
    }

    @Override
    public final boolean track(final String eventName, final UsageData requestMap) {
        CommonContracts.requireNonEmptyString(eventName);
        CommonContracts.requireAny(requestMap);
        final String foundOperationType;
        // An unknown event name returns false, and nothing is sent to UsageTracker.
        if (mUsageDataMap.containsKey(eventName)) {
            foundOperationType = eventName;
        } else {
            return false;
        }
        UsageData usageData = mUsageDataMap.get(foundOperationType);
        UsageTracker.getUsageTracker().track(eventName, usageData, requestMap);
        return true;

    }


}
