/*
 * Request method that reports it requires data; its single factory returns a new POST instance.
 */
package com.paypal.android.foundation.core.data.method;

public class RawRequestMethod extends DataRequestMethod {
    @Override
    public boolean requiresData() {
        return true;
    }

    protected RawRequestMethod(String name) {
        super(name);
    }

    public static RawRequestMethod Post() {
        return new RawRequestMethod("POST");
    }
}
