/*
 * Exposes the C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.paypal.android.telcel;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="paypal.com.testapp01.permission.C2D_MESSAGE";
    }
}
