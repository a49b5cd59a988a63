/*
 * Holds the device-confirm response as a DataObject with an empty property set; nothing is read
 * from the JSON into fields.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * Result of a device confirm call. The callers read no field of it.
 */
public class DeviceConfirmResult extends DataObject {

    protected DeviceConfirmResult(@NonNull JSONObject jsonObject, @NonNull ParsingContext context) {
        super(jsonObject, context);
    }

    @NonNull
    @Override
    public Class propertySetClass() {
        return DeviceConfirmResultPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    /**
     * Empty. Any key added here also needs a field and a getter filled in by the constructor.
     */
    public static class DeviceConfirmResultPropertySet extends PropertySet {
    }
}
