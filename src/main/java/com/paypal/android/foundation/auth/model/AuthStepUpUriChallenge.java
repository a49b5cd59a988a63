/*
 * Models a step-up URI challenge that parses with the step-up URI property set. It is presented by
 * passing itself to an AuthStepUpUriChallengePresenter, with no attestation refresh first. Its
 * getters read the parsed strings by key on every call. The nonce is kept in a local field that
 * only setNonce fills.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.auth.AccountUriChallengePresenter;
import com.paypal.android.foundation.auth.AuthStepUpUriChallengePresenter;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.paypalcore.model.StepUpUriChallenge;

import org.json.JSONObject;

public class AuthStepUpUriChallenge extends AuthSecurityChallenge<AuthStepUpUriChallengePresenter> {
    private static final DebugLogger logger = DebugLogger.getLogger(AuthStepUpUriChallenge.class);
    /**
     * Starts null and is not filled from the parsed JSON.
     */
    private String nonce;

    @Override
    protected Class propertySetClass() {
        return StepUpUriChallenge.StepUpUriChallengePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected AuthStepUpUriChallenge(JSONObject jSONObject, ParsingContext parsingContext) {
        super(jSONObject, parsingContext);
    }

    @Override public Class getChallengePresenterClass() {
        return AuthStepUpUriChallengePresenter.class;
    }

    @Override protected void presentSecurityChallenge(AuthStepUpUriChallengePresenter challengePresenter) {
        logger.debug("Presenting security challenge");
        challengePresenter.presentAuthStepUpUriChallenge(this);
    }


    @NonNull public String getReturnUri() {
        return this.getString("returnUri");
    }

    @NonNull public String getAccessTokenValue() {
        return this.getString("accessToken");
    }

    @Nullable public String getRedirectLoginUriPattern() {
        return this.getString("redirectLoginUriPattern");
    }

    @NonNull public String getReturnUriParam() {
        return this.getString("returnUriParam");
    }

    @NonNull public String getChallengeUri() {
        return this.getString("challengeUri");
    }

    /**
     * Serializes the whole object to a JSONObject on every call, passing null to serialize.
     */
    @NonNull public final JSONObject getAppDataPayload() {
        return this.serialize(null);
    }


    /**
     * Overrides the inherited accessor so the nonce is held in this class's field. getNonce
     * returns only what was last set here.
     */
    @Override
    @Deprecated
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    @Override
    @Nullable
    public String getNonce() {
        return nonce;
    }
}
