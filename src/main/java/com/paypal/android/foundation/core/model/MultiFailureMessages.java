package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.message.FailureMessageWithResourceInfo;

import java.util.List;

/**
 * Protocol for returning multiple messages
 */
public interface MultiFailureMessages {
    /**
     * Get all message identifiers in this JSON response, along with the contextual
     * information of which field caused it to exist.
     *
     * @return a list of FailureMessageWithResourceInfo containing the resource information
     */
    List<FailureMessageWithResourceInfo> getFailureMessagesWithResourceInfo();
}
