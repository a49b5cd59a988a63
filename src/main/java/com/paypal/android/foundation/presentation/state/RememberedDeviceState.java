/*
 * Keeps the remember-me feature flag in its own preference store; reads fall back to true when
 * nothing is stored, and a wipe writes true back rather than removing the key.
 */
package com.paypal.android.foundation.presentation.state;

import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.preferences.BasePreferences;

public class RememberedDeviceState extends BasePreferences {

    private static final String PREF_NAME                              = "PresentationAccount.RememberedDeviceState";
    private static final String REMEMBER_ME_FEATURE_ENABLED = "RememberMeFeatureEnabled";
    /**
     * Shared by reads and wipes, so a wiped flag and a never-set flag both read as enabled.
     */
    private final boolean DEFAULT_REMEMBER_ME_FEATURE_ENABLED = true;

    /**
     * Constructor.
     */
    protected RememberedDeviceState() {
        super(FoundationCore.appContext(), PREF_NAME);
    }

    /**
     * Wipes Remember Me - will default it back to "true"
     */
    public void wipeRememberMeFeature() {
        setBoolean(REMEMBER_ME_FEATURE_ENABLED, DEFAULT_REMEMBER_ME_FEATURE_ENABLED);
    }

    public boolean isRememberMeFeatureEnabled() {
        return getBoolean(REMEMBER_ME_FEATURE_ENABLED, DEFAULT_REMEMBER_ME_FEATURE_ENABLED);
    }

    public void setRememberMeFeature(boolean value) {
        setBoolean(REMEMBER_ME_FEATURE_ENABLED, value);
    }

    protected void wipeAllData() {
        // Empties the whole store; afterwards isRememberMeFeatureEnabled returns true through its
        // default.
        clear();
    }
}
