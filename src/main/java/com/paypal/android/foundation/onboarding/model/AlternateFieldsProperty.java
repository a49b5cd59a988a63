/*
 * Declares the JSON keys that AlternateFields reads: fieldId and fieldValue as required non-empty
 * strings, and fields as a required non-empty list of FieldItem.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

class AlternateFieldsProperty extends PropertySet {

    @Override
    protected void defineProperties() {
        // Keeps the base declarations before the three keys are added.
        super.defineProperties();

        addProperty(Property.stringProperty("fieldId",
                PropertyTraits.traits().required().nonEmpty(), null));
        addProperty(Property.stringProperty("fieldValue",
                PropertyTraits.traits().required().nonEmpty(), null));
        addProperty(Property.listProperty("fields",
                FieldItem.class,
                PropertyTraits.traits().required().nonEmpty(), null));
    }
}
