/*
 * DataObject built from JSON through its protected constructor; its property set adds nothing
 * beyond the base properties, and there is no mutable class.
 */
package com.paypal.android.foundation.issuance.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * Rules that an in-store PIN must follow, from GET /v1/mfsissuanceserv/pins/metadata.
 */
public class InstorePinMetadata extends DataObject {

    protected InstorePinMetadata(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        return InstorePinMetadataPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Null means there is no mutable class, so DataObjectUtil.mutableCopy returns null for
        // this model.
        return null;
    }

    public static class InstorePinMetadataPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();

        }
    }
}
