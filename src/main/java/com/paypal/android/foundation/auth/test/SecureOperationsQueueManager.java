/*
 * Collects operations while authentication is pending and then releases them all at once.
 * queueOperationWrapper and takeAll share the lock on this object, but the dequeue methods run
 * operations and listeners outside that lock. So an operation or listener that queues new work
 * during the loop adds it to the freshly emptied queue for a later round rather than to the batch
 * being processed.
 */
package com.paypal.android.foundation.auth.test;

import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations waiting for authentication. On success each queued operation runs with its listener;
 * on failure each listener gets the failure. Either way the queue empties.
 */
public class SecureOperationsQueueManager {

    private final List<OperationWrapper> mQueue = new ArrayList<>();

    public synchronized void queueOperationWrapper(OperationWrapper operationWrapper) {
        mQueue.add(operationWrapper);
    }

    public void dequeueOperationsForSuccess() {
        for (OperationWrapper wrapper : takeAll()) {
            // The listener is passed through without the null check used on the failure path.
            wrapper.getOperation().operate(wrapper.getOperationListener());
        }
    }

    public void dequeueOperationsForFailure(FailureMessage failureMessage) {
        for (OperationWrapper wrapper : takeAll()) {
            OperationListener listener = wrapper.getOperationListener();
            if (listener != null) {
                listener.onFailure(failureMessage);
            }
        }
    }

    public void markCurrentQueuedOperationsAsFailed(FailureMessage failureMessage) {
        // Does the same as dequeueOperationsForFailure: each queued operation is removed and its
        // listener is told of the failure.
        dequeueOperationsForFailure(failureMessage);
    }

    private synchronized List<OperationWrapper> takeAll() {
        // Copying and clearing happen in one synchronized step, so an operation queued at the same
        // time lands in either this batch or the next, and is never lost or handed out twice.
        List<OperationWrapper> queued = new ArrayList<>(mQueue);
        mQueue.clear();
        return queued;
    }
}
