package com.paypal.android.foundation.core.operations;

import android.support.annotation.Nullable;

import bolts.Task;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;

import java.util.concurrent.Callable;

/**
 * An {@link Operation} that runs work asynchronously.
 */
public abstract class AsyncDataOperation<TResult> extends Operation<TResult> {
    private static DebugLogger logger = DebugLogger.getLogger(AsyncDataOperation.class);

    private OperationListener mOperationListener;

    /**
     * Stores the listener and runs {@link #action()} on a background thread.
     *
     * @param operationListener The listener for the results.
     */
    @Override
    public final void operate(OperationListener operationListener) {
        CommonContracts.requireAny(operationListener);
        // The listener is stored before the background task starts, so action() can read it
        // through getOperationListener().
        mOperationListener = operationListener;

        // The returned Task is not kept. Results reach the listener through calls that action()
        // makes using getOperationListener(), or as an Unknown failure when action() throws.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                CommonContracts.ensureNotMainThread();
                logger.debug("executing action");
                try {
                    action();
                } catch (Exception e) {
                    completeWithMessage(ClientMessage.messageWithCode(ClientMessage.Code.Unknown, e), mOperationListener);
                }
                return null;
            }
        });
    }

    public abstract void action();

    /**
     * Null until operate() has been called.
     */
    @Nullable
    protected final OperationListener getOperationListener() {
        return mOperationListener;
    }
}
