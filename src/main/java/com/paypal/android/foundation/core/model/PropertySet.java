/*
 * Holds a keyed map of Property objects that subclasses fill in defineProperties, and runs JSON
 * conversion, validation and typed lookup over them. Construction calls defineProperties. After
 * that, deserialize hands each property its value from a JSONObject, and serialize and
 * serializeDifference build JSON back from the properties. hasValidProperties runs
 * configureProperties before checking each property. The map is the only state and all of these
 * paths share it, so a property must be added before it can be read, written or validated. The
 * typed getters wrap getObject and fall back to null, false or zero.
 */
package com.paypal.android.foundation.core.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PropertySet {

    private static final DebugLogger logger = DebugLogger.getLogger(PropertySet.class);

    public static final String KEY_DataObject_objectType               = "objectType";


    /**
     * Keyed by each Property's own key. Because it is a HashMap, the order of iteration in
     * deserialize, serialize and toString is unspecified, and each key can appear once.
     */
    private Map<String, Property> propertyMap = new HashMap<>();

    /**
     * Subclass overrides of defineProperties run here, inside the superclass constructor. They
     * therefore execute before any subclass field initializer or constructor body and must not
     * rely on them.
     */
    protected PropertySet() {
        defineProperties();
    }

    /**
     * Instantiates the given class through its no-argument constructor, made accessible so that
     * private or protected constructors also work. Any reflection failure, or a RuntimeException
     * raised by the constructor, is rethrown as IllegalStateException with the cause attached. A
     * class that is not a PropertySet fails the cast inside the try and also ends in the
     * RuntimeException branch.
     */
    @Nullable
    public static final PropertySet createFromPropertySetClass(Class clazz) {
        Class<?> propertySetClass = clazz;
        PropertySet instance = null;
        try {
            Constructor<?> propertySetConstructor = propertySetClass.getDeclaredConstructor();
            propertySetConstructor.setAccessible(true);
            instance = (PropertySet) propertySetConstructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Failed to instantiate PropertySet", e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Failed to instantiate PropertySet", e);
        } catch (InstantiationException e) {
            throw new IllegalStateException("Failed to instantiate PropertySet", e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to instantiate PropertySet", e);
        } catch (RuntimeException e) {
            throw new IllegalStateException("Failed to instantiate PropertySet", e);
        }
        return instance;
    }

    /**
     * Gives every defined property the value under its key. opt passes null for a missing key, and
     * the property decides whether that is acceptable. JSON keys that match no property are
     * ignored. Returns false as soon as one property fails and leaves the rest untouched; since
     * the map is unordered, which properties were already filled at that point is not fixed. An
     * empty set returns true.
     */
    public boolean deserialize(JSONObject jsonObject, @NonNull ParsingContext parsingContext) {
        CommonContracts.requireAny(jsonObject);
        CommonContracts.requireNonNull(parsingContext);

        boolean result = true;
        Set<Map.Entry<String, Property>> entrySet = propertyMap.entrySet();
        for (Iterator<Map.Entry<String, Property>> iterator = entrySet.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, Property> entry = iterator.next();
            String propertyKey = entry.getKey();
            Object jsonPropertyObject = jsonObject.opt(propertyKey);
            Property property = entry.getValue();
            result = property.deserialize(jsonPropertyObject, parsingContext);
            if (!result) {
                break;
            }
        }
        return result;
    }

    /**
     * Writes each property whose own serialization is non-null. In Strict mode a null result is
     * dropped. In any other mode it is written as JSONObject.NULL when the property is required
     * and still validates, and dropped otherwise. A JSONException from put is logged, and only
     * that key is skipped rather than the whole object.
     */
    public JSONObject serialize(Property.ValidationMode mode, @NonNull ParsingContext parsingContext) {
        CommonContracts.requireAny(mode);
        CommonContracts.requireNonNull(parsingContext);

        JSONObject jsonObjectToSerialize = new JSONObject();

        for (Map.Entry<String, Property> entry : propertyMap.entrySet()) {
            String propertyKey = entry.getKey();
            Property property = entry.getValue();
            Object jsonPropertyObject = property.serialize(mode, parsingContext);
            if (null != jsonPropertyObject) {
                try {
                    jsonObjectToSerialize.put(propertyKey, jsonPropertyObject);
                } catch (JSONException e) {
                    logger.logException(DebugLogger.LogLevel.ERROR, e);
                }
            } else if (mode != Property.ValidationMode.Strict) {

                // A valid, required property without a value is written as NULL.
                if (property.isValidObject(parsingContext)
                    && property.getTraits().isRequired()) {
                    try {
                        jsonObjectToSerialize.put(propertyKey, JSONObject.NULL);
                    } catch (JSONException e) {
                        logger.logException(DebugLogger.LogLevel.ERROR, e);
                    }
                }
            }
        }

        return jsonObjectToSerialize;
    }

    /**
     * Shortcut for Strict mode, so properties that serialize to null are simply left out.
     */
    public JSONObject serialize(ParsingContext context) {
        return serialize(Property.ValidationMode.Strict, context);
    }

    // +-----------------------------------------------------------------------------
    // | region: Properties definition
    // +-----------------------------------------------------------------------------
    protected void defineProperties() {
        // no properties for this object
    }

    // Intended to be overridden.
    protected void configureProperties() {
        // no properties for this object
    }
    // +-----------------------------------------------------------------------------
    // | endregion
    // +-----------------------------------------------------------------------------

    public JSONObject serializeDifference(PropertySet originalPropertySet, ParsingContext context) {
        // Writes only the editable properties whose value differs, as judged by equalsProperty,
        // from the property with the same key in the original set.
        return serializeDifference(originalPropertySet, context, false);
    }

    /**
     * Writes every editable property that the original also defines, changed or not.
     */
    public JSONObject serializeEditable(PropertySet originalPropertySet, ParsingContext context) {
        return serializeDifference(originalPropertySet, context, true);
    }

    /**
     * Pairs each of this set's properties with the original's property of the same key. Keys
     * missing from the original, and properties not marked editable, are skipped. With the flag
     * set the equality check is bypassed, but a property that serializes to null is still left
     * out. Example: editable "a" changed from 1 to 2 and editable "b" unchanged at 5 give {"a":2}
     * without the flag and {"a":2,"b":5} with it.
     */
    private JSONObject serializeDifference(PropertySet originalPropertySet, ParsingContext context, boolean withNulls) {
        CommonContracts.requireNonNull(originalPropertySet);
        CommonContracts.requireNonNull(context);

        JSONObject jsonObjectToSerialize = new JSONObject();

        if (null != originalPropertySet) {
            for (Map.Entry<String, Property> entry : propertyMap.entrySet()) {
                String key = entry.getKey();
                Property property = entry.getValue();
                Property originalProperty = originalPropertySet.getProperty(key);

                if (null != property && null != originalProperty && property.getTraits().isEditable()) {
                    if (withNulls || !property.equalsProperty(originalProperty)) {
                        Object jsonPropertyObject = property.serialize(context);
                        if (null != jsonPropertyObject) {
                            try {
                                jsonObjectToSerialize.put(key, jsonPropertyObject);
                            } catch (JSONException e) {
                                logger.logException(DebugLogger.LogLevel.ERROR, e, "serializeDifference");
                            }
                        }
                    }
                }
            }
        }
        return jsonObjectToSerialize;
    }

    /**
     * Calls configureProperties before validating, so that presence and other traits which depend
     * on current values are updated first. Then returns false at the first property that fails
     * isValidObject, or true if all pass or the set is empty.
     */
    public boolean hasValidProperties(ParsingContext context) {
        CommonContracts.requireNonNull(context);

        boolean result = true;
        // Configure all properties first so that dependent traits are up to date.
        configureProperties();
        for (Property property : propertyMap.values()) {
            result = property.isValidObject(context);
            if (!result) {
                break;
            }
        }
        return result;
    }

    /**
     * Same sequence, but checks only editable properties, the same ones serializeDifference and
     * serializeEditable write.
     */
    public boolean hasValidPropertiesDifference(ParsingContext context) {
        CommonContracts.requireNonNull(context);

        boolean result = true;
        configureProperties();
        for (Property property : propertyMap.values()) {
            if (property.getTraits().isEditable()) {
                result = property.isValidObject(context);
                if (!result) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Preconditions: the property is non-null, its traits are valid, and its key is non-empty and
     * not already registered, so each key maps to exactly one property. The closing postcondition
     * confirms the key is now present.
     */
    public void addProperty(Property propertyToAdd) {
        CommonContracts.requireNonNull(propertyToAdd);
        DesignByContract.require(propertyToAdd.hasValidTraits(), "Property (%s) must have valid traits", propertyToAdd);
        CommonContracts.requireNonEmptyString(propertyToAdd.getKey());
        DesignByContract.require(!propertyMap.containsKey(propertyToAdd.getKey()), "Property w/ key already exists (%s)", propertyToAdd.getKey());

        String key = propertyToAdd.getKey();
        if (null != key && null != propertyToAdd) {
            propertyMap.put(key, propertyToAdd);
        }

        DesignByContract.ensure(propertyMap.containsKey(propertyToAdd.getKey()), "");
    }

    /**
     * Removing a key that is not present leaves the map unchanged and still meets the
     * postcondition.
     */
    public void removeProperty(String propertyKeyToRemove) {
        CommonContracts.requireNonEmptyString(propertyKeyToRemove);

        if (null != propertyKeyToRemove) {
            propertyMap.remove(propertyKeyToRemove);
        }

        DesignByContract.ensure(!propertyMap.containsKey(propertyKeyToRemove), "");
    }

    /**
     * Returns null when no property has this key.
     */
    public Property getProperty(String key) {
        CommonContracts.requireNonEmptyString(key);

        return propertyMap.get(key);
    }

    /**
     * Returns the HashMap's live values view. Removing from it removes the property from this set,
     * and properties added later by addProperty appear in it.
     */
    public Collection<Property> getProperties() {
        return propertyMap.values();
    }

    /**
     * Builds a JSON-like summary that lists, for each key, the declared type name and the class of
     * the current value; a missing value prints as the text null. Every entry ends with a comma,
     * and the last comma is deleted when the map is non-empty. Example: one key "a" declared as
     * String with no value gives PropertyMap{"a":{"Expected":"java.lang.String","Actual":"null"}}.
     */
    @Override
    public String toString() {
        String ret;
        if (null == propertyMap) {
            ret = "Null " + getClass().getSimpleName();
        } else {
            StringBuilder result = new StringBuilder(256);
            result.append("PropertyMap{");

            Iterator<Map.Entry<String, Property>> entrySet = propertyMap.entrySet().iterator();
            while (entrySet.hasNext()) {
                Map.Entry<String, Property> entry = entrySet.next();
                result.append("\"").append(entry.getKey()).append("\":{");

                Property property = entry.getValue();
                String expected = null != property && null != property.getType()
                        ? property.getType().getName()
                        : null;
                String actual = null != property && null != property.getObject()
                        ? property.getObject().getClass().getName()
                        : null;

                result.append("\"Expected\":\"").append(expected).append("\",");
                result.append("\"Actual\":\"").append(actual).append("\"}").append(",");
            }
            if (!propertyMap.isEmpty()) {
                result.deleteCharAt(result.length() - 1);
            }
            result.append('}');
            ret = result.toString();
        }
        return ret;
    }

    // +-----------------------------------------------------------------------------
    // | region: Convenience APIs
    // +-----------------------------------------------------------------------------
    public List<String> getSanitizationKeys() {
        // Collects the keys of sensitive properties and, recursively, those inside any property
        // whose value is a PropertySetContainer. Nested keys are added bare, without the parent
        // key, so the same key may appear more than once.
        ArrayList<String> sanitizationKeys = new ArrayList<>();

        for (Property property : getProperties()) {
            if (property.getTraits().isSensitive()) {
                sanitizationKeys.add(property.getKey());
            }

            if (property.getObject() instanceof PropertySetContainer) {
                PropertySetContainer container = (PropertySetContainer) property.getObject();
                sanitizationKeys.addAll(container.getPropertySet().getSanitizationKeys());
            }
        }

        return sanitizationKeys;
    }

    /**
     * Returns the current value of the named property, or null when the key is undefined or the
     * property holds no value. Every typed getter below builds on it.
     */
    @Nullable
    public final Object getObject(String propertyKey) {
        CommonContracts.requireNonEmptyString(propertyKey);

        Object object = null;
        Property property;
        if (null != this && null != (property = getProperty(propertyKey))) {
            object = property.getObject();
        }
        return object;
    }

    @Nullable
    public final Date getDate(String propertyKey) {
        // Returns null rather than throwing when the stored value has another type; getString
        // behaves the same way.
        Object object = getObject(propertyKey);
        return object instanceof Date
                ? (Date) object
                : null;
    }

    @Nullable
    public final String getString(String propertyKey) {
        Object object = getObject(propertyKey);
        return object instanceof String
                ? (String) object
                : null;
    }

    // Defaults to false
    @NonNull
    public final boolean getBoolean(String propertyKey) {
        return getBoolean(propertyKey, false);
    }

    // Returns requested default value if value for requested propertyKey is missing
    @NonNull
    public final boolean getBoolean(String propertyKey, boolean defaultValue) {
        // A value of any other type, such as the string "true", also yields the default.
        Object object = getObject(propertyKey);
        return object instanceof Boolean
                ? ((Boolean) object).booleanValue()
                : defaultValue;
    }

    @Nullable
    public final Number getNumber(String propertyKey) {
        // Any Number subclass passes, so the caller gets whatever numeric type the property
        // stored, for example Integer or Double.
        Object object = getObject(propertyKey);
        return object instanceof Number
                ? (Number) object
                : null;
    }

    // Returns 0 if value for requested propertyKey is missing
    @NonNull
    public final int getInt(String propertyKey) {
        // Narrows with intValue, so a stored Double 2.9 gives 2 and a Long 4294967297 gives 1. A
        // non-numeric value also gives 0.
        Number number = getNumber(propertyKey);
        return null != number ? number.intValue() : 0;
    }

    // Returns 0 if value for requested propertyKey is missing
    @NonNull
    public final long getLong(String propertyKey) {
        Number number = getNumber(propertyKey);
        return null != number ? number.longValue() : 0L;
    }

    // Returns 0 if value for requested propertyKey is missing
    @NonNull
    public final float getFloat(String propertyKey) {
        // floatValue can round large values: a Long 16777217 comes back as 16777216.
        Number number = getNumber(propertyKey);
        return null != number ? number.floatValue() : 0f;
    }

    // Returns 0 if value for requested propertyKey is missing
    @NonNull
    public final double getDouble(String propertyKey) {
        Number number = getNumber(propertyKey);
        return null != number ? number.doubleValue() : 0d;
    }
    // +-----------------------------------------------------------------------------
    // | endregion
    // +-----------------------------------------------------------------------------
}
