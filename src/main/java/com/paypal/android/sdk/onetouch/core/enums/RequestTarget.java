package com.paypal.android.sdk.onetouch.core.enums;

/**
 * Where a pending request is switched to: the app or the browser.
 */
public enum RequestTarget {
    App,
    Browser
}
