/*
 * Base for challenges whose property set adds an optional nonce to the Challenge properties. The
 * nonce is read once in the constructor and cached. setNonce writes both the property and the
 * cache, so getNonce and the property set agree. The third-party failure flag is kept only in a
 * field, outside the property set. Subclasses must name their presenter class and may override the
 * three hooks, which otherwise answer false.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;

import org.json.JSONObject;

/**
 * Security challenge object, deserialized from the "challengeObject" JSON.
 */
public abstract class SecurityChallenge extends Challenge {
    private String nonce;
    private boolean hasThirdPartyOperationFailed;

    protected SecurityChallenge(JSONObject jsonObjectToDeserialize, ParsingContext parsingContext) {
        super(jsonObjectToDeserialize, parsingContext);
        // getString returns null when the nonce is absent or not a String.
        nonce = getString("nonce");
    }

    @Override
    protected Class propertySetClass() {
        return SecurityChallengeObjectPropertySet.class;
    }

    @Override
    public abstract Class getChallengePresenterClass();

    public boolean shouldPresentAccountCredentialsChallengeOnCancel() {
        return false; // false by default
    }

    public boolean needsChallengeReferral() {
        return false; // false by default
    }

    public boolean needsPartialAccessToken() {
        return false; // false by default
    }

    /**
     * Getter for "nonce" property
     *
     * @return The nonce
     */
    public String getNonce() {
        return nonce;
    }

    /**
     * Setter for "nonce" property
     *
     * @param nonce
     */
    @Deprecated
    public void setNonce(String nonce) {
        CommonContracts.requireNonEmptyString(nonce);
        // Writes the property first and then the cached field, keeping the two in step.
        getPropertySet().getProperty(SecurityChallengeObjectPropertySet.KEY_ChallengeObject_nonce).setObject(nonce);
        this.nonce = nonce;
    }

    public void setHasThirdPartyOperationFailed(boolean hasThirdPartyOperationFailed) {
        this.hasThirdPartyOperationFailed = hasThirdPartyOperationFailed;
    }

    public boolean hasThirdPartyOperationFailed() {
        return hasThirdPartyOperationFailed;
    }
}
