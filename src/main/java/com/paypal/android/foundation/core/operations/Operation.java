package com.paypal.android.foundation.core.operations;

import android.support.annotation.Nullable;

import bolts.Task;

import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The base Operation class that all operations derive from.
 *
 * @param <TResult>  The result type for the operation. This result will be passed to the listener when completeWithResult is issued.
 *
 */
public abstract class Operation<TResult> {
    private static DebugLogger logger = DebugLogger.getLogger(Operation.class);

    /**
     * Flag that indicates that the operation has been cancelled.
     */
    private boolean cancelled;

    /**
     * @deprecated
     */
    @Deprecated
    private boolean abandoned;
    /**
     * The {@link ChallengePresenter} for this operation
     */
    private ChallengePresenter challengePresenter;
    /**
     * Flag that indicates the callback failure message needs to be issued for cancel.
     * Cancel is not an error, and a callback is issued only when explicitly configured.
     */
    private boolean issueCancelCallBack;

    private List<String> sanitizationKeys;

    /**
     * Abstract method of how this operation is expected to run. This method should be simply understood
     * as the method that implements the work of this operation.
     *
     * @param operationListener  The listener for the operation.
     */
    public abstract void operate(OperationListener<TResult> operationListener);

    /**
     * Dispatches the successful result to the listener on the UI thread.
     *
     * @param completionResult The successful result of the operation.
     * @param operationListener The caller's {@link OperationListener} to pass the success to.
     */
    public final void completeWithResult(final TResult completionResult, final OperationListener<TResult> operationListener) {

        // Cancellation can happen while delivering callback, so we should still check for cancellation here
        if (cancelled) {
            logCancelForCompletedOperation(completionResult);
            // Cancelled while delivering callback, notify the UI with a cancel error if enabled (without any error message)
            completeWithCancelMessageIfApplicable(operationListener, null);
        } else if (null != operationListener) {
            // Delivery is queued on the UI thread executor, so cancel() can still run between
            // posting and delivery; hence the second check inside.
            Task.call(new Callable<Object>() {
                @Override
                public Object call() {
                    try {
                        if (cancelled) {
                            logCancelForCompletedOperation(completionResult);
                            // Cancelled while delivering callback, notify the UI with a cancel error if enabled (without any error message)
                            completeWithCancelMessageIfApplicable(operationListener, null);
                        } else {
                            logger.debug("call completeWithResult on listener: %s; result: %s", operationListener, completionResult);
                            operationListener.onSuccess(completionResult);
                        }
                    } catch (Exception e) {
                        // A throwing listener is only logged here, so the exception does not end
                        // up in the returned Task, which nothing reads.
                        logger.logException(DebugLogger.LogLevel.ERROR, e);
                    }
                    return null;
                }
            }, FoundationCore.UI_THREAD_EXECUTOR);
        } else {
            // A null listener is allowed: the result is dropped with only a warning, and no cancel
            // notice is sent either.
            logger.warning("Operation(%s) succeeded, listener is null, a callback will not be issued.", this);
        }
    }

    /**
     * Dispatches the failure message to the listener on the UI thread.
     *
     * @param message The failure message instance.
     * @param operationListener The caller's {@link OperationListener} to pass the failure to.
     */
    public final void completeWithMessage(final FailureMessage message, final OperationListener operationListener) {

        // Cancellation can happen while delivering callback, so we should still check for cancellation here
        if (cancelled) {
            logCancelForFailedOperation(message);
            // Cancelled while delivering callback, notify the UI with a cancel error if enabled
            completeWithCancelMessageIfApplicable(operationListener, message);
        } else if (null != operationListener) {
            // Same two-stage cancel check as completeWithResult. Here the cancel notice can carry
            // the failure's error code.
            Task.call(new Callable<Object>() {
                @Override
                public Object call() {
                    try {
                        if (cancelled) {
                            logCancelForFailedOperation(message);
                            // Cancelled while delivering callback, notify the UI with a cancel error if enabled
                            completeWithCancelMessageIfApplicable(operationListener, message);
                        } else {
                            logger.debug("call completeWithMessage on listener: %s; message: %s", operationListener, message);
                            operationListener.onFailure(message);
                        }
                    } catch (Exception e) {
                        logger.logException(DebugLogger.LogLevel.ERROR, e);
                    }
                    return null;
                }
            }, FoundationCore.UI_THREAD_EXECUTOR);
        } else {
            logger.warning("Operation(%s) failed, listener is null, a callback will not be issued.", this);
        }
    }

