/*
 * Holds the parsed response of a token request: a DataObject whose JSON keys and traits are
 * declared in the nested property set and read once into final fields by the constructor. Callers
 * read the values through getters. processTokens pushes the first-party tokens, the id and
 * adaptive tokens and the cc value into the AuthenticationTokens singleton. It also writes the
 * risk visitor id, bind options and policy into device, identity and account state, but only when
 * each is present. Every declared property is optional, so a response may omit any of them.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.auth.state.UserDeviceIdentityState;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.paypalcore.DeviceContext;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.paypalcore.state.DeviceState;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class TokenResult extends DataObject {
    private final Token firstPartyClientAccessToken;
    private final Token firstPartyUserAccessToken;
    private final Token firstPartySessionToken;
    private final Token firstPartyRefreshToken;
    private final Token thirdPartyToken;
    private final String thirdPartyCode;
    private final String thirdPartyScopes;
    private final Token ecTransactionAccessToken;
    private final String claims;
    private final String idToken;
    private final String secureIdToken;
    private final String riskVisitorId;
    private final String adaptiveToken;
    private final String nonce;
    private final Token partialAccessToken;
    private final String challengeReferral;
    private final com.paypal.android.foundation.core.model.SecurityChallenge securityChallenge;
    private final List<String> postAuthBindOptions;
    private final ConsentUriChallenge consentUriChallenge;
    private final AccountProfile accountProfile;
    private final String clientCpt;
    private final String policy;

    /**
     * The superclass constructor takes the JSON and context first, then each declared property is
     * copied into its final field. Every key read here, including the literal "cc", is one that
     * defineProperties declares, so a new field needs both a read here and a property there.
     */
    protected TokenResult(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        this.firstPartyClientAccessToken = (Token) getObject(TokenResult.TokenResultPropertySet.KEY_TokenResult_firstPartyClientAccessToken);
        this.firstPartyUserAccessToken = (Token) getObject(TokenResult.TokenResultPropertySet.KEY_TokenResult_firstPartyUserAccessToken);
        this.firstPartySessionToken = (Token) getObject(TokenResult.TokenResultPropertySet.KEY_TokenResult_firstPartySessionToken);
        this.firstPartyRefreshToken = (Token) getObject(TokenResult.TokenResultPropertySet.KEY_TokenResult_firstPartyRefreshToken);
        // This field's JSON key is "thirdPartyAccessToken", not the field name.
        this.thirdPartyToken = (Token) getObject(TokenResult.TokenResultPropertySet.KEY_TokenResult_thirdPartyToken);
        this.thirdPartyCode = getString(TokenResult.TokenResultPropertySet.KEY_TokenResult_thirdPartyCode);
        this.thirdPartyScopes = getString(TokenResult.TokenResultPropertySet.KEY_TokenResult_thirdPartyScopes);
        this.ecTransactionAccessToken = (Token) getObject(TokenResult.TokenResultPropertySet.KEY_TokenResult_ecTransactionAccessToken);
        this.claims = getString(TokenResult.TokenResultPropertySet.KEY_TokenResult_claims);
        this.idToken = getString(TokenResult.TokenResultPropertySet.KEY_TokenResult_idToken);
        this.secureIdToken = getString(TokenResult.TokenResultPropertySet.KEY_TokenResult_secureIdToken);
        this.riskVisitorId = getString(TokenResult.TokenResultPropertySet.KEY_TokenResult_riskVisitorId);
        this.adaptiveToken = getString(TokenResult.TokenResultPropertySet.KEY_TokenResult_adaptiveToken);
        this.nonce = getString(TokenResult.TokenResultPropertySet.KEY_TokenResult_nonce);
        // Read from the JSON key "partialToken".
        this.partialAccessToken = (Token) getObject(TokenResult.TokenResultPropertySet.KEY_TokenResult_partialAccessToken);
        this.challengeReferral = getString(TokenResult.TokenResultPropertySet.KEY_TokenResult_challengeReferral);
        // The "challenge" property is declared with DataObject as its model type and is narrowed
        // to SecurityChallenge only here, when it is read.
        this.securityChallenge = (com.paypal.android.foundation.core.model.SecurityChallenge) getObject(TokenResult.TokenResultPropertySet.KEY_TokenResult_challengeObject);
        // Unchecked cast of the list property; getPostAuthBindOptions replaces a null value here
        // with an empty list.
        this.postAuthBindOptions = (List<String>) getObject(TokenResult.TokenResultPropertySet.KEY_TokenResult_postAuthBindOptions);
        // Read from the JSON key "consentChallenge".
        this.consentUriChallenge = (ConsentUriChallenge) getObject(TokenResult.TokenResultPropertySet.KEY_TokenResult_consentChallenge);
        this.accountProfile = (AccountProfile) getObject(TokenResult.TokenResultPropertySet.KEY_TokenResult_accountProfile);
        // The "cc" key has no named constant; the same literal appears in defineProperties, so the
        // two must change together.
        this.clientCpt = getString("cc");
        this.policy = getString(TokenResult.TokenResultPropertySet.KEY_TokenResult_policy);
    }

    @Override
    protected Class propertySetClass() {
        return TokenResult.TokenResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Each AuthenticationTokens setter is called with the current value, null included. The
     * third-party, EC, partial, nonce, claims, secure id and challenge values are not stored here
     * and stay reachable only through the getters.
     */
    public void processTokens() {
        AuthenticationTokens.getInstance().setClientAccessToken(getFirstPartyClientAccessToken());
        AuthenticationTokens.getInstance().setUserAccessToken(getFirstPartyUserAccessToken());
        AuthenticationTokens.getInstance().setRefreshToken(getFirstPartyRefreshToken());
        AuthenticationTokens.getInstance().setSessionToken(getFirstPartySessionToken());
        AuthenticationTokens.getInstance().setIdToken(getIdToken());
        AuthenticationTokens.getInstance().setAdaptiveToken(getAdaptiveToken());
        AuthenticationTokens.getInstance().setClientCpt(clientCpt);
        // DeviceContext.setUp runs just before the DeviceState write. Both are skipped when the
        // response carries no risk visitor id, so a previously persisted id is left in place.
        String riskVisitorId = getRiskVisitorId();
        if (riskVisitorId != null) {
            DeviceContext.setUp();
            DeviceState.getInstance().persistRiskVisitorId(riskVisitorId);
        }

        // getPostAuthBindOptions never returns null, so isEmpty needs no guard. An empty or
        // missing list leaves the identity state's current bind options untouched.
        List<String> postAuthBindOptions = getPostAuthBindOptions();
        if (!postAuthBindOptions.isEmpty()) {
            UserDeviceIdentityState.getInstance().setAuthBindOptions(postAuthBindOptions);
        }

        // A null policy skips the write, leaving the account state's current policy in place.
        if (policy != null) {
            AccountState.getInstance().setPolicy(policy);
        }
    }

    @Nullable
    public String getClaims() {
        return claims;
    }

    public Token getFirstPartyClientAccessToken() {
        return firstPartyClientAccessToken;
    }

    public Token getFirstPartyUserAccessToken() {
        return firstPartyUserAccessToken;
    }

    public Token getFirstPartySessionToken() {
        return firstPartySessionToken;
    }

    public Token getFirstPartyRefreshToken() {
        return firstPartyRefreshToken;
    }


    public Token getThirdPartyToken() {
        return thirdPartyToken;
    }

    public String getThirdPartyCode() {
        return thirdPartyCode;
    }

    public String getThirdPartyScopes() {
        return thirdPartyScopes;
    }

    public Token getEcTransactionAccessToken() {
        return ecTransactionAccessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    @Nullable public String getSecureIdToken(){ return secureIdToken; }

    public String getRiskVisitorId() {
        return riskVisitorId;
    }

    public String getAdaptiveToken() {
        return adaptiveToken;
    }

    public String getNonce() {
        return nonce;
    }

    public Token getPartialAccessToken() {
        return partialAccessToken;
    }

    public String getChallengeReferral() {
        return challengeReferral;
    }

    public com.paypal.android.foundation.core.model.SecurityChallenge getSecurityChallenge() {
        return securityChallenge;
    }

    @NonNull
    public List<String> getPostAuthBindOptions() {
        return postAuthBindOptions == null ? Collections.<String>emptyList() : postAuthBindOptions;
    }

    @Nullable
    public ConsentUriChallenge getConsentUriChallenge() {
        return consentUriChallenge;
    }

    public AccountProfile getAccountProfile() {
        return this.accountProfile;
    }

    @Nullable
    public String getPolicy() {
        return policy;
    }

    /**
     * Declares every JSON property of a token result, and each one is optional. Token fields are
     * model properties of Token; challenge, consentChallenge and accountProfile are model
     * properties of other types; postAuthBindOptions is a string list; the rest are strings. All
     * Token entries, plus the strings from thirdPartyCode through nonce, carry the sensitive
     * trait. nonEmpty is added only for nonce, challengeReferral, cc and policy.
     */
    public static class TokenResultPropertySet extends com.paypal.android.foundation.core.model.PropertySet {
        public static final String KEY_TokenResult_firstPartyClientAccessToken = "firstPartyClientAccessToken";
        public static final String KEY_TokenResult_firstPartyUserAccessToken = "firstPartyUserAccessToken";
        public static final String KEY_TokenResult_firstPartySessionToken = "firstPartySessionToken";
        public static final String KEY_TokenResult_firstPartyRefreshToken = "firstPartyRefreshToken";
        public static final String KEY_TokenResult_thirdPartyToken = "thirdPartyAccessToken";
        public static final String KEY_TokenResult_thirdPartyCode = "thirdPartyCode";
        public static final String KEY_TokenResult_thirdPartyScopes = "thirdPartyScopes";
        public static final String KEY_TokenResult_ecTransactionAccessToken = "ecTransactionAccessToken";
        public static final String KEY_TokenResult_claims = "claims";
        public static final String KEY_TokenResult_idToken = "idToken";
        public static final String KEY_TokenResult_secureIdToken = "secureIdToken";
        public static final String KEY_TokenResult_riskVisitorId = "riskVisitorId";
        public static final String KEY_TokenResult_adaptiveToken = "adaptiveToken";
        public static final String KEY_TokenResult_nonce = "nonce";
        public static final String KEY_TokenResult_partialAccessToken = "partialToken";
        public static final String KEY_TokenResult_challengeReferral = "challengeReferral";
        public static final String KEY_TokenResult_challengeObject = "challenge";
        public static final String KEY_TokenResult_postAuthBindOptions = "postAuthBindOptions";
        public static final String KEY_TokenResult_consentChallenge = "consentChallenge";
        public static final String KEY_TokenResult_accountProfile = "accountProfile";
        public static final String KEY_TokenResult_policy = "policy";
        private static final DebugLogger logger = DebugLogger.getLogger(TokenResultPropertySet.class);

        @Override
        protected void defineProperties() {
            // The superclass's properties are declared first, then this set's own.
            super.defineProperties();
            this.addProperty(com.paypal.android.foundation.core.model.Property.modelProperty(KEY_TokenResult_firstPartyClientAccessToken, Token.class, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.modelProperty(KEY_TokenResult_firstPartyUserAccessToken, Token.class, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.modelProperty(KEY_TokenResult_firstPartySessionToken, Token.class, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.modelProperty(KEY_TokenResult_firstPartyRefreshToken, Token.class, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.modelProperty(KEY_TokenResult_thirdPartyToken, Token.class, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.stringProperty(KEY_TokenResult_thirdPartyCode, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.stringProperty(KEY_TokenResult_thirdPartyScopes, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.modelProperty(KEY_TokenResult_ecTransactionAccessToken, Token.class, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.stringProperty(KEY_TokenResult_claims, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.stringProperty(KEY_TokenResult_idToken, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.stringProperty(KEY_TokenResult_secureIdToken, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.stringProperty(KEY_TokenResult_adaptiveToken, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.stringProperty(KEY_TokenResult_riskVisitorId, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.stringProperty(KEY_TokenResult_nonce, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().nonEmpty().sensitive(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.modelProperty(KEY_TokenResult_partialAccessToken, Token.class, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.stringProperty(KEY_TokenResult_challengeReferral, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().nonEmpty(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.modelProperty(KEY_TokenResult_challengeObject, DataObject.class, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.listProperty(KEY_TokenResult_postAuthBindOptions, String.class, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.modelProperty(KEY_TokenResult_consentChallenge, ConsentUriChallenge.class, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.modelProperty(KEY_TokenResult_accountProfile, AccountProfile.class, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.stringProperty("cc", com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().nonEmpty(), null));
            this.addProperty(com.paypal.android.foundation.core.model.Property.stringProperty(KEY_TokenResult_policy, com.paypal.android.foundation.core.model.PropertyTraits.traits().optional().nonEmpty(), null));
        }

        @Override
        public boolean hasValidProperties(ParsingContext parsingContext) {
            return super.hasValidProperties(parsingContext);
        }
    }
}
