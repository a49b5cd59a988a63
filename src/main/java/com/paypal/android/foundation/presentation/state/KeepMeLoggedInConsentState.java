package com.paypal.android.foundation.presentation.state;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.preferences.BasePreferences;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;

/**
 * Keep-me-logged-in state per account. Each key combines a name prefix with the account id, so
 * accounts never share a counter or flag.
 */
public class KeepMeLoggedInConsentState extends BasePreferences {

    private static final DebugLogger logger = DebugLogger.getLogger(KeepMeLoggedInConsentState.class);

    private static final String PREF_NAME                               = "interappPresentation.keepMeLoggedInConsentState";

    private static final String KEY_KeepMeLoggedInConsentState_displayCounter      = "kmliDisplayCounter";
    private static final String KEY_KeepMeLoggedInConsentState_consented           = "hasConsented";

    private static KeepMeLoggedInConsentState instance;

    static {
        CommonContracts.requireNonNull(FoundationCore.appContext());
        instance = new KeepMeLoggedInConsentState();
    }

    /**
     * Returns the instance of this object.
     *
     * @return The KeepMeLoggedInConsentState instance.
     */
    public static KeepMeLoggedInConsentState getInstance() {
        // Returns the instance built in the static block. The protected constructor still lets
        // subclasses create others.
        return instance;
    }

    /**
     * Constructor.
     */
    protected KeepMeLoggedInConsentState() {
        super(FoundationCore.appContext(), PREF_NAME);
    }

    /**
     * Returns count of the screen being displayed
     * @param accountProfileId account id
     * @return return count
     */
    public int getKmliConsentDisplayCount(AccountProfile.Id accountProfileId) {
        CommonContracts.requireNonNull(accountProfileId);
        return getInt(buildSharedPreferenceKey(KEY_KeepMeLoggedInConsentState_displayCounter, accountProfileId), 0);
    }


    /**
     * Increments count of the screen being displayed
     * @param accountProfileId account id
     */
    public void incrementAndSaveKmliConsentDisplayCount(AccountProfile.Id accountProfileId){
        CommonContracts.requireNonNull(accountProfileId);
        // Touches only this account's counter. For example, it goes from 0 to 1 while other
        // accounts keep their values.
        int fastLoginDisplayCount = getInt(buildSharedPreferenceKey(KEY_KeepMeLoggedInConsentState_displayCounter, accountProfileId), 0);
        fastLoginDisplayCount += 1;
        setInt(buildSharedPreferenceKey(KEY_KeepMeLoggedInConsentState_displayCounter, accountProfileId), fastLoginDisplayCount);
    }


    /**
     * Returns if the keep me logged in workflow has been consented or not
     *
     * @param accountProfileId account Id
     * @return hasConsented
     */
    public boolean hasKmliConsented(AccountProfile.Id accountProfileId) {
        // Reads the same key as the String overload when that string equals
        // accountProfileId.getValue().
        return getBoolean(buildSharedPreferenceKey(KEY_KeepMeLoggedInConsentState_consented, accountProfileId), false);
    }

    /**
     * Returns if the keep me logged in workflow has been consented or not
     *
     * @param accountId account ID
     * @return hasConsented
     */
    public boolean hasKmliConsented(String accountId) {
        // Unlike the Id overloads, the id is passed through without a null check.
        return getBoolean(buildSharedPreferenceKey(KEY_KeepMeLoggedInConsentState_consented, accountId), false);
    }


    /**
     * Marks the keep me logged in workflow as consented
     *
     * @param accountProfileId account Id
     */
    public void setKeyKmliConsented(AccountProfile.Id accountProfileId) {
        CommonContracts.requireNonNull(accountProfileId);
        setBoolean(buildSharedPreferenceKey(KEY_KeepMeLoggedInConsentState_consented, accountProfileId), true);
    }


    /**
     * Builds the name for state data that is per user
     * @param namePrefix Prefix of the state data name
     * @param accountProfileId account id
     * @return preference key
     */
    private String buildSharedPreferenceKey(String namePrefix, AccountProfile.Id accountProfileId) {
        // Delegates to the inherited String form, so both overloads build identical keys for the
        // same id value.
        return buildSharedPreferenceKey(namePrefix, accountProfileId.getValue());
    }



    /**
     * Resets the display counter and consent flag of the given account to their defaults.
     *
     * @param accountProfileId the account id for which to reset the state
     */
    public void wipeAll(AccountProfile.Id accountProfileId) {
        // Resets only the given account; wipeAllData clears every account's entries.
        CommonContracts.requireNonNull(accountProfileId);
        setInt(buildSharedPreferenceKey(KEY_KeepMeLoggedInConsentState_displayCounter, accountProfileId), 0);
        setBoolean(buildSharedPreferenceKey(KEY_KeepMeLoggedInConsentState_consented, accountProfileId), false);
        logger.info("Resetting all KMLI state to default");
    }

    /**
     * Method to clean all data from local cache.
     */
    protected void wipeAllData() {
        // Removes state for all accounts in this preference file.
        clear();
    }

}
