/*
 * Wraps a response holding a list of contacts. ContactListResultPropertySet declares "contacts" as
 * an optional list whose items are Contact objects. The constructor casts the parsed value from
 * getObject to List<Contact>, and the getter returns that same list.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * A result holding a list of contacts.
 */
public class ContactListResult extends DataObject {
    private List<Contact> contacts;

    protected ContactListResult(JSONObject json, ParsingContext context) {
        super(json, context);

        // The unchecked cast depends on the listProperty declaration using Contact.class; the
        // element class there and the cast here must change together.
        this.contacts = (List<Contact>) this.getObject(ContactListResultPropertySet.KEY_ContactListResult_contacts);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class propertySetClass() {
        return ContactListResultPropertySet.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Gets all contacts of this result
     *
     * @return list of contacts, or null
     */
    public List<Contact> getContacts() {
        return this.contacts;
    }

    /**
     * PropertySet that defines properties of ContactListResult
     */
    public static class ContactListResultPropertySet extends PropertySet {
        public static final String KEY_ContactListResult_contacts = "contacts";

        /**
         * {@inheritDoc}
         */
        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Declared optional, which matches getContacts being documented as possibly returning
            // null.
            this.addProperty(Property.listProperty(KEY_ContactListResult_contacts, Contact.class, PropertyTraits.traits().optional(), null));
        }
    }
}
