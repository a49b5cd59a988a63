/*
 * Acts as the root configuration node for the presentation library, created once when the class
 * loads and reached through getInstance. defineNodes attaches nine typed child nodes under string
 * keys, plus one boolean value. Each getter fetches a child by the same key and casts it to the
 * class registered for that key. If a getter's key named a child of a different class, the cast
 * would throw ClassCastException.
 */
package com.paypal.android.foundation.presentation.config;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.appsupport.ConfigNode;

/**
 * Configuration for the Presentation library.
 */
public class PresentationConfig extends ConfigNode {
    /**
     * Created during class initialization, so getInstance always returns this one shared object.
     */
    private static final PresentationConfig s_instance = createNode(PresentationConfig.class, "");
    private static final String PIN_CONFIG = "pin";
    private static final String BIOMETRIC_CONFIG = "biometric";
    private static final String TWO_FA_CONFIG = "2FAConfig";
    private static final String DEVICE_CONFIRMATION_CONFIG = "deviceConfirmationConfig";
    private static final String TRUSTED_PRIMARY_DEVICE_CONFIG = "trustedPrimaryDeviceConfig";
    private static final String CREATE_PIN_CONFIG = "createPinConfig";
    private static final String IDENTITY_VERIFICATION_CONFIG = "identityVerificationConfig";
    private static final String PASSWORD_RECOVERY_CONFIG = "passwordRecoveryConfig";
    private static final String ISSUANCE_PRESENTATION_CONFIG = "issuancePresentationConfig";

    public static PresentationConfig getInstance() {
        return s_instance;
    }

    private static final String FETCH_ADS_CHALLENGE_PAGE = "fetchAdsChallengePage";

    @Override
    protected void defineNodes() {
        defineChildNode(PinConfig.class, PIN_CONFIG);
        defineChildNode(BiometricConfig.class, BIOMETRIC_CONFIG);
        defineChildNode(TwoFaConfig.class, TWO_FA_CONFIG);
        // The only plain value at this level; it defaults to true and fetchAdsChallengePage reads
        // it, while every other entry here is a child node.
        defineValue(true, FETCH_ADS_CHALLENGE_PAGE);
        defineChildNode(DeviceConfirmationConfig.class, DEVICE_CONFIRMATION_CONFIG);
        defineChildNode(IdentityVerificationConfig.class, IDENTITY_VERIFICATION_CONFIG);
        defineChildNode(IssuancePresentationConfig.class, ISSUANCE_PRESENTATION_CONFIG);
        defineChildNode(TrustedPrimaryDeviceConfig.class, TRUSTED_PRIMARY_DEVICE_CONFIG);
        defineChildNode(CreatePinConfig.class, CREATE_PIN_CONFIG);
        defineChildNode(PasswordRecoveryConfig.class, PASSWORD_RECOVERY_CONFIG);
    }

    public PinConfig getPinConfig() {
        return (PinConfig) getChildNode(PIN_CONFIG);
    }

    public BiometricConfig getBiometricConfig() {
        return (BiometricConfig) getChildNode(BIOMETRIC_CONFIG);
    }

    public TwoFaConfig getTwoFaConfig() {
        return (TwoFaConfig) getChildNode(TWO_FA_CONFIG);
    }

    public DeviceConfirmationConfig getDeviceConfirmationConfig() {
        return (DeviceConfirmationConfig) getChildNode(DEVICE_CONFIRMATION_CONFIG);
    }

    @NonNull
    public TrustedPrimaryDeviceConfig getTrustedPrimaryDeviceConfig() {
        return (TrustedPrimaryDeviceConfig) getChildNode(TRUSTED_PRIMARY_DEVICE_CONFIG);
    }

    public CreatePinConfig getCreatePinConfig() {
        return (CreatePinConfig) getChildNode(CREATE_PIN_CONFIG);
    }

    /**
     * Reads the boolean that defineNodes defines, not a value inside a child node.
     */
    public boolean fetchAdsChallengePage() {
        return getBooleanValue(FETCH_ADS_CHALLENGE_PAGE);
    }

    public IdentityVerificationConfig getIdentityVerificationConfig() {
        return (IdentityVerificationConfig) getChildNode(IDENTITY_VERIFICATION_CONFIG);
    }

    @NonNull
    public IssuancePresentationConfig getIssuancePresentationConfig() {
        return (IssuancePresentationConfig) getChildNode(ISSUANCE_PRESENTATION_CONFIG);
    }

    public PasswordRecoveryConfig getPasswordRecoveryConfig() {
        return (PasswordRecoveryConfig) getChildNode(PASSWORD_RECOVERY_CONFIG);
    }
}
