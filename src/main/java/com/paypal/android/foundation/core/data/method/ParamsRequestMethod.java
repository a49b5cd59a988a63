/*
 * Request method that keeps the requiresData behaviour of DataRequestMethod; its GET and DELETE
 * factories return a new object on each call.
 */
package com.paypal.android.foundation.core.data.method;

public class ParamsRequestMethod extends DataRequestMethod {

    protected ParamsRequestMethod(String name) {
        super(name);
    }

    public static ParamsRequestMethod Get() {
        return new ParamsRequestMethod("GET");
    }

    public static ParamsRequestMethod Delete() { return new ParamsRequestMethod("DELETE"); }
}
