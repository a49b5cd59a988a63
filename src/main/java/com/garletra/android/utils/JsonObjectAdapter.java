/*
 * Builds a Gson configuration that passes JsonObject values through unchanged in both directions,
 * turns off HTML escaping and serializes only fields marked with @Expose. Callers get the builder
 * back, so they can add more settings before calling create.
 */
package com.garletra.android.utils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class JsonObjectAdapter {
    public static GsonBuilder GsonBuilder() {
        // JsonObject values are passed through as they are
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(JsonObject.class,
                new JsonDeserializer<JsonObject>() {
                    @Override
                    public JsonObject deserialize(JsonElement json,
                                                  Type typeOfT, JsonDeserializationContext context)
                            throws JsonParseException {
                        // The element is returned without copying; the cast throws
                        // ClassCastException when a JsonObject field receives a non-object element
                        // such as an array.
                        return (JsonObject) json;
                    }
                });
        builder.registerTypeAdapter(JsonObject.class,
                new JsonSerializer<JsonObject>() {
                    @Override
                    public JsonElement serialize(JsonObject src,
                                                 Type typeOfSrc, JsonSerializationContext context) {
                        return src;
                    }
                });
        builder.disableHtmlEscaping();
        builder.excludeFieldsWithoutExposeAnnotation();
        return builder;
    }
}
