package com.paypal.android.foundation.core.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.test.MockServer;
import com.paypal.android.foundation.core.test.TransactionPlayer;
import com.paypal.android.foundation.core.test.TransactionRecorder;

/**
 * Used outside debug mode. Every method is a no-op, getters return null, and server responses are
 * never reported as disabled.
 */
class DataTransceiverNonDebugConfig implements DataTransceiverDeveloperConfig {

    @Override
    public void logRequest(DataTransaction transaction) {
        /* Non-debug no-op */
    }

    /**
     * @Debug only. This tool can only be seen and used in DEBUG mode
     *
     * Does nothing in non-debug mode
     */
    @Override
    public void logResponse(DataTransaction transaction) {
        /* Non-debug no-op */
    }

    /**
     * Does nothing in non-debug mode
     */
    @Override
    public void removeTransactionRecorder() {
        /* Non-debug no-op */
    }

    /**
     * Returns null even for CREATE_ON_NULL, so callers must handle a missing recorder.
     */
    @Override
    public TransactionRecorder getTransactionRecorder(@NonNull DataTransceiverDeveloperConfig.TransactionCreateMode mode) {
        return null;
    }

    @Override
    public void removeTransactionPlayer() {
        /* Non-debug no-op */
    }

    @Nullable
    @Override
    public TransactionPlayer getTransactionPlayer(@NonNull DataTransceiverDeveloperConfig.TransactionCreateMode mode) {
        return null;
    }

    /**
     * Does nothing in non-debug mode
     *
     */
    @Override
    public void recordTransaction(DataTransaction transaction) {
        /* Non-debug no-op */
    }

    /**
     * Always null, whatever was passed to useMockServer.
     */
    @Override
    public MockServer getMockServer() {
        return null;
    }

    @Override
    public void initMockServerIfApplicable() {
        /* Non-debug no-op */
    }

    @Override
    public boolean isDisableServerResponses() {
        return false;
    }

    @Override
    public void setDisableServerResponses(boolean disableServerResponse) {
        /* Non-debug no-op */
    }

    @Override
    public void useMockServer(MockServer mockServer) {
        /* Non-debug no-op */
    }

    @Override
    public void disableMockServerUse(boolean reloadLocalMockData) {
        /* Non-debug no-op */
    }

    @Override
    public void disableMockServerUse() {
        /* Non-debug no-op */
    }
}
