/*
 * Wraps a public identifier JSON object as a DataObject whose property set declares nothing beyond
 * the base PropertySet, so parsing reads no named fields of its own.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * Public identifier of a contact (Contact key "publicIdentifiers").
 */
public class PublicIdentifier extends DataObject {

    protected PublicIdentifier(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        return PublicIdentifierPropertySet.class;
    }

    /**
     * Returns null, so no mutable class is named for this model.
     */
    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public static class PublicIdentifierPropertySet extends PropertySet {
    }
}
