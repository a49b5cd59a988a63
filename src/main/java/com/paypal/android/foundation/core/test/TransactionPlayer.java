package com.paypal.android.foundation.core.test;

import android.support.annotation.NonNull;

import java.io.FileNotFoundException;

/**
 * Enables transaction interceptions during {@link DataService} flows.
 * <p/>
 * This feature is useful to simulate various response mock scenarios.
 */
public interface TransactionPlayer {
    /**
     * Check if the transaction player is intercepting traffic from
     * {@link DataService}.
     *
     * @return A boolean value that indicates current playing state.
     */
    boolean isPlaying();

    /**
     * Signal the transition to playing state.
     */
    void startPlaying();

    /**
     * Signal the transition to not playing state.
     */
    void stopPlaying();

    /**
     * Initialize the internal state of the Transaction Player from the
     * given @param fileName
     *
     * @param fileName
     * @throws FileNotFoundException if the file is not found an exception
     *                               is thrown.
     */
    void loadTransactions(@NonNull final String fileName) throws FileNotFoundException;

    /**
     * Remove all the transactions that are present in the transaction player.
     */
    void clearTransactions();
}
