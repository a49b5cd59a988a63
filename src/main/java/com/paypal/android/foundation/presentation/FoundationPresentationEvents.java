/*
 * Holds the string names of events broadcast through Events and the Bundle keys their payloads
 * use. Publishers and observers must share these constants, or an event would go unnoticed.
 */
package com.paypal.android.foundation.presentation;

public class FoundationPresentationEvents {
    public static final String PIN_ACTIVATE_CONSENT_CHALLENGE_COMPLETED_EVENT = "pinActivateConsentChallengeCompleted";
    /**
     * FidoLoginTransactionProvider publishes this with the message and protocol keys after the
     * device step succeeds.
     */
    public static final String FINGERPRINT_LOGIN_CHALLENGE_COMPLETED_EVENT = "fingerprintLoginChallengeCompleted";
    public static final String FINGERPRINT_LOGIN_ERROR_EVENT = "fingerprintLoginError";
    /**
     * Fired once a valid prelogin result arrives, before the device is asked for a response.
     */
    public static final String FINGERPRINT_LOGIN_CHALLENGE_INPROGRESS_EVENT = "fingerprintLoginChallengeInprogress";
    public static final String FINGERPRINT_LOGIN_CHALLENGE_TPD_ERROR_EVENT = "fingerprintLoginChallengeTPDError";
    public static final String FINGERPRINT_LOGIN_COMPLETED_EVENT = "fingerprintLoginCompleted";
    public static final String FINGERPRINT_DEREGISTRATION_COMPLETED_EVENT = "fingerprintDeregistrationCompleted";
    public static final String FINGERPRINT_DEREGISTRATION_ERROR_EVENT = "fingerprintDeregistrationError";
    public static final String FINGERPRINT_REGISTRATION_CONSENT_CHALLENGE_COMPLETED_EVENT = "fingerprintBindConsentChallengeCompleted";
    public static final String FINGERPRINT_REGISTRATION_CONSENT_CHALLENGE_ERROR_EVENT = "fingerprintBindConsentChallengeError";
    public static final String FINGERPRINT_TPD_LOGIN_CHALLENGE_COMPLETED_EVENT = "fingerprintTPDLoginChallengeCompleted";
    /**
     * This is the error event the FIDO login provider publishes, not
     * FINGERPRINT_LOGIN_ERROR_EVENT; its payload holds a parcelable under KEY_FAILURE_MESSAGE.
     */
    public static final String FINGERPRINT_LOGIN_CHALLENGE_ERROR_EVENT = "fingerprintLoginChallengeError";
    /**
     * Payload key for the device response in the challenge-completed event.
     */
    public static final String KEY_FINGERPRINT_BIOMETRIC_MESSAGE = "fingerprintBiometricMessage";
    /**
     * Payload key for the protocol string the provider was constructed with.
     */
    public static final String KEY_FINGERPRINT_BIOMETRIC_PROTOCOL = "fingerprintBiometricProtocol";
    public static final String KEY_FINGERPRINT_BIOMETRIC_NONCE = "fingerprintBiometricNonce";
    public static final String KEY_FINGERPRINT_BIOMETRIC_SIGNATURE = "fingerprintBiometricSignature";
    /**
     * Same literal the FIDO login provider uses when it builds its error payload.
     */
    public static final String KEY_FAILURE_MESSAGE = "failureMessage";
    public static final String KEY_CONSENT_CHALLENGED_ACCEPTED = "consentChallengeAccepted";
    public static final String TWO_LA_CHALLENGE_COMPLETED_EVENT = "twoLaChallengeCompleted";
    public static final String KEY_TWO_LA_TOKEN = "Token";
    public static final String KEY_TWO_LA_CHALLENGE_RESULT = "twoLaChallengeResult";
    public static final String KEY_TWO_LA_SUCCESS_URI = "successUri";
    public static final String KEY_TWO_LA_FAILURE_URI = "failureUri";
    public static final String KEY_TWO_LA_EXTRA_HEADERS = "extraHeaders";
    /**
     * Unlike the camel-case keys around it, this value has the form of an HTTP header name.
     */
    public static final String KEY_TWO_LA_CONSUMER_APP_CONTEXT = "X-PayPal-ConsumerApp-Context";
    public static final String NATIVE_BIOMETRIC_CANCEL_EVENT = "nativeBiometricCancelEvent";
    public static final String ACCOUNT_CONSENT_CHALLENGE_COMPLETED_EVENT = "accountConsentChallengeCompleted";
    public static final String TWO_FA_OTP_CHALLENGE_SHOW_ERROR_BANNER_EVENT = "twoFaOtpChallengeShowErrorBanner";
    public static final String TWO_FA_OTP_SEND_SMS_SECURITY_CODE = "twoFaOtpChallengeSendSecurityCode";
    public static final String TWO_FA_OTP_READ_SMS_SECURITY_CODE = "twoFaOtpChallengeReadSmsSecurityCode";
    public static final String KEY_TWO_FA_METHODS = "twoFaMethods";
    public static final String KEY_TWO_FA_SENT_PHONE_NUMBER = "twoFaSentPhoneNumber";
    public static final String FOUNDATION_PRESENTATION_CHALLENGE_CANCELLED = "foundationPresentationChallengeCancelled";
    public static final String FOUNDATION_PRESENTATION_FINISH_ALL_ACTIVITIES = "foundationPresentationFinishAllActivities";

    /**
     * No state; the class exists only to hold the constants.
     */
    public FoundationPresentationEvents() {
    }
}
