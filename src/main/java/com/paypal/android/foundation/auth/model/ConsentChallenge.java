/*
 * Parses a consent challenge: super parses the JSON using ConsentChallengePropertySet, and the
 * constructor then copies three strings into final fields. challengeReferral is the only mutable
 * field and stays null until setChallengeReferral is called. presentSecurityChallenge passes this
 * object to a FuturePaymentConsentChallengePresenter, which is the same type that
 * getChallengePresenterClass returns and the generic parameter names.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.auth.FuturePaymentConsentChallengePresenter;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.SecurityChallengeObjectPropertySet;

import org.json.JSONObject;

/**
 * Future payment consent challenge: the third-party app and the merchant's agreement and privacy
 * policy links the user consents to. The challenge referral comes with the token result and is set
 * after parsing.
 */
public class ConsentChallenge extends AuthSecurityChallenge<FuturePaymentConsentChallengePresenter> {
    private final String thirdPartyAppDisplayName;
    private final String merchantUserAgreementUri;
    private final String merchantPrivacyPolicyUri;
    /**
     * Not final and not part of the property set, so the getter returns null until a value is set;
     * readers must allow for that.
     */
    private String challengeReferral;

    protected ConsentChallenge(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        this.thirdPartyAppDisplayName = getString(ConsentChallengePropertySet.KEY_ConsentChallenge_thirdPartyAppDisplayName);
        // The two URI keys are optional, so these fields and their getters may be null. Only the
        // display name is declared required.
        this.merchantUserAgreementUri = getString(ConsentChallengePropertySet.KEY_ConsentChallenge_merchantUserAgreementUri);
        this.merchantPrivacyPolicyUri = getString(ConsentChallengePropertySet.KEY_ConsentChallenge_merchantPrivacyPolicyUri);
    }

    public Class propertySetClass() {
        return ConsentChallengePropertySet.class;
    }

    public Class mutableObjectClass() {
        return null;
    }

    /**
     * Must name the same type as the class's generic parameter, because presentSecurityChallenge
     * is typed on that parameter.
     */
    public Class getChallengePresenterClass() {
        return FuturePaymentConsentChallengePresenter.class;
    }

    protected void presentSecurityChallenge(FuturePaymentConsentChallengePresenter presenter) {
        presenter.presentFuturePaymentConsentChallenge(this);
    }

    public String getThirdPartyAppDisplayName() {
        return thirdPartyAppDisplayName;
    }

    public String getMerchantUserAgreementUri() {
        return merchantUserAgreementUri;
    }

    public String getMerchantPrivacyPolicyUri() {
        return merchantPrivacyPolicyUri;
    }

    public String getChallengeReferral() {
        return challengeReferral;
    }

    public void setChallengeReferral(String challengeReferral) {
        this.challengeReferral = challengeReferral;
    }

    /**
     * Calling super.defineProperties first keeps the keys of SecurityChallengeObjectPropertySet
     * alongside these three.
     */
    public static class ConsentChallengePropertySet extends SecurityChallengeObjectPropertySet {
        public static final String KEY_ConsentChallenge_thirdPartyAppDisplayName = "thirdPartyAppDisplayName";
        public static final String KEY_ConsentChallenge_merchantUserAgreementUri = "merchantUserAgreementUri";
        public static final String KEY_ConsentChallenge_merchantPrivacyPolicyUri = "merchantPrivacyPolicyUri";

        public void defineProperties() {
            super.defineProperties();
            // The display name is required and non-empty. The two links are optional but, when
            // present, must be non-empty.
            this.addProperty(Property.stringProperty(KEY_ConsentChallenge_thirdPartyAppDisplayName, PropertyTraits.traits().required().nonEmpty(), null));
            this.addProperty(Property.stringProperty(KEY_ConsentChallenge_merchantUserAgreementUri, PropertyTraits.traits().optional().nonEmpty(), null));
            this.addProperty(Property.stringProperty(KEY_ConsentChallenge_merchantPrivacyPolicyUri, PropertyTraits.traits().optional().nonEmpty(), null));
        }
    }
}
