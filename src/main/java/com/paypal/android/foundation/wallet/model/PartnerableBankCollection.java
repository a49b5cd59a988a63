/*
 * Wraps a list of PartnerableBank issuers parsed from JSON. The property set declares issuers as a
 * required list with PartnerableBank as its element class, and the field captures the parsed list
 * once, after the superclass constructor runs. No mutable class is named.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class PartnerableBankCollection extends DataObject {

    /**
     * Unchecked cast whose element type matches the class passed to listProperty in the property
     * set.
     */
    private final List<PartnerableBank> issuers = (List<PartnerableBank>) getObject("issuers");

    protected PartnerableBankCollection(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    /**
     * The non-null promise rests on the issuers property being declared required.
     */
    @SuppressWarnings("ConstantConditions")
    @NonNull
    public List<PartnerableBank> getIssuers() {
        return issuers;
    }

    @Override
    protected Class propertySetClass() {
        return PartnerableBankCollection.PartnerableBankCollectionPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    static class PartnerableBankCollectionPropertySet extends PropertySet {

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.listProperty("issuers", PartnerableBank.class, PropertyTraits.traits().required(), null));
        }
    }

}
