/*
 * A parsed creditor record with a name, an id and an Address, each read by key after DataObject
 * parses the JSON. The nested property set marks all three as required and sensitive, and the two
 * strings as non-empty. The @NonNull getters reflect those traits.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.Address;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class CreditorDetails extends DataObject {
    private final String name;
    private final String id;
    private final Address address;

    protected CreditorDetails(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        this.name = getString("name");
        this.id = getString("id");
        // The address is a model property, so it comes back as Object and is cast to Address, the
        // class named in its definition.
        this.address = (Address) getObject("address");
    }

    @Override
    protected Class propertySetClass() {
        return CreditorDetailsPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    @NonNull
    public String getId() {
        return this.id;
    }

    @NonNull
    public Address getAddress() {
        return this.address;
    }

    public static class CreditorDetailsPropertySet extends PropertySet {
        /**
         * Public key constants. defineProperties and the constructor use literals instead, so a
         * rename must update the constant and both literals.
         */
        public static final String KEY_CreditorDetails_name = "name";
        public static final String KEY_CreditorDetails_id = "id";
        public static final String KEY_CreditorDetails_address = "address";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty("name", PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            addProperty(Property.stringProperty("id", PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            // Address is required but not flagged nonEmpty; nonEmpty is applied only to the two
            // strings.
            addProperty(Property.modelProperty("address", Address.class, PropertyTraits.traits().required().sensitive(), null));
        }
    }
}
