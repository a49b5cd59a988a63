/*
 * Builds UsageData key-value maps for login, PIN and fingerprint consent, biometric and
 * service-failure events, and publishes each one through a UsageTrackerKeys constant. The key
 * strings come from UsageTrackerDynamicKeys, and the values are read on demand from shared
 * singletons: AuthenticationTokens, FoundationBiometric, DeviceState, AccountInfo and
 * AuthRememberedStateManager. Every biometric event first goes through addBiometricStackDetails,
 * which attaches the protocol and the external client name. Phone summaries are written as
 * two-part "mobile|non-mobile" strings, made of Y/N flags or counts.
 */
package com.paypal.android.foundation.presentation.instrumentation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.AccountCredentials;
import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.Phone;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.paypalcore.state.DeviceState;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.presentation.Utils.PhoneAttributeCount;
import com.paypal.android.foundation.presentation.Utils.PhoneUtils;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;

import java.util.List;

/**
 * A class that is used to track information to the Usage Channel.
 */
public class TrackerUtil {

    /**
     * The Y and N flags below are joined as "first|second". The first flag stands for a mobile
     * phone and the second for a non-mobile phone.
     */
    public static final String TRACK_YES = "Y";
    public static final String TRACK_NO = "N";
    public static final String BIOMETRIC_EXTERNAL_CLIENT_NAME_VALUE = "REMOTE CLIENT";
    public static final String DEFAULT_DEBUG_CLIENT_CPT = "dflt";
    /**
     * TRACK_MOBILE is "Y|N", meaning only the mobile side matched. The other three constants cover
     * the remaining combinations for computeTrackingValueForPhonesWithMobileAndNonMobile.
     */
    public static final String TRACK_MOBILE = TRACK_YES + "|" + TRACK_NO;
    public static final String TRACK_NON_MOBILE = TRACK_NO + "|" + TRACK_YES;
    public static final String TRACK_MOBILE_NON_MOBILE = TRACK_YES + "|" + TRACK_YES;
    public static final String TRACK_NO_PHONE = TRACK_NO + "|" + TRACK_NO;
    /**
     * trackBiometricFailure uses this placeholder when the failure message is null or one of its
     * fields is empty.
     */
    public static final String NOT_AVAILABLE = "NOT_AVAILABLE";


    /**
     * Publishes LOGIN_ERROR with the error code, the message and a client CPT. TextUtils.isEmpty
     * is true for both null and "", so either one turns clientCpt into "dflt". The code and the
     * message are not checked and are put exactly as given.
     */
    public static void trackOnCredentialsError(final String errorCode, final String errorMessage,
            @Nullable final String clientCpt) {

        final UsageData usageData = new UsageData();
        usageData.put(UsageTrackerDynamicKeys.ERROR_CODE.getValue(), errorCode);
        usageData.put(UsageTrackerDynamicKeys.ERROR_MESSAGE.getValue(), errorMessage);
        // When no client CPT is given, pass the DEFAULT Client CPT.
        String tempCPT = TextUtils.isEmpty(clientCpt) ? DEFAULT_DEBUG_CLIENT_CPT : clientCpt;
        usageData.put(UsageTrackerDynamicKeys.CLIENT_CPT.getValue(), tempCPT);

        UsageTrackerKeys.LOGIN_ERROR.publish(usageData);
    }

    /**
     * Maps a credentials type to a flow string, so PHONE_PIN yields "login_pin". A type that is
     * not listed in the switch falls to default and returns null. A null type is first handed to
     * CommonContracts.requireNonNull.
     */
    public static String getFPTIFlowTypeForAccountCredentialsType(final AccountCredentials.Type type) {
        CommonContracts.requireNonNull(type);
        String flowType = null;
        switch (type) {
            case EMAIL_PASSWORD:
                flowType = "login_pwd";
                break;
            case PHONE_PASSWORD:
                flowType = "login_phone_pwd";
                break;
            case PHONE_PIN:
                flowType = "login_pin";
                break;
            case FIDO_BIOMETRIC:
                flowType = "login_fp";
                break;
            case PARTNER_PIN:
                flowType = "login_partner";
                break;
            case NATIVE_BIOMETRIC:
                flowType = "login_native_fp";
                break;

            default:
                break;
        }
        return flowType;
    }

