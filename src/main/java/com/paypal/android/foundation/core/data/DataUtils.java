package com.paypal.android.foundation.core.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Helper methods to work with DataObjects.
 */
public class DataUtils {

    /**
     * Default encoding to use when URLEncoding data
     */
    public static final String DEFAULT_ENCODING = "UTF-8";
    private static final DebugLogger logger = DebugLogger.getLogger(DataUtils.class);

    /**
     * Concatenates parameters in the given map into one encoded URL-valid string that can be added to a URL.
     * Example: username=test1&password=burger+sliders
     *
     * @param params A <code>Map</code> of parameters to add to the URL, all String:String key/value pairs.
     * @return A URL encoded <code>String</code> of the given parameters, to append to a URL string.
     */
    public static String encodeParameters(Map<String, String> params) {
        // A null map fails the contract check; an empty map yields "".
        CommonContracts.requireNonNull(params);

        String encoded;
        StringBuilder stringBuilder = new StringBuilder();

        // The delimiter is empty before the first pair, so there is no leading or trailing "&".
        // For example, {a=1, b=x y} gives "a=1&b=x+y", with pairs in the map's iteration order.
        String delimiter = "";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            stringBuilder.append(delimiter);
            stringBuilder.append(encodeString(entry.getKey()));
            stringBuilder.append('=');
            stringBuilder.append(encodeString(entry.getValue()));
            delimiter = "&";
        }

        encoded = stringBuilder.toString();

        return encoded;
    }

    /**
     * Uses URLEncoder class to prepare a string for concatenating, so it will be valid for sending to a server.
     * See: {@link java.net.URLEncoder}
     *
     * @param data The assumed UTF8-encoded <code>String</code> data to convert to x-www-form encoded string.  If it
     *             does not use UTF8 encoding, there is potential for the encoding or decoding process to be incorrect.
     * @return The x-www-form encoded <code>String</code> or null if an error occured.
     */
    @Nullable
    public static String encodeString(@NonNull String data) {
        CommonContracts.requireNonNull(data);

        String encoded = null;

        try {
            // Form encoding turns spaces into "+", not "%20": "burger sliders" becomes
            // "burger+sliders".
            encoded = URLEncoder.encode(data, DataUtils.DEFAULT_ENCODING);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not expected to run. If it
            // did, the method would return null.
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }

        return encoded;
    }

    /**
     * Uses URLDecoder class to convert a string that was encoded for sending to a server back into a standard string.
     * See also: {@link java.net.URLDecoder}
     *
     * @param data The string that was previously encoded for sending to a server.
     * @return The un-encoded <code>String</code> or null if an error occured.
     */
    @Nullable
    public static String decodeString(@NonNull String data) {
        CommonContracts.requireNonNull(data);

        String decoded = null;

        try {
            // "+" decodes to a space. Malformed "%" sequences throw IllegalArgumentException,
            // which is not caught here.
            decoded = URLDecoder.decode(data, DataUtils.DEFAULT_ENCODING);
        } catch (UnsupportedEncodingException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }

        return decoded;
    }
}
