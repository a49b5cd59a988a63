/*
 * Converts between a JSON array of strings and a List of constants of one enum class.
 * translateToComplexObject hands each array string to a per-call EnumPropertyTranslator built from
 * the stored enum class and unknown value; translateToSimpleObject goes the other way, putting
 * each list element into a new JSONArray. Both directions log a warning and return null on the
 * wrong input type.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * translator for List<Enum>
 *
 */
public class EnumListPropertyTranslator<T extends Enum> implements PropertyTranslator {
    private static final DebugLogger logger = DebugLogger.getLogger(EnumListPropertyTranslator.class);

    //region Private properties
    private Class enumType;
    private Object unKnown;
    //endregion

    //region Construction / Destruction

    /**
     * Create EnumListPropertyTranslator instance with enum class template and unknown object
     *
     * @param enumType the enum class
     * @param unKnown the value used for unknown entries
     */
    public EnumListPropertyTranslator(Class<T> enumType, Object unKnown) {
        CommonContracts.requireNonNull(enumType);
        // The unknown value is checked against enumType because it is passed on as the unknown
        // value of each per-element translator.
        CommonContracts.requireTypeEqual(unKnown, enumType);

        this.enumType = enumType;
        this.unKnown = unKnown;
    }
    //endregion

    //region Public API
    @Override
    public Class getSimpleType() {
        return JSONArray.class;
    }

    @Override
    public Class getComplexType() {
        return List.class;
    }

    @Override
    public List<T> translateToComplexObject(Object simpleObject) {
        CommonContracts.requireAny(simpleObject);

        List<T> complexObject = null;
        // Null or non-JSONArray input skips translation and returns null after a warning, so
        // callers must handle a null list.
        if (simpleObject != null && getSimpleType().isInstance(simpleObject)) {
            JSONArray simpleObjectArray = (JSONArray) simpleObject;
            // The anonymous translator reuses EnumPropertyTranslator's single-value lookup,
            // reading the enum class and unknown value from this instance.
            PropertyTranslator enumTranslator = new EnumPropertyTranslator() {
                @Override
                public Class getEnumClass() {
                    return EnumListPropertyTranslator.this.enumType;
                }

                @Override
                public Object getUnknown() {
                    return EnumListPropertyTranslator.this.unKnown;
                }
            };

            complexObject = new ArrayList<>();
            for (int index = 0; index < simpleObjectArray.length(); index++) {
                String val = null;
                // A JSONException from getString drops only that element after a warning, so the
                // list may be shorter than the array: a three-entry array whose second read fails
                // yields two elements.
                try {
                    val = simpleObjectArray.getString(index);
                    complexObject.add((T) enumTranslator.translateToComplexObject(val));

                } catch (JSONException e) {
                    logger.warning("Error while translating value(%s)to Enum(%s)", val, enumType);
                }
            }

        } else {
            logger.warning("translateToComplexObject: Wrong object type received(%s), expected(%s)", simpleObject, getSimpleType());
        }

        return complexObject;
    }

    @Override
    public JSONArray translateToSimpleObject(Object complexObject) {
        CommonContracts.requireAny(complexObject);

        JSONArray jsonArray = null;
        if (complexObject != null && getComplexType().isInstance(complexObject)) {
            List<T> complexObjectList = (List<T>) complexObject;

            jsonArray = new JSONArray();
            for (T val : complexObjectList) {
                // Each enum constant is put into the array as the object itself, without going
                // through an element translator.
                jsonArray.put(val);
            }
        } else {
            logger.warning("translateToSimpleObject: Wrong object type received(%s), expected(%s)",
                    complexObject, getComplexType());
        }
        return jsonArray;
    }
    //endregion

}
