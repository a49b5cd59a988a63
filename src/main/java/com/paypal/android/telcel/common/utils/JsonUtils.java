package com.paypal.android.telcel.common.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads JSON kept in raw resources.
 */
public class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Parses the raw resource as one JSON object (UTF-8). A resource that cannot be read or is not
     * a JSON object throws IllegalStateException.
     */
    public static JSONObject processJSON(int resourceId, Context context) throws IllegalStateException {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read JSON resource " + resourceId, e);
        }
    }
}
