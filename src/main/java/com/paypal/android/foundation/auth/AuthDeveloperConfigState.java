/*
 * Stores four boolean developer flags in a named preference file. Each flag is read with a default
 * of false and has a matching setter. getInstance runs a contract check on the app's debuggable
 * flag on every call, then creates the single instance on first use and returns it afterward. The
 * instance is backed by BasePreferences, which is bound to FoundationCore's application context.
 */
package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.preferences.BasePreferences;

/**
 *   This is a singleton shared preferences wrapper to store auth developer settings.
 *   Only available in debuggable builds.
 */
public class AuthDeveloperConfigState extends BasePreferences {
    /**
     * Name of the preference store; changing it leaves previously saved flags unread.
     */
    private static final String PREF_NAME =
            "FoundationPresentation.AuthDeveloperConfigState";

    private static final String KEY_FORCE_ADS_CAPTCHA = "forceAdsCaptcha";
    private static final String KEY_FORCE_ADAPTIVETOKEN_CAPTCHA = "forceAdaptiveTokenCaptcha";
    private static final String KEY_NO_USERTOKEN_PERSIST_EXP_CHECK = "noUserTokenPersistenceAndExpiryCheck";
    private static final String KEY_THROW_CAPTCHA_IF_ADS_FAILED = "throwCaptchaIfADSFailed";
    /**
     * Stays null until the first getInstance call, then is reused for the life of the process.
     */
    private static AuthDeveloperConfigState mInstance = null;

    public static final AuthDeveloperConfigState getInstance() {
        // Runs before the instance is created or returned, so non-debuggable builds hit the
        // contract check on every call.
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(),
                "!!! Invocation of this method is only allowed in debug mode !!!");

        if (null == mInstance) {
            mInstance = new AuthDeveloperConfigState();
        }
        return mInstance;
    }

    private AuthDeveloperConfigState() {
        // Binds the store to the application context rather than an activity context.
        super(FoundationCore.appContext(), PREF_NAME);
    }

    /**
     * Returns false until setForceCaptchaOnAds(true) has been stored.
     */
    public boolean isforceCaptchaOnAds() {
        return getBoolean(KEY_FORCE_ADS_CAPTCHA, false);
    }

    public void setForceCaptchaOnAds(boolean enable) {
        setBoolean(KEY_FORCE_ADS_CAPTCHA, enable);
    }

    public void setForceCaptchaOnAdaptiveToken(boolean enable) {
        setBoolean(KEY_FORCE_ADAPTIVETOKEN_CAPTCHA, enable);
    }

    public boolean isForceCaptchaOnAdaptiveToken() {
        return getBoolean(KEY_FORCE_ADAPTIVETOKEN_CAPTCHA, false);
    }

    public void setNoUserTokenPersistenceAndExpiryCheck(boolean enable) {
        setBoolean(KEY_NO_USERTOKEN_PERSIST_EXP_CHECK, enable);
    }

    public boolean isNoUserTokenPersistenceAndExpiryCheck() {
        return getBoolean(KEY_NO_USERTOKEN_PERSIST_EXP_CHECK, false);
    }

    public void setThrowCaptchaIfADSFailedCheck(boolean enable) {
        setBoolean(KEY_THROW_CAPTCHA_IF_ADS_FAILED, enable);
    }

    public boolean isThrowCaptchaIfADSFailedCheck() {
        return getBoolean(KEY_THROW_CAPTCHA_IF_ADS_FAILED, false);
    }
}
