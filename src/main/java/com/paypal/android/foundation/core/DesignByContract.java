package com.paypal.android.foundation.core;

import java.util.Locale;

/**
 * Design-by-contract checks. {@link #require} guards what a method receives, {@link #ensure}
 * what a method has made; a failed check throws {@link DbCRequireException} or
 * {@link DbCEnsureException}. {@link #ensureAlways} is the check meant to hold in every build
 * type (e.g. debug-only entry points), and throws the same way.
 */
public class DesignByContract {

    public static void require(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new DbCRequireException(message(format, args), null);
        }
    }

    public static void ensure(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new DbCEnsureException(message(format, args), null);
        }
    }

    public static void ensureAlways(boolean condition, String format, Object... args) {
        ensure(condition, format, args);
    }

    private static String message(String format, Object... args) {
        String text = format;
        if (format != null && args != null && args.length > 0) {
            try {
                text = String.format(Locale.US, format, args);
            } catch (RuntimeException e) {
                text = format;
            }
        }
        return text;
    }

    /** Thrown when a precondition fails. */
    public static class DbCRequireException extends RuntimeException {
        public DbCRequireException(String message, Throwable cause) {
            super("### FAILED REQUIRE: " + message, cause);
        }
    }

    /** Thrown when a postcondition fails. */
    public static class DbCEnsureException extends RuntimeException {
        public DbCEnsureException(String message, Throwable cause) {
            super("### FAILED ENSURE: " + message, cause);
        }
    }
}
