package com.paypal.android.foundation.core.operations;

import com.paypal.android.foundation.core.message.FailureMessage;

/**
 * Receives the outcome of an {@link Operation}, on the UI thread.
 *
 * @param <TResult> the result type of the operation
 */
public interface OperationListener<TResult> {
    void onSuccess(TResult result);

    void onFailure(FailureMessage failureMessage);
}
