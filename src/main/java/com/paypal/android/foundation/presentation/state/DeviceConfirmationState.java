package com.paypal.android.foundation.presentation.state;

import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.preferences.BasePreferences;

/**
 * Device confirmation consent counter and flag, kept in their own preference file.
 */
public class DeviceConfirmationState extends BasePreferences {

    private static final String PREF_NAME = "PresentationAccount.DeviceConfirmationState";
    /**
     * The stored key string differs from the constant's name. Changing it would lose counts
     * already stored.
     */
    private static final String DEVICE_CONFIRM_CONSENT_SHOWN_COUNT = "deviceConfirmRejectCount";
    private static final String DEVICE_CONFIRM_CONSENT_ACCEPTED = "deviceConfirmConsentAccepted";

    /**
     * Constructor.
     */
    public DeviceConfirmationState() {
        super(FoundationCore.appContext(), PREF_NAME);
    }

    //region DeviceConfirmationConsentShownCount

    /**
     * Method to persist the increment to the device confirmation consent shown count.
     */
    public void incrementDeviceConfirmationConsentShownCount() {
        // A missing key counts as 0, so the first call stores 1; a stored 2 becomes 3.
        int shownCount = getInt(DEVICE_CONFIRM_CONSENT_SHOWN_COUNT, 0);
        shownCount += 1;
        setInt(DEVICE_CONFIRM_CONSENT_SHOWN_COUNT, shownCount);
    }

    /**
     * Method returns the device confirmation consent shown count from local storage.
     */
    public int getDeviceConfirmationConsentShownCount() {
        return getInt(DEVICE_CONFIRM_CONSENT_SHOWN_COUNT, 0);
    }

    /**
     * Method to wipe device confirmation consent shown count
     */
    public void wipeDeviceConfirmationConsentShownCount() {
        setInt(DEVICE_CONFIRM_CONSENT_SHOWN_COUNT, 0);
    }
    //endregion DeviceConfirmationConsentShownCount

    //region DeviceConfirmationConsentAccepted
    /**
     * Method to set device confirmation consent status in local storage.
     */
    public void persistDeviceConfirmationConsentAccepted(boolean deviceConfirmStatus) {
        setBoolean(DEVICE_CONFIRM_CONSENT_ACCEPTED, deviceConfirmStatus);
    }

    /**
     * Method returns device confirmation consent status from local storage.
     */
    public boolean getDeviceConfirmationConsentAccepted() {
        // Defaults to false until explicitly persisted.
        return getBoolean(DEVICE_CONFIRM_CONSENT_ACCEPTED, false);
    }
    //endregion DeviceConfirmationConsentAccepted

    protected void wipeAllData() {
        // Clears both the shown count and the accepted flag.
        clear();
    }
}
