/*
 * Parses a redirect challenge that carries two more required, non-empty strings, an intent and a
 * client name, on top of the fields read by RedirectUriChallenge and BasicUriChallenge. Its
 * property set extends the redirect set, so the inherited keys stay declared and these two are
 * added after them.
 */
package com.paypal.android.foundation.paypalcore.model;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Redirect URI challenge for CIP KYC.
 *
 */
public class CipKycUriChallenge extends RedirectUriChallenge {
    public static final String UAT_DATA_HEADER_NAME = "X-PayPal-Internal-Euat";

    private final String intent;
    private final String clientName;

    /**
     * The parent constructors read their keys first; the two keys declared by
     * CipKycUriChallengePropertySet are read only after that.
     */
    protected CipKycUriChallenge(JSONObject jsonSource, ParsingContext context) {
        super(jsonSource, context);
        this.intent = getString(CipKycUriChallengePropertySet.KEY_CipKycUriChallenge_intent);
        this.clientName = getString(CipKycUriChallengePropertySet.KEY_CipKycUriChallenge_clientName);
    }

    @Override
    protected Class propertySetClass() {
        // Selects the property set that declares intent and clientName alongside the inherited
        // redirect keys.
        return CipKycUriChallengePropertySet.class;
    }

    public static class CipKycUriChallengePropertySet extends RedirectUriChallengePropertySet {
        public static final String KEY_CipKycUriChallenge_intent = "intent";
        public static final String KEY_CipKycUriChallenge_clientName = "clientName";

        @Override
        protected void defineProperties() {
            // Calling super first declares the redirect and base URI properties before the two new
            // required strings.
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_CipKycUriChallenge_intent, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_CipKycUriChallenge_clientName, PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
