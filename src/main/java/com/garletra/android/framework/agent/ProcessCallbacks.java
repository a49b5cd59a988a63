package com.garletra.android.framework.agent;

import com.dorrotro.android.client.appsdk.ResultType;

/**
 * Receives the result of the asynchronous NotifyResponse, on the main thread.
 */
public interface ProcessCallbacks {

    /**
     * Called after the asynchronous notify request has completed
     *
     * @param result the result type
     */
    void NotifyResponseCompleted(ResultType result);

}
