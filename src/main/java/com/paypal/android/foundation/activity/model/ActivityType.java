package com.paypal.android.foundation.activity.model;

/**
 * Kind of an activity. getId gives the value sent as the "type" query parameter; filters send the
 * constant names.
 */
public enum ActivityType {
    Payment("PAYMENT"),
    MoneyRequest("MONEY_REQUEST"),
    Unknown("UNKNOWN");

    private final String id;

    ActivityType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
