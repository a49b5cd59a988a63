/*
 * Declares the label and options keys that FieldOptionGroup reads, both required and non-empty,
 * with options typed as a list of FieldOptionItem.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

class FieldOptionGroupPropertySet extends PropertySet {

    @Override
    protected void defineProperties() {
        super.defineProperties();

        addProperty(Property.stringProperty("label", PropertyTraits.traits().required().nonEmpty(), null));
        addProperty(Property.listProperty("options", FieldOptionItem.class, PropertyTraits.traits().required().nonEmpty(), null));
    }
}
