package com.paypal.android.foundation.core.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.message.FailureMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs operations for one client (e.g. a screen) and keeps track of those still running, so the
 * client can cancel them all at once. After {@link #cancelAll()} the proxy hands no further
 * results of those operations to their listeners.
 */
public class OperationsProxy {
    private final List<Operation> runningOperations = new ArrayList<>();

    public <TResult> void executeOperation(final Operation<TResult> operation, final OperationListener<TResult> listener) {
        CommonContracts.requireNonNull(operation);
        CommonContracts.requireAny(listener);
        synchronized (runningOperations) {
            runningOperations.add(operation);
        }
        operation.operate(new OperationListener<TResult>() {
            @Override
            public void onSuccess(TResult result) {
                if (finished(operation) && listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                if (finished(operation) && listener != null) {
                    listener.onFailure(failureMessage);
                }
            }
        });
    }

    /** Cancels every operation this proxy still runs. */
    public void cancelAll() {
        List<Operation> operations;
        synchronized (runningOperations) {
            operations = new ArrayList<>(runningOperations);
            runningOperations.clear();
        }
        for (Operation operation : operations) {
            operation.cancel();
        }
    }

    /** @return true when the operation was still tracked (not cancelled through this proxy) */
    private boolean finished(Operation operation) {
        synchronized (runningOperations) {
            return runningOperations.remove(operation);
        }
    }
}
