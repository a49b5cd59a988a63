/*
 * Wraps the change-PIN response as a DataObject whose property set declares no keys, so no value
 * is copied out of the JSON.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * Result of a change-PIN call. The callers read no field of it.
 */
public class ChangePinResult extends DataObject {

    protected ChangePinResult(@NonNull JSONObject jsonObject, @NonNull ParsingContext context) {
        super(jsonObject, context);
    }

    @NonNull
    @Override
    public Class propertySetClass() {
        return ChangePinResultPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    /**
     * Empty. Adding a key also needs a defineProperties override and a field read in the
     * constructor, as Authenticators does.
     */
    public static class ChangePinResultPropertySet extends PropertySet {
    }
}
