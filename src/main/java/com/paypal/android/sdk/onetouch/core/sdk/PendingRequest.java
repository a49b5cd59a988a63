/*
 * Immutable holder for the outcome of preparing an app or browser switch: whether it succeeded,
 * which target it chose, the client metadata id and the intent to launch.
 */
package com.paypal.android.sdk.onetouch.core.sdk;

import android.content.Intent;

import com.paypal.android.sdk.onetouch.core.enums.RequestTarget;

/**
 * Contains all the required data to trigger App or Browser Switch.
 *
 */
public class PendingRequest {

    /**
     * All four fields are final and set only in the constructor, so an instance can be handed
     * between components without being changed.
     */
    private final boolean success;
    private final RequestTarget requestTarget;
    private final String clientMetadataId;
    private final Intent intent;

    public PendingRequest(boolean success, RequestTarget requestTarget, String clientMetadataId, Intent intent) {
        this.success = success;
        this.requestTarget = requestTarget;
        this.clientMetadataId = clientMetadataId;
        this.intent = intent;
    }

    public boolean isSuccess() {
        return success;
    }

    public RequestTarget getRequestTarget() {
        return requestTarget;
    }

    public String getClientMetadataId() {
        return clientMetadataId;
    }

    public Intent getIntent() {
        return intent;
    }
}
