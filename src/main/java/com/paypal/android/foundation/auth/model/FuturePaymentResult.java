/*
 * Carries the outcome of a future-payment flow: either a ThirdPartyResult, or a secure id token
 * paired with a consent challenge. Each public constructor fills one of these shapes and leaves
 * the fields of the other null, so callers must check which getter returns a value.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;

public class FuturePaymentResult {
    private ThirdPartyResult thirdPartyResult;
    private String secureIdToken;
    private ConsentUriChallenge consentUriChallenge;

    /**
     * Private, so a token can only be set together with a consent challenge through the
     * two-argument constructor.
     */
    private FuturePaymentResult(@NonNull String secureIdToken) {
        CommonContracts.requireNonEmptyString(secureIdToken);
        this.secureIdToken = secureIdToken;
    }

    public FuturePaymentResult(@NonNull ThirdPartyResult thirdPartyResult) {
        CommonContracts.requireNonNull(thirdPartyResult);
        this.thirdPartyResult = thirdPartyResult;
    }

    public FuturePaymentResult(@NonNull String secureIdToken, @NonNull ConsentUriChallenge consentUriChallenge) {
        this(secureIdToken);
        CommonContracts.requireNonNull(consentUriChallenge);
        this.consentUriChallenge = consentUriChallenge;
    }

    /**
     * Returns the ThirdPartyResult, despite the getter's name.
     */
    public ThirdPartyResult getThirdPartyCode() {
        return thirdPartyResult;
    }

    public ConsentUriChallenge getConsentUriChallenge() {
        return consentUriChallenge;
    }

    public String getSecureIdToken() {
        return secureIdToken;
    }

}
