/*
 * Immutable model of contact details: an email, a phone and a url, each read as a string in the
 * constructor under the key constants of the nested CustomerContactPropertySet. That set declares
 * all three as optional and sensitive, so any of them may be absent and each getter is marked
 * @Nullable.
 */
package com.paypal.android.foundation.activity.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class CustomerContact extends DataObject {
    private final String email;  // optional
    private final String phone; // optional
    private final String url; // optional

    protected CustomerContact(JSONObject content, ParsingContext context) {
        super(content, context);
        // Keys come from the property set constants, so the names used for reading and for
        // declaring stay the same.
        email = getString(CustomerContactPropertySet.KEY_CustomerContact_email);
        phone = getString(CustomerContactPropertySet.KEY_CustomerContact_phone);
        url   = getString(CustomerContactPropertySet.KEY_CustomerContact_url);
    }

    @Override
    protected Class propertySetClass() { return CustomerContactPropertySet.class; }

    @Override
    protected Class mutableObjectClass() { return null;  /* No MO */ }

    //--------------------------------------------------------------------------------------------
    // APIs
    //--------------------------------------------------------------------------------------------

    @Nullable
    public String getEmail() { return email; }

    @Nullable
    public String getPhone() { return phone; }

    @Nullable
    public String getUrl() { return url; }

    //--------------------------------------------------------------------------------------------


    public static class CustomerContactPropertySet extends PropertySet {
        public static final String KEY_CustomerContact_email = "email";
        public static final String KEY_CustomerContact_phone = "phone";
        public static final String KEY_CustomerContact_url = "url";

        //----------------------------------------------------------------------------------------
        // PropertySet
        //----------------------------------------------------------------------------------------

        @Override
        protected void defineProperties() {
            // Calls the base first, then adds the three string properties; none of them is marked
            // required.
            super.defineProperties();
            // All three share the same traits, optional and sensitive, and none carries the
            // nonEmpty trait that ComplianceInfoPropertySet uses.
            addProperty(Property.stringProperty(KEY_CustomerContact_email, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_CustomerContact_phone, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_CustomerContact_url, PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
