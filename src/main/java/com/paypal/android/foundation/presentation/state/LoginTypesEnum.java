package com.paypal.android.foundation.presentation.state;

/**
 * The ways a user can log in on the credentials screen.
 */
public enum LoginTypesEnum {
    EMAIL_PASSWORD_LOGIN_TYPE,
    PHONE_PASSWORD_LOGIN_TYPE,
    PIN_LOGIN_TYPE,
    FINGERPRINT_LOGIN_TYPE
}
