package com.paypal.android.sdk.onetouch.core.fpti;

/**
 * The steps of a browser switch that are tracked.
 */
public enum TrackingPoint {
    SwitchToBrowser,
    Error,
    Cancel,
    Return
}
