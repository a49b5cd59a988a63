package com.paypal.android.sdk.onetouch.core.exception;

/**
 * The data of a browser switch could not be encrypted or decrypted.
 */
public class InvalidEncryptionDataException extends Exception {
}
