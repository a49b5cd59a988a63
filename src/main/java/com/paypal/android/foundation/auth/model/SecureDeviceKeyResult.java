/*
 * Holds the status, device key and device verifier from a secure device key reply. The constructor
 * reads all three by the keys of the nested property set that propertySetClass gives the
 * DataObject base, and the getters return them as stored. Only status is required; key and
 * verifier are optional.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Secure Device Key result holds DeviceKey/Verifier result.
 *
 */
public class SecureDeviceKeyResult extends DataObject {
    private final String mStatus;
    private final String mDeviceKey;
    private final String mDeviceVerifier;

    protected SecureDeviceKeyResult(@NonNull JSONObject jsonObject, @NonNull ParsingContext context) {
        super(jsonObject, context);

        this.mStatus = getString(SecureDeviceTokenResultPropertySet.KEY_secure_device_key_status);
        this.mDeviceKey = getString(SecureDeviceTokenResultPropertySet.KEY_secure_device_key_key);
        this.mDeviceVerifier = getString(SecureDeviceTokenResultPropertySet.KEY_secure_device_key_verifier);
    }

    @NonNull
    @Override
    protected Class propertySetClass() {
        return SecureDeviceTokenResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getDeviceKey() {
        return mDeviceKey;
    }

    public String getDeviceVerifier() {
        return mDeviceVerifier;
    }

    public static class SecureDeviceTokenResultPropertySet extends PropertySet {
        static final String KEY_secure_device_key_status = "status";
        static final String KEY_secure_device_key_key = "deviceKey";
        static final String KEY_secure_device_key_verifier = "deviceVerifier";

        protected void defineProperties() {
            super.defineProperties();
            // Status is required and non-empty.
            addProperty(Property.stringProperty(KEY_secure_device_key_status, PropertyTraits.traits().required().nonEmpty(), null));
            // The key and verifier are optional, so a reply may hold only a status; in that case
            // callers should not assume getDeviceKey or getDeviceVerifier has a value.
            addProperty(Property.stringProperty(KEY_secure_device_key_key, PropertyTraits.traits().optional().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_secure_device_key_verifier, PropertyTraits.traits().optional().nonEmpty(), null));
        }
    }
}
