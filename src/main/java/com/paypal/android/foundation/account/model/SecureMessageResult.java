/*
 * Parses a secure message response made of two parts. The first is a required newMessage string.
 * The second is an optional, sensitive status entry parsed as an SMCInboxEligibilityStatus model,
 * which reads its own value from the nested eligibilityStatus key. Both fields are final and are
 * set once in the constructor from the values the DataObject holds under those keys.
 */
package com.paypal.android.foundation.account.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class SecureMessageResult extends DataObject {

    private final String newMessage;
    private final SMCInboxEligibilityStatus smcInboxEligibilityStatus;

    public SecureMessageResult(JSONObject source, ParsingContext context) {
        super(source, context);

        newMessage = getString("newMessage");
        // The cast relies on the model type declared for status in the property set; the getter is
        // Nullable because that property is optional.
        smcInboxEligibilityStatus = (SMCInboxEligibilityStatus) getObject("status");
    }

    @Override
    protected Class propertySetClass() {
        return SecureMessageResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @NonNull
    public String getNewMessage() {
        return newMessage;
    }

    @Nullable
    public SMCInboxEligibilityStatus getSmcInboxEligibilityStatus() {
        return smcInboxEligibilityStatus;
    }

    static class SecureMessageResultPropertySet extends PropertySet {

        private SecureMessageResultPropertySet() {}

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // newMessage is required, which matches its NonNull getter.
            addProperty(Property.stringProperty("newMessage", PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty("status", SMCInboxEligibilityStatus.class, PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
