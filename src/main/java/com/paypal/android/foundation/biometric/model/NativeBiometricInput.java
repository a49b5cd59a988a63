package com.paypal.android.foundation.biometric.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * NativeBiometricInput is the required input for NativeBiometricTransaction which include encrypted userBindToken and Type
 */
public class NativeBiometricInput {
    private String mEncryptedUserBindToken;

    private Type mType;

    /**
     * Storing a token always means DECRYPT. The factory sends only non-null tokens here.
     */
    private NativeBiometricInput(@NonNull String encodedUserBindToken) {
        mEncryptedUserBindToken = encodedUserBindToken;
        mType = Type.DECRYPT;
    }

    /**
     * No token is stored, so getEncryptedUserBindToken returns null for a VERIFY input.
     */
    private NativeBiometricInput() {
        mType = Type.VERIFY;
    }

    /**
     * get NativeBiometricInput for authentication based on input encrypted userBindToken;
     * a null token gives a VERIFY input, otherwise a DECRYPT input
     * @param encodedUserBindToken encrypted userBindToken
     */
    public static NativeBiometricInput createBiometricInputForAuthentication(@Nullable String encodedUserBindToken) {
        // Only null selects VERIFY. An empty string is not null, so it still gives a DECRYPT
        // input.
        return encodedUserBindToken == null ? new NativeBiometricInput() : new NativeBiometricInput(encodedUserBindToken);
    }

    public String getEncryptedUserBindToken() {return mEncryptedUserBindToken; }

    public Type getType() { return  mType; }

    public enum Type {
        /**
         * DECRYPT means NativeBiometricInput carries an encrypted userBindToken to be decrypted
         */
        DECRYPT,

        /**
         *  VERIFY means NativeBiometricInput carries no token and is used to verify the user's biometric
          */
        VERIFY
    }
}
