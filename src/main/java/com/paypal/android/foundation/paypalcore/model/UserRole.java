/*
 * Maps a JSON object with one "role" string onto a read-only data object: the DataObject
 * constructor reads the JSON through the property set that propertySetClass names, and that set's
 * defineProperties declares which keys are read and how each is checked.
 */
package com.paypal.android.foundation.paypalcore.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * The role the user plays in an activity (e.g. sender or receiver of a money request or invoice).
 */
public class UserRole extends DataObject {
    protected UserRole(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    @Override
    protected Class propertySetClass() {
        return UserRolePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Names no mutable class for this object.
        return null;
    }

    public static class UserRolePropertySet extends PropertySet {
        public static final String KEY_UserRole_role = "role";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The role is required and must be non-empty, with no default value, so a missing or
            // empty "role" fails that property's checks.
            addProperty(Property.stringProperty(KEY_UserRole_role, PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
