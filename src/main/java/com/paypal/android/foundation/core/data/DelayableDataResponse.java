/*
 * DataResponse that also stores an integer delay, which is 0 when the three-argument constructor
 * is used; the class only holds and returns it.
 */
package com.paypal.android.foundation.core.data;

import java.util.Map;

public class DelayableDataResponse extends DataResponse {

    private final int delay;

    public DelayableDataResponse(int statusCode, Map<String, String> headers, byte[] data) {
        this(statusCode, headers, data, 0);
    }

    public DelayableDataResponse(int statusCode, Map<String, String> headers, byte[] data, int delay) {
        super(statusCode, headers, data);
        this.delay = delay;
    }

    public int getDelay() {
        return this.delay;
    }

}
