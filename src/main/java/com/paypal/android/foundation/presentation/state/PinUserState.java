package com.paypal.android.foundation.presentation.state;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.preferences.BasePreferences;
import com.paypal.android.foundation.presentation.config.PresentationConfig;

/**
 * Enable-PIN consent rejections, the acceptance flag and the pin-login-applicable flag, kept in
 * one preference file.
 */
public class PinUserState extends BasePreferences {

    private static final DebugLogger DEBUG_LOGGER = DebugLogger.getLogger(PinUserState.class);

    private static final String PREF_NAME                              = "PresentationAccount.PinUserState";
    private static final String ENABLE_PIN_CONSENT_REJECT_COUNT        = "enablePinConsentRejectCount";
    private static final String ENABLE_PIN_CONSENT_ACCEPTED            = "enablePinConsentAccepted";
    private static final String PIN_LOGIN_APPLICABLE                   = "pinLoginApplicable";

    /**
     * Constructor.
     */
    protected PinUserState() {
        super(FoundationCore.appContext(), PREF_NAME);
    }

    //region EnablePinConsentRejectCount

    /**
     * Method to persist the increment to enable pin consent reject count.
     */
    public void incrementEnablePinConsentRejectCount() {
        // A missing key counts as 0, so the first call stores 1; a stored 1 becomes 2.
        int enablePinConsentReject = getInt(ENABLE_PIN_CONSENT_REJECT_COUNT, 0);
        enablePinConsentReject += 1;
        setInt(ENABLE_PIN_CONSENT_REJECT_COUNT, enablePinConsentReject);
        DEBUG_LOGGER.debug("Persisting enablePinConsentDisplayCount = " + enablePinConsentReject);
    }

    /**
     * Method to wipe enable pin consent reject count local storage.
     */
    public void wipeEnablePinConsentRejectCount() {
        setInt(ENABLE_PIN_CONSENT_REJECT_COUNT, 0);
        DEBUG_LOGGER.debug("Wiping enablePinConsentDisplayCount to 0");
    }

    /**
     * The method returns if the user has exceeded the maximum reject count given in the config.
     *
     * @return if the count has exceeded or not
     */
    public Boolean hasExceededRejectCountMaxLimit() {
        // The config is read on every call, so a changed maximum applies immediately.
        int maxPromptCount = PresentationConfig.getInstance().getPinConfig().getMaxPromptCount();
        // Uses >=, so with a maximum of 2 the limit is reached on the second rejection. A maximum
        // of 0 makes it true from the start.
        return (getEnablePinConsentRejectCount() >= maxPromptCount);
    }

    /**
     * @return the enable pin reject count
     */
    public int getEnablePinConsentRejectCount() {
        return getInt(ENABLE_PIN_CONSENT_REJECT_COUNT, 0);
    }

    //endregion EnablePinConsentRejectCount

    //region EnablePinConsentAccepted
    /**
     * Method to persist Enabling Pin to local storage.
     *
     * @param enablePinConsentAccepted flag that is set to true when the user enables pin.
     */
    public void persistEnablePinConsentAccepted(Boolean enablePinConsentAccepted) {
        // Boxed parameter, so null is possible and is checked before writing.
        CommonContracts.requireNonNull(enablePinConsentAccepted);
        setBoolean(ENABLE_PIN_CONSENT_ACCEPTED, enablePinConsentAccepted);
    }

    /**
     * Method to save whether pin login is applicable to local storage.
     *
     * @param isApplicable flag that is set to true when pin login is applicable.
     */
    public void persistPinLoginApplicable(boolean isApplicable) {
        CommonContracts.requireNonNull(isApplicable);
        setBoolean(PIN_LOGIN_APPLICABLE, isApplicable);
    }

    /**
     * Method to return PinLogin Status flag from local storage.
     *
     * @return if it is applicable or not
     */
    public boolean getPinLoginApplicable() {
        // Defaults to false when the key was never written.
        return getBoolean(PIN_LOGIN_APPLICABLE, false);
    }


    /**
     * Method to wipe enable pin consent value from local storage.
     */
    public void wipeEnablePinConsentAccepted() {
        // Writes false rather than removing the key.
        setBoolean(ENABLE_PIN_CONSENT_ACCEPTED, false);
    }

    /**
     * @return the get enable pin consent status
     */
    public Boolean getEnablePinConsentAccepted() {
        // Defaults to false when the key was never written.
        return getBoolean(ENABLE_PIN_CONSENT_ACCEPTED, false);
    }
    //endregion EnablePinConsentAccepted

    public void wipeAllData() {
        // Clears the reject count and both flags together.
        clear();
    }
}
