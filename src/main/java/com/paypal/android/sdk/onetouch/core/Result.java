package com.paypal.android.sdk.onetouch.core;

import com.paypal.android.sdk.onetouch.core.enums.ResultType;

/**
 * The outcome of a browser switch, as read from its return URI.
 */
public class Result {
    private final ResultType resultType;

    public Result(ResultType resultType) {
        this.resultType = resultType;
    }

    public ResultType getResultType() {
        return resultType;
    }
}
