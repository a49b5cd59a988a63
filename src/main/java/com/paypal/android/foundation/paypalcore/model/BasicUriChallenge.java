package com.paypal.android.foundation.paypalcore.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.operations.ChallengePresenter;

import org.json.JSONObject;

/**
 * Base {@link Challenge} based on a URI. The URI represents the challenge to be presented.
 *
 */
public abstract class BasicUriChallenge<T extends ChallengePresenter> extends Challenge<T> {
    /**
     * Public header name; no use of it appears in this class.
     */
    public static final String APP_DATA_HEADER_NAME = "X-PayPal-Secure-App-Data";

    private final String challengeUri;

    protected BasicUriChallenge(JSONObject jsonSource, ParsingContext context) {
        super(jsonSource, context);
        // Required and non-empty in the property set, which backs the never-null contract of
        // getChallengeUri.
        this.challengeUri = getString(BasicUriChallengePropertySet.KEY_BasicUriChallenge_challengeUri);
    }

    public static class BasicUriChallengePropertySet extends ChallengePropertySet {
        public static final String KEY_BasicUriChallenge_challengeUri = "challengeUri";

        @Override
        protected void defineProperties() {
            // Call super first so the base challenge properties are registered before challengeUri
            // is added on top.
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_BasicUriChallenge_challengeUri, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
        }
    }

    /**
     * Returns the URI to be invoked in order to present the challenge to the requester.
     *
     * @return The challenge's URI. Never null.
     */
    @NonNull
    public String getChallengeUri() {
        return this.challengeUri;
    }

    /**
     * Serializes this object to a JSONObject.
     *
     * @return The serialized JSON object. Never null.
     */
    @NonNull
    public final JSONObject getAppDataPayload() {
        // Final, so every subclass produces its app data payload the same way, from serialize.
        return this.serialize(null);
    }
}
