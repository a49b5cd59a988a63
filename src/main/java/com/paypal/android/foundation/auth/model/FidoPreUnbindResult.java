/*
 * Parses the FIDO pre-unbind response, whose one property is a list declared with Authenticators
 * as its element class. The constructor stores that list in a final field, and the getter returns
 * it.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

import java.util.List;

/**
 * Result of a FIDO pre-unbind call: the authenticators registered for the user, to be removed
 * from the device.
 */
public class FidoPreUnbindResult extends DataObject {

    private final List<Authenticators> mAuthenticatorsList;

    protected FidoPreUnbindResult(@NonNull JSONObject jsonObject, @NonNull ParsingContext context) {
        super(jsonObject, context);
        // Unchecked cast: the list property is declared with Authenticators as its element type.
        mAuthenticatorsList = (List<Authenticators>) getObject(FidoPreUnbindResultPropertySet.KEY_FidoPreUnbindResult_authenticators);
    }

    @NonNull
    @Override
    public Class propertySetClass() {
        return FidoPreUnbindResultPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    /**
     * Returns the same stored list object each time, not a copy.
     */
    public List<Authenticators> getAuthenticatorsList() {
        return mAuthenticatorsList;
    }

    public static class FidoPreUnbindResultPropertySet extends PropertySet {
        static final String KEY_FidoPreUnbindResult_authenticators = "authenticators";

        public void defineProperties() {
            super.defineProperties();
            // Declared required but without the nonEmpty trait that the string keys in the other
            // models carry.
            addProperty(Property.listProperty(KEY_FidoPreUnbindResult_authenticators, Authenticators.class, PropertyTraits.traits().required(), null));
        }
    }
}
