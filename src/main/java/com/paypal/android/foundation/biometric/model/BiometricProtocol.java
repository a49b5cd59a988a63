package com.paypal.android.foundation.biometric.model;

/**
 * BiometricProtocol is the enum class for biometric protocols (Fido, native protocol) used in Foundation
 */
public enum BiometricProtocol {
    /**
     * Each constant fixes its MFS auth key and value pair at declaration; neither can be changed
     * at runtime.
     */
    FIDO_OSTP("fidoOstp","ostp"),

    FIDO_UAF("fidoUaf","uaf"),

    NATIVE_BIOMETRIC("native_biometric","biometric_fingerprint");

    BiometricProtocol(String mfsAuthKey, String mfsAuthValue){
        this.mfsAuthKey = mfsAuthKey;
        this.mfsAuthValue = mfsAuthValue;
    }

    private final String mfsAuthKey;
    private final String mfsAuthValue;

    public String getMfsAuthKey() {return mfsAuthKey; }

    public String getMfsAuthValue() {return mfsAuthValue; }
}
