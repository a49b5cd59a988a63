/*
 * Request method whose requiresData returns true; the POST, PUT, PATCH and DELETE factories each
 * build a fresh instance from the protected name constructor.
 */
package com.paypal.android.foundation.core.data.method;

public class JsonObjectRequestMethod extends DataRequestMethod {
    @Override
    public boolean requiresData() { return true; }

    /**
     * Protected, so outside code obtains instances from the factories below or through a subclass.
     */
    protected JsonObjectRequestMethod(String name) {
        super(name);
    }

    public static JsonObjectRequestMethod Post() { return new JsonObjectRequestMethod("POST"); }
    public static JsonObjectRequestMethod Put() { return new JsonObjectRequestMethod("PUT"); }
    public static JsonObjectRequestMethod Patch() { return new JsonObjectRequestMethod("PATCH"); }
    public static JsonObjectRequestMethod Delete() { return new JsonObjectRequestMethod("DELETE"); }
}
