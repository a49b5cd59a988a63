/*
 * Parses the FIDO bind response and copies the AAID and key id into final fields. It has the same
 * shape as Authenticators but its own property set and key constants.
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
 * Result of a FIDO bind call: the registered authenticator's AAID and key id.
 */
public class FidoBindResult extends DataObject {

    private final String mAaid;
    private final String mKeyId;

    protected FidoBindResult(@NonNull JSONObject jsonObject, @NonNull ParsingContext context) {
        super(jsonObject, context);
        // Runs after super has parsed the JSON. The keys are the property set's constants, so
        // renaming one changes both the declaration and the read.
        this.mAaid = getString(FidoBindResultPropertySet.KEY_FidoBindResult_aaid);
        this.mKeyId = getString(FidoBindResultPropertySet.KEY_FidoBindResult_keyId);
    }

    @NonNull
    @Override
    public Class propertySetClass() {
        return FidoBindResultPropertySet.class;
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

    public static class FidoBindResultPropertySet extends PropertySet {
        static final String KEY_FidoBindResult_aaid = "aaid";
        static final String KEY_FidoBindResult_keyId = "keyId";

        public void defineProperties() {
            super.defineProperties();
            // Both keys are declared required and non-empty, as in Authenticators.
            addProperty(Property.stringProperty(KEY_FidoBindResult_aaid, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_FidoBindResult_keyId, PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
