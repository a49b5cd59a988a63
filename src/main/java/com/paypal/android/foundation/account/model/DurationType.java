/*
 * Units a DurationElement can carry, with UNKNOWN serving as the translator's unknown value.
 */
package com.paypal.android.foundation.account.model;

public enum DurationType {
    IMMEDIATE,
    MINUTES,
    HOURS,
    DAYS,
    UNKNOWN
}
