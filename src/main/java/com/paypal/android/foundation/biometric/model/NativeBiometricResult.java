package com.paypal.android.foundation.biometric.model;

import android.hardware.fingerprint.FingerprintManager;
import android.support.annotation.NonNull;

/**
 * NativeBiometricResult is final destination for BiometricResult for nativeBiometric such as fingerPrint, it includes the CryptoObject
 * It also used as result of NativeBiometricRegistrationOperation and NativeBiometricAuthenticationOperation
 */
public class NativeBiometricResult extends BiometricResult {
    private FingerprintManager.CryptoObject mCryptoObject;

    /**
     * cryptoObject is stored as passed. Only type and title are validated, by the base class.
     */
    public NativeBiometricResult(@NonNull Type type,
                       @NonNull String title,
                       FingerprintManager.CryptoObject cryptoObject) {
        super(type, title);
        mCryptoObject = cryptoObject;
    }

    /**
     * getCryptoObject for cipher
     */
    public @NonNull FingerprintManager.CryptoObject getCryptoObject() {return mCryptoObject; }

    @Override
    public String toString() {
        // Appends the CryptoObject's own toString after the base two lines, without a trailing
        // newline.
        return (new StringBuffer()
                .append("Type: " + getType().toString()+ " \n")
                .append("Title: " + getTitle() + " \n")
                .append("Crypto: " + getCryptoObject())
                .toString());
    };
}
