/*
 * Immutable model of a discount with a name and a MoneyValue amount, both declared required by the
 * nested DiscountPropertySet. The constructor reads each value by the set's key constants. The
 * amount's cast relies on the set declaring that key as a MoneyValue model property.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class Discount extends DataObject {
    private final String name;
    private final MoneyValue amount;

    protected Discount(JSONObject content, ParsingContext context) {
        super(content, context);
        // The name is a string property, so it is read with getString and needs no cast.
        name = getString(DiscountPropertySet.KEY_Discount_name);
        // This cast must stay in step with the MoneyValue.class passed for this key in
        // defineProperties; changing one without the other can fail at construction with
        // ClassCastException.
        amount = (MoneyValue)getObject(DiscountPropertySet.KEY_Discount_amount);
    }

    @Override
    protected Class propertySetClass() { return DiscountPropertySet.class; }

    @Override
    protected Class mutableObjectClass() { return null;  /* No MO */ }

    //--------------------------------------------------------------------------------------------
    // Public APIs
    //--------------------------------------------------------------------------------------------

    public String getName() { return name; }

    public MoneyValue getAmount() { return amount; }

    //--------------------------------------------------------------------------------------------

    public static class DiscountPropertySet extends PropertySet {
        public static final String KEY_Discount_name = "name";
        public static final String KEY_Discount_amount = "amount";

        //----------------------------------------------------------------------------------------
        // PropertySet
        //----------------------------------------------------------------------------------------

        @Override
        protected void defineProperties() {
            // Base definitions go in first, then name and amount are added; neither is marked
            // sensitive, unlike the amounts in CurrencyExchange.
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_Discount_name, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_Discount_amount, MoneyValue.class, PropertyTraits.traits().required(), null));
        }
    }
}
