/*
 * Request method that reports it requires data and offers static factories for POST, PUT, PATCH
 * and DELETE; each call returns a new instance, because the constructor is protected.
 */
package com.paypal.android.foundation.core.data.method;

public class JsonArrayRequestMethod extends DataRequestMethod {
    @Override
    public boolean requiresData() { return true; }

    protected JsonArrayRequestMethod(String name) {
        super(name);
    }

    public static JsonArrayRequestMethod Post() { return new JsonArrayRequestMethod("POST"); }
    public static JsonArrayRequestMethod Put() { return new JsonArrayRequestMethod("PUT"); }
    public static JsonArrayRequestMethod Patch() { return new JsonArrayRequestMethod("PATCH"); }
    public static JsonArrayRequestMethod Delete() { return new JsonArrayRequestMethod("DELETE"); }
}
