/*
 * Contract for building an ErrorResponse from a status code plus optional headers and JSON body;
 * it may return null.
 */
package com.paypal.android.foundation.core.data;

import android.support.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

public interface ErrorDeserializer {

    @Nullable
    ErrorResponse deserialize(int statusCode,
                              @Nullable Map<String, String> headers,
                              @Nullable JSONObject bodyJSON);

}
