package com.paypal.android.foundation.core.util;

/**
 * ObjectUtil provides utility functions for object.
 */
public class ObjectUtil {

    /**
     * Indicates whether two objects are equal to the same object or not.
     *
     * @param a     object a
     * @param b     object b
     * @return      {@code true} if the two objects are equal to the same object or {@code false} otherwise.
     */
    public static boolean nullSafeEquals(final Object a, final Object b) {
        // Covers both the same instance and the case where both are null.
        if (a == b) {
            return true;
        }

        if ((a != null && b == null) || (a == null && b != null)) {
            return false;
        }

        // Both are non-null here, so calling equals on a cannot hit a null.
        return a.equals(b);
    }

    /**
     * Returns the hash code for an object.
     *
     * @param obj object
     * @return    object's hash code or 0 if the object is null
     */
    public static int nullSafeHashCode(final Object obj) {
        return (obj != null) ? obj.hashCode() : 0;
    }
}
