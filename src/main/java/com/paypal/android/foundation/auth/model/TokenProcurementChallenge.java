/*
 * Security challenge for getting a user access token. getChallengePresenterClass names
 * TokenProcurementChallengePresenter, and presentSecurityChallenge passes this challenge to that
 * presenter's procureUserAccessTokenChallenge. createEmptyChallengeObject builds an instance from
 * an empty JSON object with a local parsing context.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.TokenProcurementChallengePresenter;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * Security challenge that is handed to a TokenProcurementChallengePresenter to procure a user access token.
 */
public class TokenProcurementChallenge extends AuthSecurityChallenge<TokenProcurementChallengePresenter> {

    public static TokenProcurementChallenge createEmptyChallengeObject() {
        // Builds the challenge without a server reply: an empty JSON object and a local parsing
        // context made for this class.
        return new TokenProcurementChallenge(new JSONObject(), ParsingContext.makeLocalParsingContext(TokenProcurementChallenge.class));
    }

    protected TokenProcurementChallenge(@NonNull JSONObject jsonObject, @NonNull ParsingContext context) {
        super(jsonObject, context);
    }


    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @NonNull
    @Override
    public Class getChallengePresenterClass() {
        return TokenProcurementChallengePresenter.class;
    }

    @Override
    protected void presentSecurityChallenge(@NonNull TokenProcurementChallengePresenter challengePresenter) {
        // Hands this challenge to the presenter.
        challengePresenter.procureUserAccessTokenChallenge(this);
    }
}
