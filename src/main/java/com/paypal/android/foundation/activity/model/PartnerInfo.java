/*
 * Holds one required, sensitive partner identifier read from the JSON key "partnerIdentifier". It
 * extends DataObject with a plain PropertySet, so unlike the activity models it declares no unique
 * id class.
 */
package com.paypal.android.foundation.activity.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * This object represents the PartnerInfo object within the Activity Service
 */

public class PartnerInfo extends DataObject {
    private final PartnerIdentifier partnerIdentifier;

    @Override
    protected Class propertySetClass() {
        return PartnerInfoPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public PartnerInfo(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        // The literal key must match the one registered in PartnerInfoPropertySet, and the value
        // is cast to PartnerIdentifier, the type declared there.
        this.partnerIdentifier = (PartnerIdentifier) getObject("partnerIdentifier");
    }


    @NonNull
    public PartnerIdentifier getPartnerIdentifier() {
        return partnerIdentifier;
    }

    static class PartnerInfoPropertySet extends PropertySet {
        private PartnerInfoPropertySet() {
        }

        protected void defineProperties() {
            // super is called before the property is added so that any properties defined by
            // PropertySet stay registered.
            super.defineProperties();
            addProperty(Property.modelProperty("partnerIdentifier", PartnerIdentifier.class, PropertyTraits.traits().required().sensitive(), null));
        }
    }


}
