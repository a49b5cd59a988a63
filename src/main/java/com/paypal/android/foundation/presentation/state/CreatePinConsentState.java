package com.paypal.android.foundation.presentation.state;

import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.preferences.BasePreferences;

/**
 * Create-PIN consent counters and flags, kept in their own preference file.
 */
public class CreatePinConsentState extends BasePreferences {

    private static final String PREF_NAME = "PresentationAccount.CreatePinConsentState";
    /**
     * The stored key string differs from the constant's name. Changing it would lose counts
     * already stored.
     */
    private static final String CREATE_PIN_CONSENT_SHOWN_COUNT = "createPinRejectCount";
    private static final String CREATE_PIN_CONSENT_ACCEPTED = "createPinConsentAccepted";
    private static final String CREATE_PIN_SUCCESSFUL = "createPinSuccessful";

    /**
     * Constructor.
     */
    public CreatePinConsentState() {
        super(FoundationCore.appContext(), PREF_NAME);
    }

    //region CreatePinConsentShownCount

    /**
     * Method to persist the increment to the create pin consent shown count.
     */
    public void incrementCreatePinConsentShownCount() {
        // A missing key counts as 0, so the first call stores 1; a stored 4 becomes 5.
        int createPinRejectCount =
                getInt(CREATE_PIN_CONSENT_SHOWN_COUNT, 0);
        createPinRejectCount += 1;
        setInt(CREATE_PIN_CONSENT_SHOWN_COUNT, createPinRejectCount);
    }

    /**
     * Method returns the create pin consent shown count from local storage.
     */
    public int getCreatePinConsentShownCount() {
        return getInt(CREATE_PIN_CONSENT_SHOWN_COUNT, 0);
    }

    /**
     * Method to wipe create pin consent shown count
     */
    public void wipeCreatePinConsentShownCount() {
        setInt(CREATE_PIN_CONSENT_SHOWN_COUNT, 0);
    }
    //endregion CreatePinConsentShownCount

    //region CreatePinConsentAccepted
    /**
     * Method to set create pin consent status in local storage.
     */
    public void persistCreatePinConsentAccepted(boolean createPinConsentStatus) {
        setBoolean(CREATE_PIN_CONSENT_ACCEPTED, createPinConsentStatus);
    }

    /**
     * Method returns create pin consent status from local storage.
     */
    public boolean getCreatePinConsentAccepted() {
        // Defaults to false until explicitly persisted.
        return getBoolean(CREATE_PIN_CONSENT_ACCEPTED, false);
    }
    //endregion CreatePinConsentAccepted

    /**
     * Method to set create pin status in local storage.
     */
    public void persistCreatePinSuccessful(boolean createPinSuccessful) {
        setBoolean(CREATE_PIN_SUCCESSFUL, createPinSuccessful);
    }

    /**
     * Method returns create pin status from local storage.
     */
    public boolean getCreatePinSuccessful() {
        return getBoolean(CREATE_PIN_SUCCESSFUL, false);
    }

    /**
     * Clears the shown count and both flags at once.
     */
    protected void wipeAllData() {
        clear();

    }
}
