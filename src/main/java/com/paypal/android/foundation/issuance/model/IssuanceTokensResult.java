/*
 * Wraps the JSON answer of an issuance tokens query as a read-only data object; it keeps no fields
 * of its own and exposes nothing beyond what its base class offers.
 */
package com.paypal.android.foundation.issuance.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * Issuance tokens matching a product and status query.
 */
public class IssuanceTokensResult extends DataObject {

    protected IssuanceTokensResult(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        return IssuanceTokensResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Returns null, so no mutable counterpart class is named for this result.
        return null;
    }

    /**
     * Declares no properties beyond those the base PropertySet defines.
     */
    public static class IssuanceTokensResultPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();

        }
    }
}
