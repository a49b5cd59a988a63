/*
 * Models the challenge that marks a successful authentication. It uses the inherited property set
 * and, when presented, asks its presenter to show any success step without passing itself along.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.auth.AuthenticationSuccessChallengePresenter;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class AuthenticationSuccessChallenge extends AuthSecurityChallenge<AuthenticationSuccessChallengePresenter> {
    /**
     * Builds an instance from an empty JSONObject and a local parsing context for this class.
     */
    public static AuthenticationSuccessChallenge createEmptyChallengeObject() {
        return new AuthenticationSuccessChallenge(new JSONObject(), ParsingContext.makeLocalParsingContext(AuthenticationSuccessChallenge.class));
    }

    protected Class mutableObjectClass() {
        return null;
    }

    protected AuthenticationSuccessChallenge(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    public Class getChallengePresenterClass() {
        return AuthenticationSuccessChallengePresenter.class;
    }

    protected void presentSecurityChallenge(AuthenticationSuccessChallengePresenter challengePresenter) {
        challengePresenter.presentAuthenticationSuccessChallengeIfAny();
    }
}
