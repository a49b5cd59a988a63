/*
 * Immutable id and element pair parsed from JSON; address labels use it for their state and city
 * lists. Both keys are required by its property set.
 */
package com.paypal.android.foundation.i18n.model.address;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class DefinedCityStateElement extends DataObject {
    private final String id;
    private final String element;

    public String getId() {
        return id;
    }

    public String getElement() {
        return element;
    }

    @Override
    public String toString() {
        // Returns only the id, so printing or showing a list of these elements yields their ids
        // rather than their element text.
        return this.id;
    }

    public static class CityStateElementPropertySet extends PropertySet {
        protected void defineProperties(){
            super.defineProperties();
            // Both keys are required, unlike the optional keys of the enclosing label set.
            this.addProperty(Property.stringProperty(KEY_element, PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty(KEY_id, PropertyTraits.traits().required(), null));
        }

        public static final String KEY_element = "element";
        public static final String KEY_id = "id";
    }

    @Override
    protected Class propertySetClass() {
        return CityStateElementPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected DefinedCityStateElement(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        CommonContracts.requireNonNull(jsonObject);
        CommonContracts.requireAny(context);

        // Fields are read after the base constructor has parsed the JSON with the schema above.
        this.id = this.getString(CityStateElementPropertySet.KEY_id);
        this.element = this.getString(CityStateElementPropertySet.KEY_element);

    }
}
