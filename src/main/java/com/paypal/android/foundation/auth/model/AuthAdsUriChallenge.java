/*
 * Models a security challenge that carries an ADS challenge URI, a return URI and an optional
 * return URI parameter, all copied into final fields when the object is built. Its property set
 * extends the basic URI challenge set with the two return fields. Presentation comes through
 * AuthSecurityChallenge's cookie-checked public presentSecurityChallenge, which sets the ADS
 * challenge id. This class then refreshes attestation data if needed and passes itself to an
 * AuthAdsUriChallengePresenter.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.AuthAdsUriChallengePresenter;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.paypalcore.model.BasicUriChallenge;

import org.json.JSONObject;

/**
 * A challenge with an ADS URI.
 */
public class AuthAdsUriChallenge extends AuthSecurityChallenge<AuthAdsUriChallengePresenter> {
    private static final DebugLogger logger = DebugLogger.getLogger(AuthAdsUriChallenge.class);
    /**
     * Values are captured once at construction, so the getters do not reread the parsed data.
     */
    private final String mChallengeUri;
    private final String mReturnUri;
    private final String mReturnUriParam;

    public static class AuthAdsUriChallengePropertySet extends BasicUriChallenge.BasicUriChallengePropertySet {
        public static final String KEY_AuthAdsUriChallenge_returnUri = "returnUri";
        public static final String KEY_AuthAdsUriChallenge_returnUriParam = "returnUriParam";

        protected void defineProperties() {
            super.defineProperties();

            // returnUri must be present and non-empty. returnUriParam below may be absent, but it
            // must not be empty when given.
            addProperty(Property.stringProperty(
                KEY_AuthAdsUriChallenge_returnUri,
                PropertyTraits.traits().required().nonEmpty(), null));

            addProperty(Property.stringProperty(
                KEY_AuthAdsUriChallenge_returnUriParam,
                PropertyTraits.traits().optional().nonEmpty(), null));
        }
    }

    protected AuthAdsUriChallenge(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        // Unlike the two return fields, challengeUri has no key constant here, because this
        // property set does not add it.
        mChallengeUri = getString("challengeUri");
        mReturnUri = getString(AuthAdsUriChallengePropertySet.KEY_AuthAdsUriChallenge_returnUri);
        mReturnUriParam = getString(AuthAdsUriChallengePropertySet.KEY_AuthAdsUriChallenge_returnUriParam);
    }

    @Override
    protected void presentSecurityChallenge(AuthAdsUriChallengePresenter authAdsUriChallengePresenter) {
        logger.debug("Presenting ADS URI security challenge");

        // Attestation data is refreshed only when it is invalid, and before the presenter runs.
        if (!FoundationCore.getDeviceCompatibilityAssessor().hasValidAttestationData()) {
            FoundationCore.getDeviceCompatibilityAssessor().refreshAttestationData();
        }

        authAdsUriChallengePresenter.presentAuthAdsUriChallenge(this);
    }

    @Override
    public Class getChallengePresenterClass() {
        return AuthAdsUriChallengePresenter.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @Override
    protected Class propertySetClass() {
        return AuthAdsUriChallengePropertySet.class;
    }

    @NonNull
    public String getChallengeUri() {
        return mChallengeUri;
    }

    @NonNull
    public String getReturnUri() {
        return mReturnUri;
    }

    @NonNull
    public String getReturnUriParam() {
        return mReturnUriParam;
    }
}
