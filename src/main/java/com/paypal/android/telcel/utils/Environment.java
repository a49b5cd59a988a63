package com.paypal.android.telcel.utils;

/**
 * The server environments the app can talk to. Endpoint maps each one to its base URI, client id
 * and redirect URL.
 */
public enum Environment {
    LIVE,
    STAGE,
    SANDBOX
}