    /**
     * Builds and publishes LOGIN_SUCCESS only when partialCredsType is non-null; a null type
     * publishes nothing. The goal comes from getFPTIFlowTypeForAccountCredentialsType, so an
     * unlisted type puts a null goal.
     */
    public static void trackAuthSuccess(final AccountCredentials.Type partialCredsType) {

        final UsageData usageData = new UsageData();
        if (null != partialCredsType) {
            //Use the partial credential type to determine what flow was used.
            usageData.put(UsageTrackerDynamicKeys.GOAL.getValue(),
                    TrackerUtil.getFPTIFlowTypeForAccountCredentialsType(partialCredsType));
            usageData.put(UsageTrackerDynamicKeys.FLOW_TYPE.getValue(), FPTILoginFlowTypes.AUTH_INAPP.getValue());
            // Fingerprint eligibility is recorded as "true" or "false". Device confirmation and
            // PIN below use "Y" or "N" instead.
            usageData.put(UsageTrackerDynamicKeys.IS_FP_ELIGIBLE.getValue(),
                    FoundationBiometric.getInstance().isBiometricAvailable() ? "true" : "false");
            // On success pass in the clientCPT of the authentication tokens.
            String tempCPT = AuthenticationTokens.getInstance().getClientCpt();
            // Uses the same "dflt" fallback as trackOnCredentialsError when the tokens carry no
            // client CPT.
            tempCPT = TextUtils.isEmpty(tempCPT) ? DEFAULT_DEBUG_CLIENT_CPT : tempCPT;
            usageData.put(UsageTrackerDynamicKeys.CLIENT_CPT.getValue(), tempCPT);

            // Both helpers write their phone summaries into this same map before it is published.
            // Each one reads the account profile on its own.
            addPhoneAttributeCountTrackingData(usageData);
            addPhonePrimaryConfirmedAttributeTrackingData(usageData);

            // Track if the device is confirmed.
            usageData.put(UsageTrackerDynamicKeys.DEVICE_CONFIRMED.getValue(),
                    DeviceState.getInstance().isDeviceConfirmed() ? "Y" : "N");

            // A missing profile or a missing permissions object still writes "N", so every
            // published success event carries the PIN key.
            AccountProfile accountProfile = AccountInfo.getInstance().getAccountProfile();
            if (accountProfile != null && accountProfile.getPermissions() != null) {
                usageData.put(UsageTrackerDynamicKeys.PIN_ESTABLISHED.getValue(),
                        accountProfile.getPermissions().isPinEstablished() ? "Y" : "N");
            } else {
                usageData.put(UsageTrackerDynamicKeys.PIN_ESTABLISHED.getValue(), "N");
            }

            UsageTrackerKeys.LOGIN_SUCCESS.publish(usageData);
        }
    }

    public static void trackAuthFailure() {
        // TODO: Need to implement.
    }

    public static void trackEnablePinConsentView() {

        // The attempt number is the stored reject count plus one, so a user with no earlier
        // rejections reports "1". The method only reads this state and does not increment the
        // stored count.
        final int pinRejectCount = AuthRememberedStateManager.getInstance().getPinUserState()
                .getEnablePinConsentRejectCount() + 1;
        UsageData usageData = new UsageData();
        usageData.put(UsageTrackerDynamicKeys.ATTEMPTS.getValue(), String.valueOf(pinRejectCount));

        UsageTrackerKeys.TURNON_PIN_DECISION.publish(usageData);
    }

    public static void trackLinkFingerprintConsentView() {

        // The attempt value is the PIN consent reject count from the remembered PIN state plus
        // one, as in trackEnablePinConsentView.
        final int fingerprintRejectCount = AuthRememberedStateManager.getInstance().getPinUserState()
                .getEnablePinConsentRejectCount() + 1;
        UsageData usageData = new UsageData();
        usageData.put(UsageTrackerDynamicKeys.ATTEMPTS.getValue(), String.valueOf(fingerprintRejectCount));

        // Only the NATIVE_BIOMETRIC protocol selects the native event key. Every other protocol
        // value, null included, publishes the FIDO key.
        if (FoundationBiometric.getInstance().getProtocol() == BiometricProtocol.NATIVE_BIOMETRIC) {
            UsageTrackerKeys.LINK_NATIVE_FINGERPRINT_DECISION.publish(usageData);
        } else {
            // Default FIDO.
            UsageTrackerKeys.LINK_FINGERPRINT_DECISION.publish(usageData);
        }
    }

