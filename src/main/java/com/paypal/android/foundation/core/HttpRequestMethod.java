package com.paypal.android.foundation.core;

/**
 * HTTP verbs a service operation can be built with.
 */
public enum HttpRequestMethod {
    GET,
    POST,
    PUT,
    PATCH,
    DELETE,
    /** A verb the model translator does not know. */
    Unknown
}
