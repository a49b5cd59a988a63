/*
 * A Bank parsed from JSON with two extra members: an optional Brand and a required selective flag.
 * The property set adds both on top of the bank fields. The final fields read them once, after the
 * superclass constructor has run, and no mutable class is named.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class PartnerableBank extends Bank {

    /**
     * Set after super(json, context) returns; it may be null because the brand property is
     * optional.
     */
    private final Brand brand = (Brand)getObject("brand");
    private final boolean isSelective = getBoolean("selective");

    protected PartnerableBank(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    /**
     * The return value can be null.
     */
    @Nullable
    public Brand getBrand() {
        return brand;
    }

    public boolean isSelective() {
        return isSelective;
    }

    @Override
    protected Class propertySetClass() {
        return PartnerableBank.PartnerableBankPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    static class PartnerableBankPropertySet extends BankPropertySet {

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.modelProperty("brand", Brand.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.booleanProperty("selective",   PropertyTraits.traits().required(), null));
        }
    }

}
