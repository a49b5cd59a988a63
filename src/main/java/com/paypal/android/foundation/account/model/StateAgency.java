/*
 * Models a state agency's contact details parsed from JSON, which RegulatoryInformation refers to
 * through its stateAgency property. The constructor reads name, phone and website from the
 * DataObject under the keys that the public property set exposes as constants.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class StateAgency extends DataObject {
    private String name;
    private String phone;
    private String website;

    /**
     * The fields are not final but are assigned only here, and the class has no setters.
     */
    protected StateAgency(JSONObject source, ParsingContext context) {
        super(source, context);

        name = getString("name");
        phone = getString("phone");
        website = getString("website");
    }

    @Override
    protected Class propertySetClass() {
        return StateAgencyPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * All three strings are declared required and non-empty, unlike the optional fields of
     * RegulatoryInformation that refer to this model.
     */
    public static class StateAgencyPropertySet extends PropertySet {

        public static final String KEY_StateAgency_name = "name";
        public static final String KEY_StateAgency_phone = "phone";
        public static final String KEY_StateAgency_website = "website";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_StateAgency_name, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_StateAgency_phone, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_StateAgency_website, PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
