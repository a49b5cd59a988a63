package com.paypal.android.foundation.core.util;

import android.os.Parcel;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Reflection helpers behind DataObject: building a model from JSON through its
 * (JSONObject, ParsingContext) constructor, writing its property set back to JSON (with the
 * objectType), reading one from a parcel (its JSON string) and making its mutable copy.
 */
public class DataObjectUtil {
    private static final DebugLogger logger = DebugLogger.getLogger(DataObjectUtil.class);

    /** @return the model, or null when the JSON does not make a valid one */
    public static <T extends IDataObject> T deserialize(Class<T> klass, JSONObject jsonObject, ParsingContext context) {
        CommonContracts.requireNonNull(klass);
        CommonContracts.requireNonNull(jsonObject);
        CommonContracts.requireAny(context);
        try {
            Constructor<T> constructor = klass.getDeclaredConstructor(JSONObject.class, ParsingContext.class);
            constructor.setAccessible(true);
            return constructor.newInstance(jsonObject, context);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            logger.warning("unable to deserialize %s: %s", klass.getSimpleName(), cause);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }
        return null;
    }

    public static JSONObject serialize(Class klass, PropertySet propertySet, ParsingContext context) {
        CommonContracts.requireNonNull(klass);
        CommonContracts.requireNonNull(propertySet);
        ParsingContext localContext = ParsingContext.makeLocalParsingContextIfNull(context, klass);
        JSONObject json = propertySet.serialize(localContext);
        try {
            json.put(PropertySet.KEY_DataObject_objectType, klass.getSimpleName());
        } catch (JSONException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }
        return json;
    }

    /** Reads the model's JSON string from the parcel and deserializes it. */
    public static <T extends IDataObject> T createFromParcel(Parcel source, Class<T> klass) {
        CommonContracts.requireNonNull(source);
        String json = source.readString();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return deserialize(klass, new JSONObject(json), ParsingContext.makeLocalParsingContext(klass));
        } catch (JSONException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
            return null;
        }
    }

    /**
     * Builds the mutable class through its one-argument constructor taking the baseline object;
     * null when the model has no mutable class.
     */
    public static Object mutableCopy(DataObject dataObject, Class mutableObjectClass) {
        CommonContracts.requireNonNull(dataObject);
        if (mutableObjectClass == null) {
            return null;
        }
        for (Constructor<?> constructor : mutableObjectClass.getDeclaredConstructors()) {
            Class<?>[] parameterTypes = constructor.getParameterTypes();
            if (parameterTypes.length == 1 && parameterTypes[0].isAssignableFrom(dataObject.getClass())) {
                try {
                    constructor.setAccessible(true);
                    return constructor.newInstance(dataObject);
                } catch (InvocationTargetException | InstantiationException | IllegalAccessException e) {
                    logger.logException(DebugLogger.LogLevel.ERROR, e);
                    return null;
                }
            }
        }
        logger.error("%s has no constructor taking %s", mutableObjectClass, dataObject.getClass());
        return null;
    }
}
