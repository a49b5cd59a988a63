/*
 * Carries the values for a trusted primary device authentication as an immutable object built
 * through the nested Builder. The builder collects values in any order. build passes the builder
 * to the constructor, which checks the doc id, user bind token, signature and nonce with
 * requireNonEmptyString before copying all six values into final fields. The verification code and
 * web fraudnet id are copied without checks and may be null.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;

public class TrustedPrimaryDeviceAuthenticationDetails {
    private final String mDocId;
    private final String mUserBindToken;
    private final String mSignature;
    private final String mNonce;
    private final String mVerificationCode;
    private final String mWebFraudnetId;

    /**
     * Checks happen here, at build time, not in the builder setters, so a required value that was
     * never set is only caught when build is called. Because every value is copied into a final
     * field, later builder changes do not affect an object already built.
     */
    public TrustedPrimaryDeviceAuthenticationDetails(Builder builder) {
        CommonContracts.requireNonEmptyString(builder.mDocId);
        CommonContracts.requireNonEmptyString(builder.mUserBindToken);
        CommonContracts.requireNonEmptyString(builder.mSignature);
        CommonContracts.requireNonEmptyString(builder.mNonce);

        // Required fields
        mDocId = builder.mDocId;
        mUserBindToken = builder.mUserBindToken;
        mSignature = builder.mSignature;
        mNonce = builder.mNonce;

        // Optional fields
        mVerificationCode = builder.mVerificationCode;
        mWebFraudnetId = builder.mWebFraudnetId;
    }

    public String getDocId() {
        return mDocId;
    }

    public String getUserBindToken() {
        return mUserBindToken;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getNonce() {
        return mNonce;
    }

    public String getVerificationCode() {
        return mVerificationCode;
    }

    public String getWebFraudnetId() {
        return mWebFraudnetId;
    }

    /**
     * Mutable collector. Each setter stores its argument and returns this for chaining, and the
     * same builder can call build again to produce another independent object.
     */
    public static class Builder {
        private String mDocId;
        private String mUserBindToken;
        private String mSignature;
        private String mNonce;
        private String mVerificationCode;
        private String mWebFraudnetId;

        /**
         * Hands the collected values to the constructor; any value never set is still null there.
         */
        public TrustedPrimaryDeviceAuthenticationDetails build() {
            return new TrustedPrimaryDeviceAuthenticationDetails(this);
        }

        public Builder docId(@NonNull String docId) {
            mDocId = docId;
            return this;
        }

        public Builder webFraudnetId(@NonNull String fraudnetId) {
            mWebFraudnetId = fraudnetId;
            return this;
        }

        public Builder userBindToken(@NonNull String userBindToken) {
            mUserBindToken = userBindToken;
            return this;
        }

        public Builder signature(@NonNull String signature) {
            mSignature = signature;
            return this;
        }

        public Builder nonce(@NonNull String nonce) {
            mNonce = nonce;
            return this;
        }

        /**
         * The only setter annotated Nullable; passing null clears a previously set code.
         */
        public Builder verificationCode(@Nullable String verificationCode) {
            mVerificationCode = verificationCode;
            return this;
        }
    }

}