    /**
     * Each field falls back to NOT_AVAILABLE on its own. A message with code "E1" and empty text
     * reports "E1" and "NOT_AVAILABLE". The usageTrackerKey argument is not checked before publish
     * is called on it.
     */
    public static void trackBiometricFailure(final UsageTrackerKeys usageTrackerKey,
            final FailureMessage failureMessage) {

        String errorCode = NOT_AVAILABLE;
        String errorMessage = NOT_AVAILABLE;

        if (null != failureMessage) {
            if (!TextUtils.isEmpty(failureMessage.getErrorCode())) {
                errorCode = failureMessage.getErrorCode();
            }
            if (!TextUtils.isEmpty(failureMessage.getMessage())) {
                errorMessage = failureMessage.getMessage();
            }
        }

        // Starts from the biometric details map and then adds the two error fields on top.
        UsageData usageData = addBiometricStackDetails(null);
        usageData.put(UsageTrackerDynamicKeys.ERROR_CODE.getValue(), errorCode);
        usageData.put(UsageTrackerDynamicKeys.ERROR_MESSAGE.getValue(), errorMessage);

        usageTrackerKey.publish(usageData);
    }

    /**
     * @param numberOfRegistrations
     *        The number of registrations.
     */
    public static void trackBiometricPreUnbindServiceSuccess(final int numberOfRegistrations) {

        // The count is stored as its decimal string, so 3 becomes "3".
        UsageData usageData = addBiometricStackDetails(null);
        // Add the number of registrations to usage data.
        usageData.put(UsageTrackerDynamicKeys.BIOMETRIC_NUMBER_OF_REGISTRATIONS.getValue(),
                String.valueOf(numberOfRegistrations));

        UsageTrackerKeys.BIOMETRIC_PREUNBIND_SERVICE_SUCCESS.publish(usageData);
    }

    /**
     *
     * @param numberOfRegistrations
     *        The number of registrations.
     */
    public static void trackBiometricPreUnbindBasedDeregistrationSuccess(final int numberOfRegistrations) {

        // Starts from the same biometric details map as the other biometric trackers.
        UsageData usageData = addBiometricStackDetails(null);
        // Add the number of registrations to usage data.
        usageData.put(UsageTrackerDynamicKeys.BIOMETRIC_NUMBER_OF_REGISTRATIONS.getValue(), numberOfRegistrations);

        UsageTrackerKeys.BIOMETRIC_PREUNBIND_DEREGISTRATION_DEVICE_SUCCESS.publish(usageData);
    }

    public static void trackBiometricSuccess(final UsageTrackerKeys usageTrackerKey) {
        // A success event carries only the protocol and the external client name.
        usageTrackerKey.publish(addBiometricStackDetails(null));
    }

    //Helper method that will be used to return a usage data object that has the biometric stack details boxed in.
    private static UsageData addBiometricStackDetails(final UsageData usageData) {
        // Extends the map it is given, or a new one when passed null; every caller here passes
        // null. getProtocol() must return non-null, because toString() is called on its result.
        UsageData localUsageData = usageData;
        if (null == localUsageData) {
            localUsageData = new UsageData();
        }

        localUsageData.put(UsageTrackerDynamicKeys.BIOMETRIC_PROTOCOL.getValue(),
                FoundationBiometric.getInstance().getProtocol().toString());
        // The external client name is set to "REMOTE CLIENT".
        localUsageData.put(UsageTrackerDynamicKeys.BIOMETRIC_EXTERNAL_CLIENT_NAME.getValue(),
                BIOMETRIC_EXTERNAL_CLIENT_NAME_VALUE);

        return localUsageData;
    }

