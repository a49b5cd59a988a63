/*
 * Converts between JSON strings and enum constants for property parsing, with subclasses supplying
 * the enum class and a fallback constant. translateToComplexObject calls the enum's static valueOf
 * by reflection, and translateToSimpleObject uses toString. On either side a failed conversion is
 * logged and the fallback is returned instead of an exception being thrown.
 */
package com.paypal.android.foundation.core.message;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.PropertyTranslator;

import java.lang.reflect.InvocationTargetException;

public abstract class EnumPropertyTranslator<T> implements PropertyTranslator {
    private static DebugLogger logger = DebugLogger.getLogger(EnumPropertyTranslator.class);

    public abstract Class<T> getEnumClass();

    public abstract T getUnknown();

    public Class getSimpleType() {
        return String.class;
    }

    public Class getComplexType() {
        return getEnumClass();
    }

    /**
     * Input that is not a String skips reflection entirely and falls through to the fallback.
     */
    public Object translateToComplexObject(Object o) {
        CommonContracts.requireNonNull(o);
        Object complexObject = null;
        if (o != null && getSimpleType().isInstance(o)) {
            try {
                // valueOf is exact and case-sensitive. An unmatched name throws
                // IllegalArgumentException, which reflection wraps in InvocationTargetException.
                // For example, "networkunavailable" for Code is logged and becomes Unknown.
                complexObject = getEnumClass().getMethod("valueOf", new Class[]{String.class}).invoke(null, new Object[]{(String) o});
            } catch (NoSuchMethodException e) {
                logException(o, e.getMessage());
            } catch (InvocationTargetException e2) {
                logException(o, e2.getMessage());
            } catch (IllegalAccessException e3) {
                logException(o, e3.getMessage());
            }
        }
        // Also reached for non-String input, which has no exception to log and gets only this
        // warning.
        if (complexObject == null) {
            Object[] objArr = new Object[2];
            if (o == null) {
                o = "(null)";
            }
            objArr[0] = o;
            objArr[1] = getUnknown();
            logger.warning("unable to translate: [%s], will assign %s to code", objArr);
            complexObject = getUnknown();
        }
        return complexObject;
    }

    private void logException(Object object, String message) {
        logger.warning("Unable to translate %s to enum, this enum constant might not have been defined in %s. Exception: %s", object, getComplexType(), message);
    }

    /**
     * Anything that is not an instance of the enum class, such as a plain String, yields the
     * fallback's name; Kind.Unknown, for example, gives "Unknown".
     */
    public String translateToSimpleObject(Object o) {
        CommonContracts.requireAny(o);
        String str = null;
        if (o != null && getComplexType().isInstance(o)) {
            str = o.toString();
        }
        if (str == null) {
            Object[] objArr = new Object[1];
            if (o == null) {
                o = "(null)";
            }
            objArr[0] = o;
            logger.error("unable to translate: [%s]", objArr);
            str = getUnknown().toString();
        }
        return str;
    }
}
