/*
 * One registered authenticator entry. The DataObject constructor parses the JSON against the
 * property set, and this constructor then copies the two strings into final fields for the
 * getters. FidoPreUnbindResult declares this class as the element type of its authenticators list.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * An authenticator registration (AAID and key id) known to the server.
 */
public class Authenticators extends DataObject {

    private final String mAaid;
    private final String mKeyId;

    protected Authenticators(@NonNull JSONObject jsonObject, @NonNull ParsingContext context) {
        super(jsonObject, context);
        // Must come after super, because getString reads from what super parsed, using the same
        // keys the property set declares.
        this.mAaid = getString(AuthenticatorsPropertySet.KEY_Authenticators_aaid);
        this.mKeyId = getString(AuthenticatorsPropertySet.KEY_Authenticators_keyId);
    }

    @NonNull
    @Override
    public Class propertySetClass() {
        return AuthenticatorsPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    public String getAaId() {
        return mAaid;
    }

    public String getKeyId() {
        return mKeyId;
    }

    public static class AuthenticatorsPropertySet extends PropertySet {
        static final String KEY_Authenticators_aaid = "aaid";
        static final String KEY_Authenticators_keyId = "keyId";

        public void defineProperties() {
            super.defineProperties();
            // Both keys are declared required and non-empty.
            addProperty(Property.stringProperty(KEY_Authenticators_aaid, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_Authenticators_keyId, PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
