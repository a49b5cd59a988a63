/*
 * Holds a signup response: the experiments parsed by OnboardingResult plus a TokenResult read from
 * the "tokenResultProxy" key. The nested property set extends OnboardingResultPropertySet and
 * calls super.defineProperties first, so the experiments key and the token key are both registered
 * in the one set that propertySetClass names.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Represents the result of an onboarding sign up, carrying its token result.
 */
public class OnboardingSignUpResult extends OnboardingResult {

    private final TokenResult tokenResult;

    protected OnboardingSignUpResult(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        tokenResult = (TokenResult) getObject(OnboardingSignUpResultPropertySet.KEY_OnboardingSignUpResult_tokenResultProxy);
    }

    @Override
    protected Class propertySetClass() {
        return OnboardingSignUpResultPropertySet.class;
    }

    public TokenResult getTokenResult() {
        return tokenResult;
    }

    static class OnboardingSignUpResultPropertySet extends OnboardingResultPropertySet {

        /**
         * Private, yet the outer constructor can read it because Java lets a class reach private
         * members of its nested classes.
         */
        private static final String KEY_OnboardingSignUpResult_tokenResultProxy = "tokenResultProxy";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.modelProperty(KEY_OnboardingSignUpResult_tokenResultProxy, TokenResult.class, PropertyTraits.traits().required(), null));
        }
    }
}
