/*
 * Holds the auth code and redirect URI from a login token code reply. The constructor reads both
 * required strings by their literal keys, then appends a client metadata query parameter carrying
 * the risk module's pairing id to the redirect URI, which getRedirectUri returns.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;

import org.json.JSONObject;

/**
 * The fields, results, contained in a PayPal Login Token Code Redirect URL.
 *
 */
public class TokenCodeResult extends DataObject {
    /**
     * Starts with an ampersand, so it is joined as an extra query parameter rather than the first
     * one.
     */
    protected static final String CLIENT_METADATA_ID_QUERY_PARAM = "&client_metadata_id=";
    private final String authCode;
    private final String redirectUri;

    @NonNull
    @Override
    protected Class propertySetClass() {
        return TokenCodeResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected TokenCodeResult(@NonNull JSONObject JSONObject, @NonNull ParsingContext context) {
        super(JSONObject, context);

        this.authCode = getString("authCode");
        // Example: a redirectUri of x?a=1 with pairing id P becomes x?a=1&client_metadata_id=P.
        // The pairing id is read once, while the object is built.
        this.redirectUri = getString("redirectUri") + CLIENT_METADATA_ID_QUERY_PARAM + FoundationPayPalCore.risk().getDysonPairingId();
    }

    @NonNull
    public String getAuthCode() {
        return authCode;
    }

    @NonNull
    public String getRedirectUri() {
        return redirectUri;
    }

    static class TokenCodeResultPropertySet extends PropertySet {
        private TokenCodeResultPropertySet() {
        }

        protected void defineProperties() {
            super.defineProperties();

            // These literal keys must match the strings the constructor passes to getString.
            addProperty(Property.stringProperty("authCode", PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty("redirectUri", PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
