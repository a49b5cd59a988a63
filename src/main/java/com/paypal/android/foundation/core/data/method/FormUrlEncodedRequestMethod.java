/*
 * Request method that reports it requires data; its one factory builds a POST instance through the
 * protected name constructor.
 */
package com.paypal.android.foundation.core.data.method;

public class FormUrlEncodedRequestMethod extends DataRequestMethod {
    @Override
    public boolean requiresData() {
        return true;
    }

    protected FormUrlEncodedRequestMethod(String name) {
        super(name);
    }

    public static FormUrlEncodedRequestMethod Post() {
        return new FormUrlEncodedRequestMethod("POST");
    }
}
