package com.paypal.android.foundation.core.operations;

import com.paypal.android.foundation.core.message.FailureMessage;

/**
 * Receives the outcome of an {@link Operation}, on the UI thread.
 *
 * @param <TResult> the result type of the operation
 */
public abstract class OperationListener<TResult> {
    public abstract void onSuccess(TResult result);

    public abstract void onFailure(FailureMessage failureMessage);
}
