/*
 * Parses a response holding a single required, non-empty userBindToken string and exposes it
 * through one getter. The nested property set declares that key, and the constructor reads it once
 * into a final field.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class UserBindTokenResult extends DataObject {
    private final String userBindToken;

    /**
     * Links this object to the nested set that declares its one key.
     */
    protected Class propertySetClass() {
        return UserBindTokenResult.BiometricBindResultPropertySet.class;
    }

    protected Class mutableObjectClass() {
        return null;
    }

    protected UserBindTokenResult(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        // Read after the superclass constructor has taken the JSON, using the key declared in the
        // nested property set.
        this.userBindToken = this.getString(BiometricBindResultPropertySet.KEY_biometricBind_userBindToken);
    }

    public String getUserBindToken() {
        return this.userBindToken;
    }

    public static class BiometricBindResultPropertySet extends PropertySet {
        public static final String KEY_biometricBind_userBindToken = "userBindToken";

        protected void defineProperties() {
            super.defineProperties();
            this.addProperty(Property.stringProperty(KEY_biometricBind_userBindToken, PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
