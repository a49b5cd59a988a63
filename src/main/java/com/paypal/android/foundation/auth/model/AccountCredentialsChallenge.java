/*
 * Models the account-credentials security challenge. It parses through a property set that keeps
 * the inherited security-challenge properties but makes the nonce optional, and it is shown by
 * passing itself to an AccountCredentialsChallengePresenter. Presentation arrives through
 * AuthSecurityChallenge's public presentSecurityChallenge, which requires the
 * AuthenticationChallengeManager cookie and sets the ADS challenge id before it calls the method
 * here.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.auth.AccountCredentialsChallengePresenter;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.SecurityChallengeObjectPropertySet;

import org.json.JSONObject;

public class AccountCredentialsChallenge extends AuthSecurityChallenge<AccountCredentialsChallengePresenter> {
    /**
     * Builds an instance from an empty JSONObject and a local parsing context for this class, so
     * no server payload is needed.
     */
    public static AccountCredentialsChallenge createEmptyChallengeObject() {
        return new AccountCredentialsChallenge(new JSONObject(), ParsingContext.makeLocalParsingContext(AccountCredentialsChallenge.class));
    }

    @Override
    protected Class propertySetClass() {
        return AccountCredentialsChallengeObjectPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected AccountCredentialsChallenge(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    public Class getChallengePresenterClass() {
        return AccountCredentialsChallengePresenter.class;
    }

    /**
     * Attestation data is refreshed only when the assessor reports it invalid, and that happens
     * before the presenter is called.
     */
    protected void presentSecurityChallenge(AccountCredentialsChallengePresenter accountCredentialsChallengePresenter) {
        if (!FoundationCore.getDeviceCompatibilityAssessor().hasValidAttestationData()) {
            FoundationCore.getDeviceCompatibilityAssessor().refreshAttestationData();
        }
        accountCredentialsChallengePresenter.presentAccountCredentialsChallenge(this);
    }

    public static class AccountCredentialsChallengeObjectPropertySet extends SecurityChallengeObjectPropertySet {
        protected void defineProperties() {
            super.defineProperties();

            // The parent set may not define nonce, so the trait change is applied only when
            // getProperty finds it.
            Property nonceProperty = getProperty("nonce");
            if (nonceProperty != null) {
                nonceProperty.getTraits().setOptional();
            }
        }
    }
}
