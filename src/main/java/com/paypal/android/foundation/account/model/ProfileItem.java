package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.FailureMessageInstanceValidator;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Outcome of one profile change (add, update or delete of an address, phone, email or photo), as
 * returned inside a ProfileItemCollection.
 */
public class ProfileItem extends DataObject {

    private final boolean success;
    private final FailureMessage failureMessage;

    protected ProfileItem(JSONObject json, ParsingContext context) {
        super(json, context);
        success = getBoolean(ProfileItemPropertySet.KEY_ProfileItem_success);
        // The property validator only admits objects that implement FailureMessage.
        failureMessage = (FailureMessage) getObject(ProfileItemPropertySet.KEY_ProfileItem_failureMessage);
    }

    @Override
    protected Class propertySetClass() {
        return ProfileItemPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * @return true when the change was applied
     */
    public boolean getSuccess() {
        return success;
    }

    /**
     * @return the reason of a failed change, or null
     */
    public FailureMessage getFailureMessage() {
        return failureMessage;
    }

    public static class ProfileItemPropertySet extends PropertySet {
        public static final String KEY_ProfileItem_success = "success";
        public static final String KEY_ProfileItem_failureMessage = "failureMessage";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.booleanProperty(KEY_ProfileItem_success, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_ProfileItem_failureMessage, DataObject.class, PropertyTraits.traits().optional(), FailureMessageInstanceValidator.makeValidatorList()));
        }
    }
}
