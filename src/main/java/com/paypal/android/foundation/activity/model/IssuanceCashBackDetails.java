/*
 * Immutable model with a single required, sensitive MoneyValue cash back amount. The constructor
 * reads it under the "cashBackAmount" key, which the nested property set declares.
 */
package com.paypal.android.foundation.activity.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class IssuanceCashBackDetails extends DataObject {
    private final MoneyValue cashBackAmount;

    protected IssuanceCashBackDetails(JSONObject content, ParsingContext context) {
        super(content, context);
        // This key is a bare literal repeated in defineProperties, so both spellings must change
        // together, and the cast must match the MoneyValue.class given there.
        cashBackAmount = (MoneyValue)getObject("cashBackAmount");
    }

    @Override
    protected Class propertySetClass() { return IssuanceCashBackDetailsPropertySet.class; }

    @Override
    protected Class mutableObjectClass() { return null;  /* No MO */ }


    //--------------------------------------------------------------------------------------------
    // Getters
    //--------------------------------------------------------------------------------------------

    @NonNull
    public MoneyValue getCashBackAmount() { return cashBackAmount; }


    //--------------------------------------------------------------------------------------------
    // Nested Classes
    //--------------------------------------------------------------------------------------------

    static class IssuanceCashBackDetailsPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            // Base definitions come first, then the one property of this model.
            super.defineProperties();
            // Declared required, which matches the @NonNull on getCashBackAmount; the property set
            // is package-private, so only this package can name it directly.
            addProperty(Property.modelProperty("cashBackAmount", MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
        }
    }
//--------------------------------------------------------------------------------------------
}
