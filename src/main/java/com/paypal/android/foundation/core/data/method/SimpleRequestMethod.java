/*
 * Request method that does not override requiresData, so it keeps whatever DataRequestMethod
 * returns; the GET, DELETE and POST builders each return a new instance.
 */
package com.paypal.android.foundation.core.data.method;

public class SimpleRequestMethod extends DataRequestMethod {

    /**
     * Protected, so outside code goes through the static builders below or a subclass rather than
     * naming methods freely.
     */
    protected SimpleRequestMethod(String name) {
        super(name);
    }

    //------------------------------------------------------------------------------------------------------------------------------------------
    // Public static builder methods
    //------------------------------------------------------------------------------------------------------------------------------------------
    public static SimpleRequestMethod Get() {
        return new SimpleRequestMethod("GET");
    }
    public static SimpleRequestMethod Delete() {
        return new SimpleRequestMethod("DELETE");
    }
    public static SimpleRequestMethod Post() {
        return new SimpleRequestMethod("POST");
    }
}
