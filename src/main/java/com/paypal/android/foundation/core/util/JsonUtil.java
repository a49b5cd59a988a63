package com.paypal.android.foundation.core.util;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonUtil provides utility functions for json object.
 */
public class JsonUtil {

    private static final DebugLogger logger = DebugLogger.getLogger("DataRequest");

    /**
     * Returns a new copied object which contains the same content as the received object.
     *
     * @param jsonObject The original json object.
     * @return A new copied json object or null if the copy isn't finished successfully.
     */
    public static JSONObject copy(@NonNull final JSONObject jsonObject) {
        CommonContracts.requireNonNull(jsonObject);

        // The names are collected first because the copy constructor takes an explicit name list.
        // Only top-level names are listed; nested objects come along as the values under those
        // names.
        final List<String> keys = new ArrayList<>();
        // Gets all the keys for the original object.
        final Iterator i = jsonObject.keys();
        while (i.hasNext()) {
            keys.add((String)i.next());
        }
        JSONObject copiedJsonObject = null;
        try
        {
            // Copy the values of the declared keys into the new object.
            copiedJsonObject = new JSONObject(jsonObject, keys.toArray(new String[0]));
        }
        catch (JSONException exception)
        {
            // A failure is only logged. copiedJsonObject then stays null and goes to the contract
            // check below.
            logger.logException(DebugLogger.LogLevel.ERROR, exception);
        }
        CommonContracts.ensureNonNull(copiedJsonObject);

        return copiedJsonObject;
    }
}
