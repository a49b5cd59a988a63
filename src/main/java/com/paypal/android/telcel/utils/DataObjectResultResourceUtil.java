/*
 * Loads a raw JSON resource, takes its "result" object and deserializes it into the model class
 * given at construction. Each of the three steps ends in an IllegalStateException naming the
 * resource if it yields null.
 */
package com.paypal.android.telcel.utils;

import android.content.Context;
import android.content.res.Resources;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.util.ResourceUtil;

import org.json.JSONObject;

/**
 * Helper class which builds a data object from a raw JSON resource. It expects the object's data
 * under the "result" key:
 * <p>
 * {
 *   ...
 *   "result": {
 *   ...
 *   }
 * }
 */
public class DataObjectResultResourceUtil<T extends DataObject> {
    private static final String TAG = DataObjectResultResourceUtil.class.getSimpleName();

    /**
     * Passed to DataObject.deserialize, so the target type is known at run time despite erasure.
     */
    private final Class<T> modelClass;

    public DataObjectResultResourceUtil(final Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public T get(final Context context, final int rawId) {
        JSONObject obj = ResourceUtil.getJSONObjectFromRawResource(context, rawId);
        // failWithResourceMessage always throws, so the lines after each check never see a null
        // value.
        if (obj == null) {
            failWithResourceMessage(context, rawId, "Resource not found:");
        }

        JSONObject resultObj = obj.optJSONObject("result");
        if (resultObj == null) {
            failWithResourceMessage(context,  rawId, "Unable to parse result from:");
        }

        ParsingContext parsingContext = ParsingContext.makeParsingContext(TAG, null);
        DataObject result = DataObject.deserialize(modelClass, resultObj, parsingContext);
        if (result == null) {
            failWithResourceMessage(context, rawId, "Unable to deserialize result from:");
        }

        return (T) result;
    }

    private static void  failWithResourceMessage(final Context context, final int rawId, final String message) {
        // The message is the step's prefix, a space, then the resource name or its hex id.
        throw new IllegalStateException(message + " " + getResourceName2(context, rawId));
    }

    private static String getResourceName2(final Context context, final int rawId) {
        String rawName;
        try {
            // getResourceName throws NotFoundException for an unknown id; the id is then shown in
            // hex, e.g. 2131427329 becomes "7f0b0001".
            rawName = context.getResources().getResourceName(rawId);
        }
        catch (Resources.NotFoundException nfe) {
            rawName = Integer.toHexString(rawId);
        }
        return rawName;
    }
}
