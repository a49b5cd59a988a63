/*
 * Holds only string constants naming auth failures, grouped into client-side errors and biometric
 * errors. Callers get the codes as plain strings, so matching works on the string values, compared
 * with equals.
 */
package com.paypal.android.foundation.auth;

/**
 * Foundation Android specific auth error codes.
 */
public final class AuthErrorCodes {

    //////////////////////////////////////////////////
    // Foundation Client Errors
    //////////////////////////////////////////////////

    public static final String AUTH_TIER_INSUFFICIENT = "AuthenticationTierInsufficient";
    public static final String AUTH_CHALLENGE_CANCELED = "AuthenticationChallengeCanceled";
    public static final String AUTH_USER_SWITCHED = "UserSwitched";
    public static final String AUTH_TWOFA_NO_SOFTTOKEN = "TwoFaNoSoftToken";
    public static final String AUTH_TWOFA_LOCKED_SOFTTOKEN = "TwoFaLockedSoftToken";
    public static final String AUTH_CHALLENGE_RESET = "AuthenticationChallengerReset";
    public static final String AUTH_CHALLENGE_REQUIRED = "AuthenticationChallengeRequired";
    public static final String AUTH_CREDENTIALS_REQUIRED = "AuthenticationCredentialsRequired";
    public static final String AUTH_FAILURE = "AuthenticationFailure";
    public static final String AUTH_MAX_LOGIN_ATTEMPTS = "MaxLoginAttemptsExceeded";

    //////////////////////////////////////////////////
    //  Biometric Errors
    //////////////////////////////////////////////////

    public static final String AUTH_BIOMETRIC_CANCELLED = "BiometricUserCancelled";
    /**
     * The biometric codes share no value with the client codes above, so one lookup can tell the
     * two groups apart.
     */
    public static final String AUTH_BIOMETRIC_FAILURE = "BiometricFailure";
    public static final String AUTH_BIOMETRIC_TIMEOUT = "BiometricTimedOutWaitingForUserAction";
}
