/*
 * Holds the status and FIDO request from a FIDO pre-login reply. The base DataObject receives the
 * JSON, the constructor reads both values by the keys in the nested property set, and the getters
 * return them unchanged. Both properties are required; status is also marked sensitive.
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
 * The fields, results, contained in FIDO Pre-Login Result.
 *
 */
public class FidoPreloginResult extends DataObject{
    private final String status;
    private final String fidoRequest;

    protected FidoPreloginResult(@NonNull JSONObject jsonObject, @NonNull ParsingContext context) {
        super(jsonObject, context);

        // Both values are read with getObject and cast to String, which works because each key is
        // declared as a string property below.
        this.status = (String) getObject(FidoPreloginResultPropertySet.KEY_fidoPreLoginResult_status);
        this.fidoRequest = (String) getObject(FidoPreloginResultPropertySet.KEY_fidoPreLoginResult_fidoRequest);
    }

    @NonNull
    @Override
    protected Class propertySetClass() {
        return FidoPreloginResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public String getFidoRequest() {
        return fidoRequest;
    }

    public String getStatus() {
        return status;
    }

    public static class FidoPreloginResultPropertySet extends PropertySet {
        static final String KEY_fidoPreLoginResult_status = "status";
        static final String KEY_fidoPreLoginResult_fidoRequest = "fidoRequest";

        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_fidoPreLoginResult_status, PropertyTraits.traits().required().sensitive(), null));
            // Unlike status, this property has no nonEmpty trait, so an empty request string meets
            // its declared traits.
            addProperty(Property.stringProperty(KEY_fidoPreLoginResult_fidoRequest, PropertyTraits.traits().required(), null));
        }
    }
}
