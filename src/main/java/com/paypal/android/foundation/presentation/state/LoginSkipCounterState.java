package com.paypal.android.foundation.presentation.state;

import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.preferences.BasePreferences;

/**
 * Login skip counter kept in its own preference file.
 */
public class LoginSkipCounterState extends BasePreferences {

    private static final String PREF_NAME = "PresentationAccount.LoginSkipCounterState";
    /**
     * The stored key string is "loginSkipCount". Changing it would lose counts already stored.
     */
    private static final String LOGIN_SUCCESS_COUNT = "loginSkipCount";

    /**
     * Constructor.
     */
    public LoginSkipCounterState() {
        super(FoundationCore.appContext(), PREF_NAME);
    }

    //region SkipCounter

    /**
     * Method to persist the incremented skip count to local storage.
     */
    public void incrementSkipCount() {
        // Goes through getSkipCount, so a missing key counts as 0 and the first call stores 1.
        int skippedCounter = getSkipCount();
        skippedCounter += 1;
        persistSkipCount(skippedCounter);
    }

    /**
     * Persists the skip count.
     * @param skippedCounter the counter value
     */
    @SuppressWarnings("SameParameterValue")
    private void persistSkipCount(int skippedCounter) {
        setInt(LOGIN_SUCCESS_COUNT, skippedCounter);
    }

    /**
     * @return the skipped counter
     */
    public int getSkipCount() {
        return getInt(LOGIN_SUCCESS_COUNT, 0);
    }

    /**
     * Method to wipe skipped counter from local storage.
     */
    public void wipeSkipCount() {
        // Writes 0 rather than removing the key; reads give 0 either way.
        setInt(LOGIN_SUCCESS_COUNT, 0);
    }

    protected void wipeAllData() {
        clear();

    }
}
