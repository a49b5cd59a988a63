package com.paypal.android.telcel.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.util.ResourceUtil;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.paypalcore.trackers.UsageTrackerPlugin;
import com.paypal.android.telcel.commonFromBase.Constants;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for plugins that look up event data by key in a raw JSON resource, parsed on the first
 * matching track call.
 */
public abstract class AppJsonUsageTrackerPlugin implements UsageTrackerPlugin {


    private static final String logTag = AppJsonUsageTrackerPlugin.class.getName();
    private Context context;
    HashMap<String, UsageData> usageDataByKey;

    public AppJsonUsageTrackerPlugin(@NonNull Context context){
        CommonContracts.requireNonNull(context);
        // Keeps the application context so the plugin does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public abstract String getPluginUniqueKey();

    @Override
    public boolean track(String key, UsageData overridingData) {
        // With tracking switched off, every key returns true without being checked or looked up.
        if (!Constants.USAGE_TRACKER_IMPLEMENTED) {
            //do nothing since we dont want to track anything
            return true;
        } else {
            CommonContracts.requireNonEmptyString(key);
            CommonContracts.requireAny(overridingData);
            //if usage data key doesn't start with one of the plugin keys, return false. Another plugin will track.
            if (!key.startsWith(getPluginUniqueKey())) {
                return false;
            }
            //if JSON Usage data not yet parsed, parse it.
            if (usageDataByKey == null){
                // Parsed once, on the first key that matches this plugin, and cached for every
                // later call.
                usageDataByKey = parseUsageData(ResourceUtil.getJSONObjectFromRawResource(context, getJsonResourceId()));
            }
            CommonContracts.requireNonNull(usageDataByKey);

            //Now we have both our usageTrackerPlugin fromJson and the caller supplied overriding UsageData.
            //First, get fromJson data
            UsageData plugInData = usageDataByKey.get(key);

            //now pass the plug in usage data together with the data being passed in by the interface call
            //to the usage tracker.
            if(plugInData!=null){
                // Passes both the JSON defaults and the caller's overriding data to the tracker; a
                // key missing from the JSON returns false instead.
                UsageTracker.getUsageTracker().track(key, plugInData, overridingData);
                return true;
            } else return false;
        }
    }

    protected abstract int getJsonResourceId();


    /**
     * parse json data into a hashmap
     **/
    private static HashMap<String, UsageData> parseUsageData(JSONObject json){
        CommonContracts.requireNonNull(json);
        HashMap<String, UsageData> usageDataMap = new HashMap<>();
        try {
            // Each top-level property must itself be an object; any other value throws
            // JSONException, which stops parsing and keeps only the entries read before it.
            Iterator<String> keyIterator = json.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                JSONObject jsonUsageData = json.getJSONObject(key);
                UsageData usageData = new UsageData(jsonUsageData);
                usageDataMap.put(key, usageData);
            }
        } catch (JSONException e) {
            CommonContracts.requireShouldNeverReachHere();
            return usageDataMap;
        }
        return usageDataMap;
    }
}
