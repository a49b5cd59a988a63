package com.paypal.android.foundation.biometric.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;

/**
 * BiometricResult is the abstract class for user interaction results of all biometric protocols used in framework,
 * It is result for biometric operations in FoundationBiometric
 */
public abstract class BiometricResult {

    public enum Type {
        SUCCESS,        // SUCCESS
        CANCEL,         // USER_CANCELED
        TRUE_FAILURE,   // like no match, nonspecific failure, transaction error
        STACK_FAILURE,	// like app not found, FIDO stack not installed etc
        UNKNOWN         // result that is not mapped
    }

    /**
     * Both checks run before assignment, so every result has a non-null type and a non-empty
     * title, including every subclass.
     */
    public BiometricResult(@NonNull Type type,
                           @NonNull String title) {
        CommonContracts.requireNonNull(type);
        CommonContracts.requireNonEmptyString(title);
        this.mType = type;
        this.mTitle= title;
    }

    private final Type mType;
    public Type getType() { return mType; }

    private final String mTitle;
    public String getTitle() { return mTitle; }

    @Override
    public String toString() {
        // Each line ends with a space and a newline; subclasses rebuild these same two lines
        // before appending their own.
        return (new StringBuffer()
                .append("Type: " + getType().toString()+ " \n")
                .append("Title: " + getTitle() + " \n")
                .toString());
    };
}
