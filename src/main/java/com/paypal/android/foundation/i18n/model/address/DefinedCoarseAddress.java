/*
 * One coarse address entry parsed from JSON: a field id and a list of fine elements for that
 * field. Both keys are required by its property set. The constructor reads the field id and the
 * list after the base class parses the JSON.
 */
package com.paypal.android.foundation.i18n.model.address;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class DefinedCoarseAddress extends DataObject {
    private final String field;	// field id
    /**
     * Only assigned in the constructor, although it is not declared final like field.
     */
    private List<DefinedCoarseAddressElement> value; // the fine information

    public String getField() {
        return this.field;
    }

    public List<DefinedCoarseAddressElement> getValue() {return this.value;}

    public static class CoarseAddressPropertySet extends PropertySet {
        protected void defineProperties(){
            super.defineProperties();
            this.addProperty(Property.stringProperty(KEY_coarseAddressField, PropertyTraits.traits().required(), null));
            // The element class makes the base class parse each list entry into a
            // DefinedCoarseAddressElement.
            this.addProperty(Property.listProperty(KEY_coarseAddressValue, DefinedCoarseAddressElement.class, PropertyTraits.traits().required(), null));
        }

        public static final String KEY_coarseAddressField = "field";
        public static final String KEY_coarseAddressValue = "value";
    }

    @Override
    protected Class propertySetClass() {
        return CoarseAddressPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected DefinedCoarseAddress(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        CommonContracts.requireNonNull(jsonObject);
        CommonContracts.requireAny(context);

        this.field = this.getString(CoarseAddressPropertySet.KEY_coarseAddressField);
        // Unchecked raw cast; the element type depends on the list property declared above.
        this.value = (List) this.getObject(CoarseAddressPropertySet.KEY_coarseAddressValue);
    }
}
