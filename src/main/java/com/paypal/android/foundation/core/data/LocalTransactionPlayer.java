/*
 * Replays transactions by loading them into a private local mock server and installing that server
 * on the debug config while playing. Transactions are loaded or cleared only while stopped;
 * startPlaying then marks the player active and hands its server to the config. stopPlaying clears
 * the flag and calls disableMockServerUse, which rebuilds the config's mock server from test
 * configuration or clears it.
 */
package com.paypal.android.foundation.core.data;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.test.LocalMockServer;
import com.paypal.android.foundation.core.test.MockFileLoader;
import com.paypal.android.foundation.core.test.MockServer;
import com.paypal.android.foundation.core.test.TransactionPlayer;

import java.io.FileNotFoundException;

/**
 * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
 * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
 *    ! DO NOT SHIP CODE BASED ON THIS CLASS !
 * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
 * !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
 */
class LocalTransactionPlayer implements TransactionPlayer {
    private static final DebugLogger logger = DebugLogger.getLogger(LocalTransactionPlayer.class);
    /**
     * Created once per player, so loaded transactions survive start and stop cycles until
     * clearTransactions runs.
     */
    private MockServer mockServer;
    private boolean playing;

    public LocalTransactionPlayer() {
        this.mockServer = new LocalMockServer();
    }

    @Override
    public void loadTransactions(@NonNull String path) throws FileNotFoundException {
        CommonContracts.requireNonEmptyString(path);
        DesignByContract.ensure(!isPlaying(), "Stop the player first before loading transactions");

        logger.debug("Loading transactions from file: %s", path);
        // A false result from the loader is turned into a FileNotFoundException that names the
        // path.
        boolean result = MockFileLoader.loadMockData(path, this.mockServer);
        if (!result) {
            throw new FileNotFoundException("Unable to load file: " + path);
        }
    }

    @Override
    public void clearTransactions() {
        DesignByContract.ensure(!isPlaying(), "Stop the player first before clearing transactions");

        logger.debug("Clearing mock data");
        this.mockServer.clearAllMockData();
    }

    /**
     * The developer util is cast to DataTransceiverDebugConfig, so this call requires the debug
     * config to be the active one.
     */
    @Override
    public void startPlaying() {
        DesignByContract.ensure(!isPlaying(), "Player already started");

        playing = true;

        ((DataTransceiverDebugConfig) DataTransceiver.getInstance().getDeveloperUtil()).setMockServer(this.mockServer);
    }

    /**
     * There is no check that the player is playing, so every call disables mock server use again
     * and notifies the listener.
     */
    @Override
    public void stopPlaying() {
        playing = false;

        DataTransceiver.getInstance().getDeveloperUtil().disableMockServerUse();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }
}
