/*
 * Abstract base for challenges that send the user to a URI. On top of the challenge URI from
 * BasicUriChallenge, it parses a return URI, a return URI parameter, an access token and an
 * optional login URI pattern. Presentation uses double dispatch: getChallengePresenterClass names
 * RedirectUriChallengePresenter, and presentChallenge hands this object to
 * presentRedirectUriChallenge. Subclasses extend RedirectUriChallengePropertySet and point
 * propertySetClass at it to add fields.
 */
package com.paypal.android.foundation.paypalcore.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.paypalcore.RedirectUriChallengePresenter;

import org.json.JSONObject;

/**
 * Generic challenge for redirect URIs, presented by a {@link RedirectUriChallengePresenter}.
 *
 */
public abstract class RedirectUriChallenge extends BasicUriChallenge<RedirectUriChallengePresenter> {
    private final String returnUri;
    private final String returnUriParam;
    private final String accessTokenValue;
    private final String redirectLoginUriPattern;

    protected RedirectUriChallenge(JSONObject jsonSource, ParsingContext context) {
        super(jsonSource, context);
        this.returnUri = getString(RedirectUriChallengePropertySet.KEY_RedirectUriChallenge_returnUri);
        this.returnUriParam = getString(RedirectUriChallengePropertySet.KEY_RedirectUriChallenge_returnUriParam);
        this.accessTokenValue = getString(RedirectUriChallengePropertySet.KEY_BasicUriChallenge_partialOrFullAccessTokenValue);
        this.redirectLoginUriPattern = getString(RedirectUriChallengePropertySet.KEY_BasicUriChallenge_redirectLoginUriPattern);
    }

    /**
     * Both presenter methods are final, so every subclass is presented through the same presenter
     * type and callback.
     */
    @Override
    public final Class getChallengePresenterClass() {
        return RedirectUriChallengePresenter.class;
    }

    @Override
    protected final void presentChallenge(RedirectUriChallengePresenter challengePresenter) {
        // Passes itself so that the presenter can read the URIs and the token through the getters
        // below.
        challengePresenter.presentRedirectUriChallenge(this);
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @NonNull
    public String getReturnUri() {
        return this.returnUri;
    }

    @NonNull
    public String getAccessTokenValue() {
        return this.accessTokenValue;
    }

    @NonNull
    public String getReturnUriParam() {
        return this.returnUriParam;
    }

    /**
     * Nullable because the pattern property is optional, unlike the three required values above.
     */
    @Nullable
    public String getRedirectLoginUriPattern() {
        return this.redirectLoginUriPattern;
    }

    public static class RedirectUriChallengePropertySet extends BasicUriChallengePropertySet {
        public static final String KEY_RedirectUriChallenge_returnUri = "returnUri";
        public static final String KEY_RedirectUriChallenge_returnUriParam = "returnUriParam";
        public static final String KEY_BasicUriChallenge_partialOrFullAccessTokenValue = "accessToken";
        public static final String KEY_BasicUriChallenge_redirectLoginUriPattern = "redirectLoginUriPattern";

        @Override
        protected void defineProperties() {
            // Calling super first declares the challenge URI and the base challenge properties
            // before these four.
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_RedirectUriChallenge_returnUri, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_RedirectUriChallenge_returnUriParam, PropertyTraits.traits().required().nonEmpty(), null));
            // The token and the login pattern are marked sensitive, as is the challenge URI in the
            // base set.
            addProperty(Property.stringProperty(KEY_BasicUriChallenge_partialOrFullAccessTokenValue, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            addProperty(Property.stringProperty(KEY_BasicUriChallenge_redirectLoginUriPattern, PropertyTraits.traits().optional().nonEmpty().sensitive(), null));
        }
    }
}