    /**
     * Method to issue the callback failure message for cancel if applicable.
     * The callback is issued only if the cancel callback is enabled.
     * @param listener OperationListener defined by UI
     * @param failureMessage - The failure message; can be null if no failure message to deliver case.
     */
    private  final void completeWithCancelMessageIfApplicable(@Nullable final OperationListener listener,
                                                             @Nullable final FailureMessage failureMessage) {

        // If listener is present and cancel call back is enabled, then send
        //    the callback on UI thread.
        if (null != listener && issueCancelCallBack) {
            // Only reached for cancelled operations, and only when the cancel callback was
            // enabled. The cancel notice replaces the original outcome. A failure's error code
            // becomes the message of the cause Exception, while a cancelled success passes no
            // cause.
            Task.call(new Callable<Object>() {
                @Override
                public Object call() {
                    try {
                        listener.onFailure(ClientMessage.messageWithCode(ClientMessage.Code.OperationCancelled,
                                failureMessage != null ? new Exception(failureMessage.getErrorCode()) : null));
                    } catch (Exception e) {
                        logger.logException(DebugLogger.LogLevel.ERROR, e);
                    }
                    return null;
                }
            }, FoundationCore.UI_THREAD_EXECUTOR);
        }
    }

    /**
     *  {@link ChallengePresenter} getter for this operation.
     *
     * @return The challenge presenter for this operation.
     */
    public ChallengePresenter getChallengePresenter() {
        return challengePresenter;
    }

    /**
     * {@link ChallengePresenter} setter for this operation.
     *
     * @param challengePresenter The challenge presenter.
     */
    public void setChallengePresenter(ChallengePresenter challengePresenter) {
        this.challengePresenter = challengePresenter;
    }

    /**
     * Marks the operation as cancelled if it is cancelable; results are not delivered once cancelled.
     */
    public void cancel() {
        // isCancelable() is false unless a subclass overrides it, so by default this only logs and
        // results are still delivered.
        if (isCancelable()) {
            cancelled = true;
        } else {
            logger.warning("Operation WILL NOT be cancelled as this operation does not support cancel action.");
        }
    }

    /**
     * Enables a failure callback that tells the OperationListener that the operation has been cancelled.
     * Has effect only for cancelable operations.
     *
     * @param enableCancelCallback Flag to enable the callback.
     */
    protected void setCancelCallbackEnabled(boolean enableCancelCallback) {
        // Ignored for non-cancelable operations. The flag can only become true while
        // isCancelable() returns true at the time of the call.
        if (isCancelable()) {
            this.issueCancelCallBack = enableCancelCallback;
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * A boolean that indicates if the Operation can be cancelled.
     *
     * @return Flag that indicates if an operation can be cancelled.
     */
    public boolean isCancelable() {
        // Subclasses return true to make cancel() and setCancelCallbackEnabled() take effect.
        return false;
    }


    /**
     * Abandons the operation, note that the operation will still continue to do operations, only callbacks are disabled
     * @deprecated
     */
    @Deprecated
    public void abandon() {
        // Unlike cancel(), this sets the flag without checking isCancelable(), so even
        // non-cancelable operations stop delivering. No cancel notice follows, because the
        // callback flag stays false for them.
        cancelled = true;
    }

    /**
     * Checks if the operation has been abandoned.
     * @return  {@code true} if the op has been abandoned.
     * @deprecated
     */
    @Deprecated
    public boolean isAbandoned() {
        // Reads the same flag as isCancelled(), so a plain cancel() also reports as abandoned.
        return cancelled;
    }

    protected List<String> getSanitizationKeys() {
        return sanitizationKeys;
    }

    protected void setSanitizationKeys(List<String> sanitizationKeys) {
        this.sanitizationKeys = sanitizationKeys;
    }

    private void logCancelForFailedOperation(FailureMessage message) {
        // Do not treat the cancellation error as an error, when failure notified from
        //    underneath layers.
        if(null != message && !ClientMessage.Code.DataTransactionCanceled.toString().equals(message.getErrorCode())) {
            logger.debug("Operation(%s) failed(%s), cancelled at delivery. Call back will not be issued.",
                    this, message);
        }
    }

    private void logCancelForCompletedOperation(TResult completionResult) {
        logger.debug("Operation(%s) succeeded(%s), cancelled at delivery. Call back will not be issued.", this, completionResult);

    }
}