    /**
     * utility function to track service failure events with error code and message
     *
     * @param key
     *        usage tracker key that needs to be logged
     * @param errorCode
     *        error code that should be logged
     * @param errorMessage
     *        error message that should be logged
     */
    public static void trackFailure(@NonNull final UsageTrackerKeys key, @NonNull final String errorCode,
            @NonNull final String errorMessage) {
        // All three arguments go through CommonContracts checks before anything is built. Code and
        // message must be non-empty strings here, unlike trackOnCredentialsError, which puts them
        // as given.
        CommonContracts.requireNonNull(key);
        CommonContracts.requireNonEmptyString(errorCode);
        CommonContracts.requireNonEmptyString(errorMessage);
        UsageData usageData = new UsageData();
        usageData.put(UsageTrackerDynamicKeys.ERROR_CODE.getValue(), errorCode);
        usageData.put(UsageTrackerDynamicKeys.ERROR_MESSAGE.getValue(), errorMessage);
        key.publish(usageData);
    }

    // Add phone tracking data to the usage tracker. Mobile count, non mobile, etc.
    private static void addPhoneAttributeCountTrackingData(final @NonNull UsageData usageData) {

        // A null account profile passes a null list to PhoneUtils.getTotalPhonesByType.
        List<Phone> phones = AccountInfo.getInstance().getAccountProfile() != null
                ? AccountInfo.getInstance().getAccountProfile().getPhones()
                : null;

        // Get the total phones by type and confirm phones by type.
        final PhoneAttributeCount phoneAttributeCount = PhoneUtils.getTotalPhonesByType(phones);

        // Writes counts as "mobile|non-mobile", so 2 mobile phones and 1 non-mobile phone give
        // "2|1".
        usageData.put(UsageTrackerDynamicKeys.TOTAL_BY_TYPE.getValue(),
                phoneAttributeCount.getTotalMobilePhones() + "|" + phoneAttributeCount.getTotalNonMobilePhones());

        // Confirmed counts use the same order and separator, for example "1|0".
        usageData.put(UsageTrackerDynamicKeys.TOTAL_CONFIRMED_BY_TYPE.getValue(),
                phoneAttributeCount.getTotalConfirmedMobilePhones() + "|"
                        + phoneAttributeCount.getTotalConfirmedNonMobilePhones());
    }

    /**
     * Writes two flag pairs into usageData: HAS_PRIMARY first, then PRIMARY_CONFIRMED.
     */
    private static void addPhonePrimaryConfirmedAttributeTrackingData(final @NonNull UsageData usageData) {

        Phone primaryPhone = null;

        List<Phone> phones = AccountInfo.getInstance().getAccountProfile() != null
                ? AccountInfo.getInstance().getAccountProfile().getPhones()
                : null;

        // Check if you have a primary Mobile and a primary non mobile as well.

        primaryPhone = AccountInfo.getInstance().getAccountProfile() != null
                ? AccountInfo.getInstance().getAccountProfile().getPreferredMobilePhone()
                : null;

        // The mobile side is the profile's preferred mobile phone and the non-mobile side comes
        // from the phone list. With a null profile both inputs derive from null.
        String primaryMobileNonMobileTracking = computeTrackingValueForPhonesWithMobileAndNonMobile(primaryPhone,
                PhoneUtils.getPrimaryNonMobilePhone(phones));

        usageData.put(UsageTrackerDynamicKeys.HAS_PRIMARY.getValue(), primaryMobileNonMobileTracking);

        //Check if you have confirmed primary Mobile and confirmed Non-mobile.

        primaryPhone = PhoneUtils.getConfirmedPrimaryMobilePhone(phones);

        // primaryPhone is reused to hold the confirmed primary mobile phone, and the non-mobile
        // side is the confirmed primary non-mobile phone.
        String primaryConfirmedTracking = computeTrackingValueForPhonesWithMobileAndNonMobile(primaryPhone,
                PhoneUtils.getConfirmedPrimaryNonMobilePhone(phones));

        usageData.put(UsageTrackerDynamicKeys.PRIMARY_CONFIRMED.getValue(), primaryConfirmedTracking);
    }

    /**
     * For confirmed phones and primary phones tracking purposes.
     */
    private static String computeTrackingValueForPhonesWithMobileAndNonMobile(Phone mobile, Phone nonMobile) {

        // Checking mobile and then non-mobile gives "Y|Y" for both, "Y|N" for mobile only, "N|Y"
        // for non-mobile only and "N|N" for neither.
        if (mobile != null) {
            return (nonMobile != null) ? TRACK_MOBILE_NON_MOBILE : TRACK_MOBILE;
        }

        return (nonMobile != null) ? TRACK_NON_MOBILE : TRACK_NO_PHONE;
    }
}
