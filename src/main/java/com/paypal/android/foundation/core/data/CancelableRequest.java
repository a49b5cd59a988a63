package com.paypal.android.foundation.core.data;

/**
 * DataTransaction.cancel forwards to this once setCancelableRequest has attached an
 * implementation.
 */
public interface CancelableRequest {

    /**
     * This enables the underlying request to be cancelled.
     */
    void cancel();
}
