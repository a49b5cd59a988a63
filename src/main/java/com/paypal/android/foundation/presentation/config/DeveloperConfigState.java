/*
 * Keeps debug-only developer settings in the preferences store named by PREF_NAME, reached through
 * a lazily created singleton. Each setting pairs a setter with a getter on one key. Booleans
 * default to false, the onboarding override URL defaults to null and the config override list
 * defaults to an empty string. getInstance asserts that the app is debuggable on every call, so
 * callers in other builds must first guard with that same check, as UserDeviceFeatureStatus does.
 */
package com.paypal.android.foundation.presentation.config;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.preferences.BasePreferences;

public class DeveloperConfigState extends BasePreferences {
    private static final String PREF_NAME = "FoundationPresentation.DeveloperConfigState";
    /**
     * Holds the single instance, which stays null until the first getInstance call gets past the
     * debuggable assertion.
     */
    private static DeveloperConfigState mInstance;
    private static final String KEY_FORCE_ADS_CHALLENGE_PAGE_FETCH = "forceAdsChallengePageFetch";
    private static final String KEY_TPD_FORCE_ENROLLMENT = "trustedPrimaryDeviceForceEnrollment";
    private static final String KEY_TPD_ALLOWED = "trustedPrimaryDeviceAllowed";
    private static final String KEY_SKIP_READ_DEVICE_PHONE_NUMBER = "skipReadDevicePhoneNumber";
    private static final String KEY_ALLOW_PASSWORD_RECOVERY_WEB_VIEW = "allowPasswordRecoveryWebView";
    private static final String KEY_DEVICE_CONFIRMATION_ENABLED = "deviceConfirmationEnabledInDebug";
    private static final String KEY_TESLA_OB_URL_ENABLED = "teslaOnboardingUrlCheck";
    private static final String KEY_TESLA_OVERRIDE_URL = "teslaOnboardingUrlText";
    private static final String KEY_RCS_CONFIG_OVERRIDE_LIST = "rcsConfigOverridList";

    public static final DeveloperConfigState getInstance() {
        // The assertion comes before the null test, so even an instance that already exists is
        // refused when the app is not debuggable.
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(),
                "!!! Invocation of this method is only allowed in debug mode !!!");

        if (mInstance == null) {
            mInstance = new DeveloperConfigState();
        }

        return mInstance;
    }

    private DeveloperConfigState() {
        // Takes its context from FoundationCore and uses PREF_NAME, so every key in this class
        // lives in that one store.
        super(FoundationCore.appContext(), PREF_NAME);
    }

    public boolean isForceAdsChallengePageFetch() {
        return getBoolean(KEY_FORCE_ADS_CHALLENGE_PAGE_FETCH, false);
    }

    public void setForceAdsChallengePageFetch(boolean forceAdsChallengePageFetch) {
        setBoolean(KEY_FORCE_ADS_CHALLENGE_PAGE_FETCH, forceAdsChallengePageFetch);
    }

    public boolean isForceTpdEnrollment() {
        return getBoolean(KEY_TPD_FORCE_ENROLLMENT, false);
    }

    public void setForceTpdEnrollment(boolean forceTpdEnrollment) {
        setBoolean(KEY_TPD_FORCE_ENROLLMENT, forceTpdEnrollment);
    }

    public boolean isTrustedPrimaryDeviceAllowed() {
        return getBoolean(KEY_TPD_ALLOWED, false);
    }

    public void setTrustedPrimaryDeviceAllowed(boolean trustedPrimaryDeviceAllowed) {
        setBoolean(KEY_TPD_ALLOWED, trustedPrimaryDeviceAllowed);
    }

    public void setDeviceConfirmationEnabled(boolean enable) {
        setBoolean(KEY_DEVICE_CONFIRMATION_ENABLED, enable);
    }

    public boolean isDeviceConfirmationEnabled() {
        return getBoolean(KEY_DEVICE_CONFIRMATION_ENABLED, false);
    }

    public void setSkipReadDevicePhoneNumber(boolean skipReadDevicePhoneNumber) {
        setBoolean(KEY_SKIP_READ_DEVICE_PHONE_NUMBER, skipReadDevicePhoneNumber);
    }

    public boolean isSkipReadDevicePhoneNumber() {
        return getBoolean(KEY_SKIP_READ_DEVICE_PHONE_NUMBER, false);
    }

    public void setAllowPasswordRecoveryWebView(boolean allowPasswordRecoveryWebViewEnabled) {
        setBoolean(KEY_ALLOW_PASSWORD_RECOVERY_WEB_VIEW, allowPasswordRecoveryWebViewEnabled);
    }

    public boolean isAllowPasswordRecoveryWebView() {
        return getBoolean(KEY_ALLOW_PASSWORD_RECOVERY_WEB_VIEW, false);
    }

    public void setTeslaObUrlOverrideEnabled(boolean enableUrlOverride) {
        setBoolean(KEY_TESLA_OB_URL_ENABLED, enableUrlOverride);
    }

    public boolean isTeslaObUrlOverrideEnabled() {
        return getBoolean(KEY_TESLA_OB_URL_ENABLED, false);
    }

    /**
     * Stores the override URL apart from the enable flag written by setTeslaObUrlOverrideEnabled;
     * the two are read and written separately.
     */
    public void setTeslaOnboardingOverrideUrl(String teslaOnboardingUrl) {
        setString(KEY_TESLA_OVERRIDE_URL, teslaOnboardingUrl);
    }

    public String getTeslaOnboardingOverrideUrl() {
        // Returns null when no override URL has been stored, so callers must handle null.
        return getString(KEY_TESLA_OVERRIDE_URL, null);
    }

    @NonNull
    public String getConfigOverrideList() {
        // Falls back to an empty string, which keeps the @NonNull promise when nothing was ever
        // stored.
        return getString(KEY_RCS_CONFIG_OVERRIDE_LIST, "");
    }

    public void setConfigOverrideList(@NonNull String configOverrideList) {
        setString(KEY_RCS_CONFIG_OVERRIDE_LIST, configOverrideList);
    }

    /**
     * Removes the key rather than writing an empty string; the next getConfigOverrideList call
     * then returns the "" fallback.
     */
    public void clearConfigOverrideList() {
        removeSetting(KEY_RCS_CONFIG_OVERRIDE_LIST);
    }
}
