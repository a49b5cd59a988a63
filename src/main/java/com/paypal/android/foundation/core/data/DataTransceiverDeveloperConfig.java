package com.paypal.android.foundation.core.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.test.MockServer;
import com.paypal.android.foundation.core.test.TransactionPlayer;
import com.paypal.android.foundation.core.test.TransactionRecorder;

/**
 *  Developer only functionality
 *
 * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
 * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
 *    ! DO NOT SHIP CODE BASED ON THIS INTERFACE !
 * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
 * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
 */
public interface DataTransceiverDeveloperConfig {

    /**
     * DEFAULT returns whatever instance exists, possibly null; CREATE_ON_NULL lets the
     * implementation create one first. The non-debug implementation returns null in both modes.
     */
    enum TransactionCreateMode {
        DEFAULT, CREATE_ON_NULL
    }

    /**
     * @Debug only. This functionality can only be used in DEBUG mode
     */
    void logRequest(DataTransaction transaction);

    /**
     * @Debug only. This tool can only be seen and used in DEBUG mode
     *
     * Log response
     */
    void logResponse(DataTransaction transaction);

    /**
     * @Debug only. This functionality can only be used in DEBUG mode
     *
     * Remove existing transaction recorder.
     */
    void removeTransactionRecorder();

    /**
     * @Debug Only. This functionality can only be used in DEBUG mode
     *
     * Get the instance scoped transactionRecorder
     *
     * @return TransactionRecorder instance or null
     */
    @Nullable
    TransactionRecorder getTransactionRecorder(@NonNull TransactionCreateMode mode);

    /**
     * @Debug only. This functionality can only be used in DEBUG mode
     *
     * Remove existing transaction player
     */
    void removeTransactionPlayer();

    /**
     * @Debug Only. This functionality can only be used in DEBUG mode
     *
     * Get the instance scoped transactionPlayer
     *
     * @return TransactionPlayer instance or null
     */
    @Nullable
    TransactionPlayer getTransactionPlayer(@NonNull TransactionCreateMode mode);

    /**
     * @Debug only. This functionality can only be used in DEBUG mode
     *
     * Sets a transaction to be recorded by the active transaction recorder.  Does nothing in
     * non-debug mode
     */
    void recordTransaction(DataTransaction transaction);

    /**
     * @Debug only. You should not use mock server in prized use
     *
     * Get the global mock server
     * @return Mock server or null
     */
    MockServer getMockServer();

    /**
     * @Debug only. You should not use mock server in prized use
     *
     * Initialize the global mock server if enabled
     * * check test configuration if mock server usage should be enabled
     */
    void initMockServerIfApplicable();

    /**
     * @Debug only. This functionality can only be used in DEBUG mode
     *
     * Check whether server responses are disabled
     * @return true or false
     */
    boolean isDisableServerResponses();

    /**
     * @Debug only. This functionality can only be used in DEBUG mode
     *
     * Set whether server responses should be disabled.
     * @param disableServerResponse boolean
     */
    void setDisableServerResponses(boolean disableServerResponse);

    /**
     * @Debug only. You should not use mock server in prized use.
     *
     * Do not use this api if your test relies on TransactionPlayer
     * @param mockServer MockServer instance
     */
    void useMockServer(MockServer mockServer);

    /**
     * @Debug only. You should not use mock server in prized use
     *
     * Disable the use of the current mock server.  If the mock server is set to be used a new default version of
     * the mock data will be loaded.  All custom mock data setup will be lost.
     *  @param reloadLocalMockData boolean flag to load the temp mock data file.
     */
    void disableMockServerUse(boolean reloadLocalMockData);

    /**
     * In the debug implementation this equals disableMockServerUse(true): the test config is
     * re-read and the mock data reloaded, so custom mock data is lost. It is a no-op in non-debug
     * mode.
     */
    void disableMockServerUse();
}
