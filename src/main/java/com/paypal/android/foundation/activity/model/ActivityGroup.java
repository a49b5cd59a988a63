package com.paypal.android.foundation.activity.model;

/**
 * Group of activities a filter can ask for; sent by name as the "group" parameter.
 */
public enum ActivityGroup {
    Completed
}
