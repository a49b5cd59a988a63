package com.paypal.android.foundation.core.util;

import java.nio.charset.Charset;

/**
 * Base64 of a string's UTF-8 bytes, on one line (no wrapping).
 */
public class Base64 {

    public static String encode(String value) {
        return android.util.Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), android.util.Base64.NO_WRAP);
    }
}
