/*
 * Deprecated challenge that sends the user to a challenge URI and carries success and failure URIs
 * plus an optional token. The constructor reads the three required, non-empty URIs and the token,
 * and setPartialOrFullToken can replace the token after parsing. presentSecurityChallenge needs a
 * token, so one must come from the JSON "token" key or from the setter before presenting. The
 * token is then passed to the AccountUriChallengePresenter along with the challenge.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.auth.AccountUriChallengePresenter;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.SecurityChallengeObjectPropertySet;

import org.json.JSONObject;

@Deprecated
public class UriChallenge extends AuthSecurityChallenge<AccountUriChallengePresenter> {
    private static final DebugLogger logger = DebugLogger.getLogger(UriChallenge.class);
    private String challengeUri;
    private String successUri;
    private String failureUri;
    private Token token;

    protected Class propertySetClass() {
        return UriChallenge.UriChallengePropertySet.class;
    }

    protected Class mutableObjectClass() {
        return null;
    }

    protected UriChallenge(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        this.challengeUri = this.getString(UriChallenge.UriChallengePropertySet.KEY_UriChallenge_challengeUri);
        this.successUri = this.getString(UriChallenge.UriChallengePropertySet.KEY_UriChallenge_successUri);
        this.failureUri = this.getString(UriChallenge.UriChallengePropertySet.KEY_UriChallenge_failureUri);
        // The token is optional, so this field may stay null after parsing until
        // setPartialOrFullToken supplies one.
        this.token = (Token) this.getObject(UriChallenge.UriChallengePropertySet.KEY_UriChallenge_partialOrFullToken);
    }

    public Class getChallengePresenterClass() {
        return AccountUriChallengePresenter.class;
    }

    public boolean needsPartialAccessToken() {
        return true;
    }

    public String getChallengeUri() {
        return this.challengeUri;
    }

    public String getSuccessUri() {
        return this.successUri;
    }

    public String getFailureUri() {
        return this.failureUri;
    }

    public Token getToken() {
        return this.token;
    }

    @Deprecated
    public void setPartialOrFullToken(Token partialOrFullToken) {
        CommonContracts.requireNonNull(partialOrFullToken);
        logger.debug("TODO: Setting token :%s (this setter needs to be removed once FS starts providing challenge referral inside ConsentChallenge)", new Object[]{partialOrFullToken});
        this.token = partialOrFullToken;
    }

    protected void presentSecurityChallenge(AccountUriChallengePresenter presenter) {
        // The token is checked with ensureNonNull before the presenter is called. The presenter
        // gets the current value, so a token set after parsing is the one used.
        CommonContracts.ensureNonNull(this.token);
        presenter.presentAccountUriChallenge(this, this.token);
    }

    public static class UriChallengePropertySet extends SecurityChallengeObjectPropertySet {
        public static final String KEY_UriChallenge_challengeUri = "challengeUri";
        public static final String KEY_UriChallenge_successUri = "successUri";
        public static final String KEY_UriChallenge_failureUri = "failureUri";
        public static final String KEY_UriChallenge_partialOrFullToken = "token";

        protected void defineProperties() {
            super.defineProperties();
            // The three URIs are required, non-empty and sensitive; the token is the only optional
            // property.
            this.addProperty(Property.stringProperty(KEY_UriChallenge_challengeUri, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            this.addProperty(Property.stringProperty(KEY_UriChallenge_successUri, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            this.addProperty(Property.stringProperty(KEY_UriChallenge_failureUri, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            this.addProperty(Property.modelProperty(KEY_UriChallenge_partialOrFullToken, Token.class, PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
