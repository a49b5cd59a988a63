/*
 * Describes the instrument that funded a payment. It holds a required type parsed as a
 * PaymentFundingSourceType and optional name and number strings. All three are registered in the
 * nested property set and copied into final fields by the constructor once the superclass has the
 * JSON.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class PaymentFundingSource extends DataObject {

    private final PaymentFundingSourceType type;
    private final String                   name;
    private final String                   number;

    protected PaymentFundingSource(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        // These string literals must match the KEY_PaymentFundingSource constants used in
        // defineProperties.
        this.type = (PaymentFundingSourceType) getObject("type");
        this.name = getString("name");
        this.number = getString("number");
    }

    @Override
    protected Class propertySetClass() {
        return PaymentFundingSourcePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public static class PaymentFundingSourcePropertySet extends PropertySet {
        public static final String KEY_PaymentFundingSource_type    = "type";
        public static final String KEY_PaymentFundingSource_name    = "name";
        public static final String KEY_PaymentFundingSource_number  = "number";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.modelProperty(KEY_PaymentFundingSource_type, PaymentFundingSourceType.class, PropertyTraits.traits().required(), null));
            // name and number are optional and sensitive. type is the only required property, and
            // it has no sensitive trait.
            addProperty(Property.stringProperty(KEY_PaymentFundingSource_name, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_PaymentFundingSource_number, PropertyTraits.traits().optional().sensitive(), null));
        }
    }

    /**
     * Returns the number exactly as it was parsed; this class applies no formatting or masking.
     */
    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public PaymentFundingSourceType getType() {
        return type;
    }
}
