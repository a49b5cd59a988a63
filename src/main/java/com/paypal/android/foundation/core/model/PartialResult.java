/*
 * Read-only data object parsed from JSON that carries an optional list of failure messages with
 * resource info, exposed through MultiFailureMessages. The superclass parses the JSON against
 * PartialResultPropertySet, and the constructor then caches the parsed list in a final field.
 * There is no mutable counterpart.
 */
package com.paypal.android.foundation.core.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.message.FailureMessageWithResourceInfo;

import java.util.List;

import org.json.JSONObject;

public class PartialResult extends DataObject implements MultiFailureMessages {

    private final List<FailureMessageWithResourceInfo> failureMessageWithResourceInfo;

    @SuppressWarnings("unchecked")
    public PartialResult(JSONObject jsonObject, ParsingContext pc) {
        super(jsonObject, pc);
        // This has to run after the superclass constructor has populated the properties. The cast
        // is unchecked, because the property set declares the list elements only as DataObject.
        failureMessageWithResourceInfo = (List<FailureMessageWithResourceInfo>) getObject(PartialResultPropertySet.KEY_partialResult_failureMessages);
    }

    @Override
    public Class mutableObjectClass() {
        // This is a non-mutable object. Nothing to do
        return null;
    }

    @Override
    protected Class propertySetClass() {
        return PartialResultPropertySet.class;
    }

    @Override
    @Nullable
    public List<FailureMessageWithResourceInfo> getFailureMessagesWithResourceInfo() {
        return failureMessageWithResourceInfo;
    }

    // ------------------------------------
    // PROPERTY SET
    // ------------------------------------
    public static class PartialResultPropertySet extends PropertySet {
        public static final String KEY_partialResult_failureMessages = "failureMessagesWithResourceInfo";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Declared optional, so a response without this key still parses; the element class is
            // DataObject.
            addProperty(Property.listProperty(KEY_partialResult_failureMessages, DataObject.class, PropertyTraits.traits().optional(),
                    null));
        }
    }
}
