/*
 * Base Android test case that prepares FoundationCore for each test and runs asynchronous
 * operations to completion. setUp sets logging and the device country, then starts the recording
 * or playback hooks from FoundationTestUtils. Those hooks read their switches through the app
 * context that FoundationCore.setup supplies, so that call must stay ahead of them; tearDown
 * undoes both hooks. _testOperation runs an Operation through OperationsProxy and blocks on a
 * CountDownLatch. A continuation may return an OperationNext, which runs the next operation on the
 * same latch, so a chain counts down once, at its end, and only the outermost call waits.
 */
package com.paypal.android.foundation.core.test;

import android.test.AndroidTestCase;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;

public class FoundationCoreTestCase extends AndroidTestCase {
    /**
     * Timeouts in seconds: VAL_timeoutShort also bounds the waits in FoundationTestUtils, and
     * VAL_timeoutMedium is the default for _testOperation and waitForCompletion.
     */
    protected static final int VAL_timeoutLong = 90;
    protected static final int VAL_timeoutMedium = 60;
    protected static final int VAL_timeoutShort = 30;

    @Override
    public void setUp() throws Exception {
        super.setUp();
        DebugLogger.getRootLogger().overrideLevel(DebugLogger.LogLevel.DEBUG);
        FoundationCore.setup(getContext());
        FoundationCore.loggingConfig().setCreateCurlCallsInLogs(true);
        FoundationCore.loggingConfig().setPrettyCurlJsonOutput(true);
        FoundationCore.loggingConfig().setShowRawLogs(true);
        FoundationCore.deviceInfo().setCountryCode("US");
        FoundationTestUtils.enableAndStartTransactionRecordingIfApplicable(this);
        FoundationTestUtils.startTransactionPlayerIfApplicable(this, true);
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
        FoundationTestUtils.disableTransactionRecordingIfAny();
        FoundationTestUtils.disableTransactionPlayerIfAny();
    }

    public <T> void _testOperation(Operation<T> operation, final OperationContinuation<T> operationSuccess, final OperationContinuation operationFailure, int timeoutSeconds, CountDownLatch latch) {
        CommonContracts.requireNonNull(operation);
        CommonContracts.requireAny(operationSuccess);
        CommonContracts.requireAny(operationFailure);
        CommonContracts.requireAny(latch);
        // A caller-supplied latch means this call is one step in a chain and an earlier caller
        // waits on it; otherwise a fresh one-count latch is made here and awaited below.
        final CountDownLatch doneLatch = latch == null ? new CountDownLatch(1) : latch;

        OperationsProxy operationsProxy = new OperationsProxy();
        operationsProxy.executeOperation(operation, new OperationListener<T>() {
            @Override
            public void onSuccess(T result) {
                // A success with no success continuation fails the test. A continuation that
                // returns null ends the chain by counting the latch down, while a returned
                // OperationNext keeps the latch open for the next step.
                if (operationSuccess != null) {
                    OperationNext next = operationSuccess.next(result, doneLatch);
                    if (next != null) {
                        next.run();
                    } else {
                        doneLatch.countDown();
                    }
                } else {
                    Assert.fail();
                }
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                // Handled the same way as onSuccess: an unexpected failure fails the test, and the
                // latch is released only when no further step is returned.
                if (operationFailure != null) {
                    OperationNext next = operationFailure.next(failureMessage, doneLatch);
                    if (next != null) {
                        next.run();
                    } else {
                        doneLatch.countDown();
                    }
                } else {
                    Assert.fail();
                }
            }
        });

        // only wait here when the latch was created locally
        if (latch == null) {
            try {
                // await returns false when the chain does not finish in time, e.g. after 60
                // seconds with the three-argument overload, and that fails the test.
                if (!doneLatch.await(timeoutSeconds, TimeUnit.SECONDS)) {
                    fail();
                }
            } catch (InterruptedException e) {
                // interruption is ignored
            }
        }
    }

    /**
     * Blocks for up to VAL_timeoutMedium (60) seconds; unlike _testOperation, an interruption here
     * fails the test.
     */
    public void waitForCompletion(CountDownLatch latch) {
        try {
            if (!latch.await(VAL_timeoutMedium, TimeUnit.SECONDS)) {
                fail();
            }
        } catch (InterruptedException e) {
            fail();
        }
    }

    protected <T> void _testOperation(Operation<T> operation, OperationContinuation<T> operationSuccess, OperationContinuation operationFailure, int timeoutSeconds) {
        _testOperation(operation, operationSuccess, operationFailure, timeoutSeconds, null);
    }

    protected <T> void _testOperation(Operation<T> operation, OperationContinuation<T> operationSuccess, OperationContinuation operationFailure) {
        _testOperation(operation, operationSuccess, operationFailure, VAL_timeoutMedium, null);
    }

    /**
     * A deferred next step of a chain: a continuation returns it, and the listener in
     * _testOperation runs it.
     */
    public class OperationNext<T extends DataObject> {
        private Operation<T> operation;
        private OperationContinuation operationSuccess;
        private OperationContinuation operationFailure;
        private CountDownLatch latch;

        public OperationNext(Operation<T> operation, OperationContinuation operationSuccess, OperationContinuation operationFailure, CountDownLatch latch) {
            CommonContracts.requireNonNull(operation);
            CommonContracts.requireAny(operationSuccess);
            CommonContracts.requireAny(operationFailure);
            CommonContracts.requireAny(latch);

            this.operation = operation;
            this.operationSuccess = operationSuccess;
            this.operationFailure = operationFailure;
            this.latch = latch;
        }

        public void run() {
            // Passing the chain's latch makes this nested call skip the wait, which leaves the
            // outermost _testOperation to wait for the whole chain.
            _testOperation(operation, operationSuccess, operationFailure, 0, latch);
        }
    }

    public abstract class OperationContinuation<T> {
        protected OperationContinuation() {
        }

        /**
         * Returns the next step to run, or null to end the chain and count the latch down; latch
         * is the chain's latch, for handing on to a returned OperationNext.
         */
        protected abstract OperationNext next(T result, CountDownLatch latch);
    }

    public abstract class OperationSuccess<T> extends OperationContinuation<T> {
        protected OperationSuccess() {
            super();
        }

        @Override
        protected final OperationNext next(T result, CountDownLatch latch) {
            success(result);
            return null;
        }

        protected abstract void success(T result);
    }

    public abstract class OperationFailure<T> extends OperationContinuation<T> {
        protected OperationFailure() {
            super();
        }

        @Override
        protected final OperationNext next(T result, CountDownLatch latch) {
            // onFailure passes the FailureMessage in as result, so this cast holds when the object
            // is given as the failure continuation.
            failure((FailureMessage)result);
            return null;
        }

        protected abstract void failure(FailureMessage failure);
    }
}
