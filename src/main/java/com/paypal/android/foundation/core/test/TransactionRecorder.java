package com.paypal.android.foundation.core.test;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.data.DataTransaction;

/**
 * Enables transaction captures during {@link DataService} flows.
 * <p/>
 * This feature is useful to simulate various response mock scenarios
 * that can later be replayed.
 */
public interface TransactionRecorder {

    /**
     * Check if the transaction recorder is capturing the traffic from
     * {@link DataService}
     *
     * @return A boolean value that indicates current recording state.
     */
    boolean isRecording();

    /**
     * Signal the transition to recording state.
     */
    void startRecording();

    /**
     * Signal the transition to recording state, recording to the given file.
     *
     * @param fileName the file to record to.
     */
    void startRecording(@NonNull final String fileName);

    /**
     * Signal the transition to not recording state.
     *
     * @param onSaveListener notified when saving completes
     * @param saveRecording  whether the recording should be saved
     */
    void stopRecording(@Nullable final OnSaveListener onSaveListener, final boolean saveRecording);

    /**
     * Adds a new transaction to the recording.
     *
     * @param transaction a valid data transaction.
     */
    void addTransaction(@NonNull final DataTransaction transaction);

    /**
     * Callback to notify the result of the saving to the
     * file system of TransactionRecorder
     */
    public interface OnSaveListener {
        /**
         * True when the recording was saved, false otherwise; stopRecording may be given a null
         * listener, in which case no one is notified.
         */
        void onSaveCompleted(boolean status);
    }
}
