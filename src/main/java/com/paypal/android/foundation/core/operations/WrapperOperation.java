package com.paypal.android.foundation.core.operations;

import com.paypal.android.foundation.core.message.FailureMessage;

/**
 * An operation that runs an internal operation and hands its caller a result converted by
 * {@link #getResult(Object)}; failures pass through unchanged.
 *
 * @param <TResult> the result type handed to the caller
 */
public abstract class WrapperOperation<TResult> extends Operation<TResult> {

    protected abstract Operation getInternalOperation();

    /** Converts the internal operation's result into this operation's result. */
    protected abstract TResult getResult(Object internalResult);

    @Override
    public void operate(final OperationListener<TResult> operationListener) {
        Operation internalOperation = getInternalOperation();
        internalOperation.operate(new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                completeWithResult(getResult(result), operationListener);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                completeWithMessage(failureMessage, operationListener);
            }
        });
    }

    @Override
    public boolean isCancelable() {
        return getInternalOperation().isCancelable();
    }

    @Override
    public void cancel() {
        getInternalOperation().cancel();
        super.cancel();
    }
}
