package com.paypal.android.foundation.biometric.model;

import android.support.annotation.NonNull;

/**
 * FidoResult is final destination for BiometricResult for fido, it contains the fido message based on Fido transaction result.
 * FidoResult is for fido error message/result mapping, and it is also the result for the fido operations such as
 * FidoPolicyCheckOperation and FidoMessageGetForTransactionOperation
 */
public class FidoResult extends BiometricResult {

    /**
     * fidoResponse is stored as passed and may be null. Type and title are still validated by
     * BiometricResult.
     */
    public FidoResult(@NonNull Type type,
                  @NonNull String title,
                  String fidoResponse) {
        super(type, title);
        mFidoResponse = fidoResponse;
    }

    private final String mFidoResponse;
    public String getFidoResponse() {return mFidoResponse; }

    @Override
    public String toString() {
        // Repeats the base two lines, then appends the response without a trailing newline; a null
        // response prints as "null".
        return (new StringBuffer()
                .append("Type: " + getType().toString()+ " \n")
                .append("Title: " + getTitle() + " \n")
                .append("Message: " + getFidoResponse())
                .toString());
    };
}
