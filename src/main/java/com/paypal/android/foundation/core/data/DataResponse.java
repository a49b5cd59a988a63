/*
 * Holds a response's status code, headers and body bytes, and decodes the body to a UTF-8 string
 * once in the constructor so getResponseString and toString share the result.
 */
package com.paypal.android.foundation.core.data;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.log.DebugLogger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class DataResponse {
    private static final DebugLogger logger = DebugLogger.getLogger(DataResponse.class);

    private final int statusCode;

    private final @Nullable
    Map<String, String> headers;

    private final @Nullable
    byte[] data;

    private final @Nullable
    String responseString;

    /**
     * Any status code is accepted; nothing here checks it for success.
     */
    public DataResponse(int statusCode,
                        @Nullable Map<String, String> headers,
                        @Nullable byte[] data) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.data = data;
        this.responseString = getString(data);
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    @Nullable
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    @Nullable
    public byte[] getData() {
        return this.data;
    }

    @Nullable
    public String getResponseString() {
        return responseString;
    }

    /**
     * The whole decoded body is printed as is, with no sanitizing; it is left out only when the
     * body was null or could not be decoded.
     */
    @Override
    public String toString() {
        StringBuilder dataResponse = new StringBuilder();
        dataResponse.append("DataResponse {");
        dataResponse.append("statusCode=").append(statusCode);
        dataResponse.append(", headers=").append(headers);
        if (responseString != null) {
            dataResponse.append(", responseString='").append(responseString).append('\'');
        }
        dataResponse.append('}');
        return dataResponse.toString();
    }

    /**
     * Null data gives a null string and empty data gives an empty string. If UTF-8 decoding is
     * unavailable, the exception is logged and null is returned.
     */
    private String getString(byte[] data) {
        String text = null;
        if (data != null) {
            try {
                // Convert the data to a string using utf-8 encoding.
                text = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                DataResponse.logger.logException(DebugLogger.LogLevel.ERROR, e);
            }
        }
        return text;
    }
}
