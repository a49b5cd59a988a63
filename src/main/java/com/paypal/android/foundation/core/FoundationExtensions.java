package com.paypal.android.foundation.core;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Small helpers used by logging and parsing.
 */
public class FoundationExtensions {

    /** Simple class name of the object, or of the class itself when given a Class; null for null. */
    public static String getClassName(Object object) {
        if (object == null) {
            return null;
        }
        Class<?> cls = object instanceof Class ? (Class<?>) object : object.getClass();
        return cls.getSimpleName();
    }

    public static String stackTrace(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** Length of the string, 0 for null. */
    public static int stringLength(String string) {
        return string == null ? 0 : string.length();
    }
}
