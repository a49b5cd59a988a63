/*
 * Provides requireNonNull, which returns its argument unchanged or throws NullRequireException for
 * null.
 */
package com.paypal.android.telcel.commonFromBase;

import com.crashlytics.android.Crashlytics;

public class CommonContracts {


    public static <T> T requireNonNull(T o) {
        if (o == null) {
            throw new NullRequireException("### FAILED REQUIRE: object cannot be null.");
        }
        return o;
    }

    static class NullRequireException extends RuntimeException {

        NullRequireException(String message) {
            super(message);
            // Logged at construction, so Crashlytics records each failure even when a caller
            // catches it.
            Crashlytics.logException(this);
        }
    }
}
