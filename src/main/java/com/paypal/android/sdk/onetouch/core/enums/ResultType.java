package com.paypal.android.sdk.onetouch.core.enums;

/**
 * How a browser switch ended.
 */
public enum ResultType {
    Error,
    Cancel,
    Success
}
