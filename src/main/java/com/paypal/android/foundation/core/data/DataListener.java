package com.paypal.android.foundation.core.data;

/**
 * A transaction holds at most one listener, and it may be null, so callers check getListener
 * before calling it.
 */
public abstract class DataListener {

    /**
     * Called when a transaction succeeds. The request and response are available in the
     * passed transaction.
     *
     * @param dataTransaction Data transaction.
     */
    public abstract void onSuccess(DataTransaction dataTransaction);

    /**
     * Called when a transaction fails. The dataTransaction can be inspected to find
     * the failure.
     *
     * @param dataTransaction Data transaction.
     */
    public abstract void onFailure(DataTransaction dataTransaction);
}
