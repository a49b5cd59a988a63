/*
 * Reuses BasicUriChallenge's parsing and property set and adds only the presenter wiring:
 * presentChallenge passes this object to a ConsentUriChallengePresenter, the class that
 * getChallengePresenterClass reports.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.auth.ConsentUriChallengePresenter;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.paypalcore.model.BasicUriChallenge;

import org.json.JSONObject;

/**
 * Consent page the user must pass in a web view before a future payment is granted.
 */
public class ConsentUriChallenge extends BasicUriChallenge<ConsentUriChallengePresenter> {

    protected ConsentUriChallenge(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    @Override
    public Class propertySetClass() {
        // No subclass property set: the keys are BasicUriChallenge's own, so this class has no
        // extra field to read.
        return BasicUriChallengePropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    @Override
    public Class getChallengePresenterClass() {
        return ConsentUriChallengePresenter.class;
    }

    @Override
    public void presentChallenge(ConsentUriChallengePresenter challengePresenter) {
        challengePresenter.presentConsentUriChallenge(this);
    }
}
