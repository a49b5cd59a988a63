/*
 * Accepts usage events whose key starts with a subclass's prefix and forwards them to the global
 * UsageTracker, using definitions read from the subclass's raw JSON resource. Subclasses supply
 * the prefix and the resource id. On the first matching call, track parses the resource into a
 * key-to-UsageData map and reuses that map afterwards.
 */
package utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.util.ResourceUtil;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.paypalcore.trackers.UsageTrackerPlugin;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import static com.paypal.android.foundation.core.CommonContracts.requireAny;
import static com.paypal.android.foundation.core.CommonContracts.requireNonEmptyString;
import static com.paypal.android.foundation.core.CommonContracts.requireNonNull;
import static com.paypal.android.foundation.core.CommonContracts.requireShouldNeverReachHere;

public abstract class AppJsonUsageTrackerPlugin implements UsageTrackerPlugin {
    private static final String CLASS_NAME = AppJsonUsageTrackerPlugin.class.getName();
    private Context appContext;

    /**
     * Null until the first track call whose key carries the prefix, then reused for all later
     * calls.
     */
    HashMap<String, UsageData> usageDataMap;

    public AppJsonUsageTrackerPlugin(@NonNull Context context) {
        requireNonNull(context);
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean track(String usageKey, UsageData usageData) {
        requireNonEmptyString(usageKey);
        requireAny(usageData);

        boolean usageTracked = false;
        // A plain prefix test: with "addfi", both "addfi:mainpage" and "addfix" pass, while
        // non-matching keys return false without loading any JSON.
        if(usageKey.startsWith(this.getPluginUniqueKey())) {

            // Load the plugin's usage definitions from its raw JSON resource on first use
            if(usageDataMap == null) {
                usageDataMap = parseUsageDataMap(ResourceUtil.getJSONObjectFromRawResource(appContext, this.getJsonResourceId()));
            }

            requireNonNull(usageDataMap);

            // Lookup is by exact key, so a prefixed key that is absent from the JSON still returns
            // false.
            UsageData pluginUsageData = usageDataMap.get(usageKey);
            if(pluginUsageData != null) {
                // Passes the JSON-defined data and the caller's data together.
                UsageTracker.getUsageTracker().track(usageKey, pluginUsageData, usageData);
                usageTracked = true;
            }
        }

        return usageTracked;
    }

    @NonNull
    public abstract String getPluginUniqueKey();

    protected abstract int getJsonResourceId();


    private static HashMap<String, UsageData> parseUsageDataMap(JSONObject jsonObject) {
        requireNonNull(jsonObject);

        HashMap<String, UsageData> usageDataMap = new HashMap<>();

        try {
            for (Iterator<String> iter = jsonObject.keys(); iter.hasNext();) {
                String key = iter.next();
                // Every top-level value must itself be a JSON object; anything else raises
                // JSONException, handled below.
                JSONObject trackerJSONObject = jsonObject.getJSONObject(key);
                usageDataMap.put(key, new UsageData(trackerJSONObject));
            }
        }  catch (JSONException e) {
            requireShouldNeverReachHere();
        }

        return usageDataMap;
    }
}
