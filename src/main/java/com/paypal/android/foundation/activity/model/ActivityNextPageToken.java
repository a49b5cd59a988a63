package com.paypal.android.foundation.activity.model;

/**
 * Token of the page that follows a page of activities; sent back as "nextPageToken".
 */
public class ActivityNextPageToken {

    private final String value;

    public ActivityNextPageToken(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
