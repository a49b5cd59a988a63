/*
 * Decides whether several user and device features may run by combining configuration nodes,
 * debug-only developer settings, remembered authentication state and device state. Each public
 * check gathers its inputs into booleans and combines them into one result. It then logs every
 * input as a checkpoint string at debug level and returns the result. The only state kept is an
 * optional debug override, which replaces the biometric enrollment input of the trusted primary
 * device check.
 */
package com.paypal.android.foundation.presentation.config;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.config.AuthFeatureConfig;
import com.paypal.android.foundation.auth.state.UserDeviceIdentityState;
import com.paypal.android.foundation.auth.utils.AuthBiometricHelper;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.state.DeviceState;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;

/**
 * Presentation layer for querying user-specific device features that were enabled/disabled.
 */
public class UserDeviceFeatureStatus {

    private static final DebugLogger logger = DebugLogger.getLogger(UserDeviceFeatureStatus.class);

    /**
     * Null unless debug_setUserDeviceFeatureOverride has stored one; only
     * isTrustedPrimaryDeviceAllowed consults it.
     */
    private static UserDeviceFeatureOverride sUserDeviceFeatureOverride;

    // ----------------------------------------------------------------------
    // xxxAllowed() query-methods
    // ----------------------------------------------------------------------

    /**
     * Answers whether the trusted primary device feature was allowed to run.
     *
     * @return true, if it's allowed to run; false, otherwise.
     */
    public static boolean isTrustedPrimaryDeviceAllowed() {
        // The && short-circuits, so DeveloperConfigState.getInstance, which asserts a debuggable
        // app, is only reached in debuggable builds.
        boolean tpdAllowedFromDevConfig = FoundationCore.appInfo().isDebuggable() &&
                DeveloperConfigState.getInstance().isTrustedPrimaryDeviceAllowed();

        boolean tpdAllowedFromRcsConfig =
                PresentationConfig.getInstance().getTrustedPrimaryDeviceConfig().isFlowEnabled();

        boolean tpdEnrolled = AuthRememberedStateManager.getInstance().getTrustedPrimaryDeviceState().hasEnrolled();
        boolean tpdAvailableInPostAuthBindOptions = UserDeviceIdentityState.getInstance().isTpdAvailableInPostAuthBindOptions();

        // When an override is present, it replaces the remembered biometric enrollment as the
        // source of this input.
        boolean enrolledFingerprintLogin;
        if (sUserDeviceFeatureOverride != null) {
            // !!! DEBUG ONLY !!!
            enrolledFingerprintLogin = sUserDeviceFeatureOverride.hasEnrolledToNativeBiometricLogin();
        } else {
            // !!! REAL WORLD SCENARIO !!!
            enrolledFingerprintLogin = AuthRememberedStateManager.getInstance().getBiometricUserState().hasEnrolledWithNativeBiometric();
        }

        /*
        Biometric must be enabled on device

        TPD enrollment information available if either
          a)   DevConfig override is set to true, or
          b1)  RCS config shows that TPD is enabled, and
          b2)  PostAuthBindOptions includes TPD or remembered state shows TPD enrollment
         */
        boolean allowedToRun = enrolledFingerprintLogin &&
                (
                        tpdAllowedFromDevConfig ||
                        (
                            tpdAllowedFromRcsConfig &&
                            (tpdAvailableInPostAuthBindOptions || tpdEnrolled)
                        )
                );

        // Example: biometric enrollment true, developer setting false, config flag true, not
        // listed in the post-auth bind options but already enrolled gives allowedToRun true. With
        // biometric enrollment false, the result is false whatever the other inputs are. The
        // checkpoint string is built on every call, whatever the log level.
        StringBuilder checkPoints = new StringBuilder();
        checkPoints.append(" enrolledFingerprintLogin=").append(enrolledFingerprintLogin);
        checkPoints.append(" tpdAllowedFromDevConfig=").append(tpdAllowedFromDevConfig);
        checkPoints.append(" tpdAllowedFromRcsConfig=").append(tpdAllowedFromRcsConfig);
        checkPoints.append(" tpdAllowedFromPostAuthBindOptions=").append(tpdAvailableInPostAuthBindOptions);
        checkPoints.append(" tpdEnrolled=").append(tpdEnrolled);
        logger.debug("TPD feature allowed: %s , checkpoints: %s", allowedToRun, checkPoints);

        return allowedToRun;
    }

    private static boolean isDeviceConfirmationFlowEnabledInConfig() {
        // Uses the same guard as above in ternary form. When the app is not debuggable, the
        // developer setting is never read and counts as false, so only the config flag decides.
        boolean devConfigFlagEnabled = FoundationCore.appInfo().isDebuggable() ? DeveloperConfigState.getInstance().isDeviceConfirmationEnabled() : false;
        boolean rcsConfigFlagEnabled = PresentationConfig.getInstance().getDeviceConfirmationConfig().isFlowEnabled();
        return devConfigFlagEnabled || rcsConfigFlagEnabled;
    }

