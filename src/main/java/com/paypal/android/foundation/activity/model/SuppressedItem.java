/*
 * Holds one field name from a list of suppressed items; PurchasePaymentActivityDetails compares
 * these names with its SuppressedEnum strings to set isEmailSuppressed.
 */
package com.paypal.android.foundation.activity.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class SuppressedItem extends DataObject {
    /**
     * The literal "fieldName" must match the key in defineProperties, which registers it as
     * required and non-empty.
     */
    private final String fieldName = getString("fieldName");

    @Override
    protected Class propertySetClass() {
        return SuppressedItem.SuppressedItemPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public SuppressedItem(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    /**
     * This getter is marked nullable even though the property is required;
     * PurchasePaymentActivityDetails calls equals on its own string, so a null here simply fails
     * to match.
     */
    @Nullable
    public String getFieldName() {
        return fieldName;
    }

    static class SuppressedItemPropertySet extends PropertySet {

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty("fieldName", PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
