/*
 * Wraps a failure message parsed from JSON, together with an optional resource identifier and an
 * integer resource failure code. The superclass parses the JSON against
 * ProfileFailureMessagePropertySet, and the constructor then copies the three parsed values into
 * fields that the getters return. All three properties are optional.
 */
package com.paypal.android.foundation.core.message;

import com.paypal.android.foundation.core.FailureMessageInstanceValidator;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class FailureMessageWithResourceInfo extends DataObject {
    private final FailureMessage failureMessage;
    private final String resourceIdentifier;
    private int resourceFailureCode;

    public FailureMessageWithResourceInfo(JSONObject o, ParsingContext c) {
        super(o, c);
        this.resourceIdentifier = getString("resourceIdentifier");
        // The property is declared as a DataObject model with validators from
        // FailureMessageInstanceValidator, and is then cast here, so the parsed object must
        // implement FailureMessage or the cast throws ClassCastException.
        this.failureMessage = (FailureMessage) getObject("failureMessage");
        this.resourceFailureCode = getInt("resourceFailureCode");
    }

    protected Class propertySetClass() {
        return ProfileFailureMessagePropertySet.class;
    }

    public Class mutableObjectClass() {
        return null;
    }

    public String getResourceIdentifier() {
        return this.resourceIdentifier;
    }

    public FailureMessage getFailureMessage() {
        return this.failureMessage;
    }

    public int getResourceFailureCode() {
        return this.resourceFailureCode;
    }

    public static class ProfileFailureMessagePropertySet extends PropertySet {
        /**
         * These constants hold the same strings that the constructor and defineProperties write
         * out literally, so the two must be kept matching.
         */
        public static final String KEY_profileFailureMessage_failureMessage = "failureMessage";
        public static final String KEY_profileFailureMessage_resourceFailureCode = "resourceFailureCode";
        public static final String KEY_profileFailureMessage_resourceIdentifier = "resourceIdentifier";

        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty("resourceIdentifier", PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty("failureMessage", DataObject.class, PropertyTraits.traits().optional(), FailureMessageInstanceValidator.makeValidatorList()));
            addProperty(Property.intProperty("resourceFailureCode", PropertyTraits.traits().optional(), null));
        }
    }
}