    /**
     * Answers whether the device/phone confirmation feature was allowed to run.
     *
     * @return true, if it's allowed to run; false, otherwise.
     */
    public static boolean isPhoneDeviceConfirmationAllowed() {
        // The profile may be null, so the null test must come first; with no profile, the phone
        // counts as unconfirmed.
        boolean hasConfirmedMobilePhone = AccountInfo.getInstance().getAccountProfile() != null &&
                AccountInfo.getInstance().getAccountProfile().hasConfirmedMobilePhone();
        // TextUtils.isEmpty treats both null and an empty string as empty, so a missing device ID
        // blocks the flow outright.
        boolean hasValidDeviceId = !TextUtils.isEmpty(DeviceState.getInstance().getDeviceId());
        boolean hasDeviceIdConfirmed = DeviceState.getInstance().isDeviceConfirmed();
        boolean hasDeviceConfirmationEnabledInConfig = isDeviceConfirmationFlowEnabledInConfig();

        // Requires a non-empty device ID and the flow enabled in config, and then runs only while
        // something is still unconfirmed. A confirmed device ID with a confirmed phone gives
        // false; a confirmed device ID with an unconfirmed phone gives true.
        boolean allowedToRun =
                hasValidDeviceId &&
                        ((!hasDeviceIdConfirmed || !hasConfirmedMobilePhone) && hasDeviceConfirmationEnabledInConfig);

        StringBuilder checkPoints = new StringBuilder();
        checkPoints.append(" hasConfirmedMobilePhone=").append(hasConfirmedMobilePhone);
        checkPoints.append(" hasValidDeviceId=").append(hasValidDeviceId);
        checkPoints.append(" hasDeviceIdConfirmed=").append(hasDeviceIdConfirmed);
        checkPoints.append(" hasDeviceConfirmationEnabledInConfig=").append(hasDeviceConfirmationEnabledInConfig);
        logger.debug("Device confirmation applicable: %s , checkpoints: %s",
                allowedToRun,
                checkPoints);
        return allowedToRun;
    }

    /**
     * Answers whether the UserPreview feature was allowed to run.
     *
     * @return true, if it's allowed to run; false, otherwise.
     */
    public static boolean isUserPreviewAllowed() {
        boolean userPreviewAllowedFromRcsConfig = AuthFeatureConfig.getInstance().getUserPreviewConfig().isFlowEnabled();
        boolean userPreviewAvailableInPostAuthBindOptions = UserDeviceIdentityState.getInstance().isUserPreviewAvailableInPostAuthBindOptions();
        boolean isDeviceLockOn = AuthBiometricHelper.isDeviceLockOn();

        // All three inputs must hold: the config flag, the post-auth bind option and a device
        // lock; any one of them false blocks the feature.
        boolean allowedToRun =
                userPreviewAllowedFromRcsConfig &&
                        userPreviewAvailableInPostAuthBindOptions &&
                        isDeviceLockOn;

        StringBuilder checkPoints = new StringBuilder();
        checkPoints.append(" userPreviewAllowedFromRcsConfig=").append(userPreviewAllowedFromRcsConfig);
        checkPoints.append(" userpreviewAllowedFromPostAuthBindOptions=").append(userPreviewAvailableInPostAuthBindOptions);
        checkPoints.append(" isDeviceLockOn=").append(isDeviceLockOn);

        logger.debug("UserPreview feature allowed: %s , checkpoints: %s", allowedToRun, checkPoints);

        return allowedToRun;
    }

    /**
     * Answers whether the phone login feature was allowed to run.
     *
     * @return true, if it's allowed to run; false, otherwise.
     */
    public static boolean isPhonePasswordLoginEnabled() {
        // Passes the configuration value through unchanged; the checkpoint string only repeats it
        // for the log.
        boolean phonePasswordLoginEnabledFromRCSConfig = AuthFeatureConfig.getInstance().isPhonePasswordLogin();

        StringBuilder checkPoints = new StringBuilder();
        checkPoints.append(" phonePasswordLoginFromRcsConfig=").append(phonePasswordLoginEnabledFromRCSConfig);

        logger.debug("Phone password login allowed: %s , checkpoints: %s", phonePasswordLoginEnabledFromRCSConfig, checkPoints);
        return phonePasswordLoginEnabledFromRCSConfig;
    }

    // ----------------------------------------------------------------------
    // DEBUG ONLY -- Overriding some values
    // ----------------------------------------------------------------------

    public static void debug_setUserDeviceFeatureOverride(@Nullable UserDeviceFeatureOverride userDeviceFeatureOverride) {
        // Asserted before anything is stored, so an app that is not debuggable cannot install an
        // override.
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(),
                "!!! Invocation of this method is only allowed in debug mode !!!");
        // The argument also passes through CommonContracts.requireAny before it goes into the
        // shared static field.
        CommonContracts.requireAny(userDeviceFeatureOverride);

        sUserDeviceFeatureOverride = userDeviceFeatureOverride;
    }

    /**
     * Supplies the biometric enrollment answer that isTrustedPrimaryDeviceAllowed uses in place of
     * the remembered state while an override is installed.
     */
    public interface UserDeviceFeatureOverride {
        boolean hasEnrolledToNativeBiometricLogin();
    }
}
