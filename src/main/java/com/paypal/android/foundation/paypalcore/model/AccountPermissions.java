/*
 * Parses six optional boolean flags of an account from JSON and exposes each through its own
 * getter. The constructor reads every flag once, after the base constructor has run, using the
 * same key constants that the nested property set declares, so each JSON name is written in one
 * place. The object is read-only: mutableObjectClass names no mutable counterpart.
 */
package com.paypal.android.foundation.paypalcore.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * What the account is and may do: verified, restricted, locked, KYC and PIN established, and
 * whether "keep me logged in" is supported.
 */
public class AccountPermissions extends DataObject {
    /**
     * Each flag is read under the key constant of the same name below and never changes after
     * construction.
     */
    private final boolean verified;
    private final boolean restricted;
    private final boolean locked;
    private final boolean kycEstablished;
    private final boolean pinEstablished;
    private final boolean kmliSupported;

    protected AccountPermissions(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        // Keys come from the property set constants rather than literals, so renaming a JSON field
        // means changing only the constant.
        verified = getBoolean(AccountPermissionsPropertySet.KEY_AccountPermissions_verified);
        restricted = getBoolean(AccountPermissionsPropertySet.KEY_AccountPermissions_restricted);
        locked = getBoolean(AccountPermissionsPropertySet.KEY_AccountPermissions_locked);
        kycEstablished = getBoolean(AccountPermissionsPropertySet.KEY_AccountPermissions_kycEstablished);
        pinEstablished = getBoolean(AccountPermissionsPropertySet.KEY_AccountPermissions_pinEstablished);
        kmliSupported = getBoolean(AccountPermissionsPropertySet.KEY_AccountPermissions_kmliSupported);
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isKycEstablished() {
        return kycEstablished;
    }

    public boolean isPinEstablished() {
        return pinEstablished;
    }

    public boolean isKmliSupported() {
        return kmliSupported;
    }

    @Override
    protected Class propertySetClass() {
        return AccountPermissionsPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Null: no mutable class exists for these permissions.
        return null;
    }

    /**
     * Declares the JSON keys and their types; the constructor above reads exactly these six keys.
     */
    public static class AccountPermissionsPropertySet extends PropertySet {
        /**
         * Key values are the literal JSON names; they are public so other code can refer to the
         * same names.
         */
        public static final String KEY_AccountPermissions_verified = "verified";
        public static final String KEY_AccountPermissions_restricted = "restricted";
        public static final String KEY_AccountPermissions_locked = "locked";
        public static final String KEY_AccountPermissions_kycEstablished = "kycEstablished";
        public static final String KEY_AccountPermissions_pinEstablished = "pinEstablished";
        public static final String KEY_AccountPermissions_kmliSupported = "kmliSupported";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // All six flags are optional with no default given, so a response may leave any of
            // them out; none is marked sensitive here, while the profile marks the whole
            // permissions object sensitive.
            addProperty(Property.booleanProperty(KEY_AccountPermissions_verified, PropertyTraits.traits().optional(), null));
            addProperty(Property.booleanProperty(KEY_AccountPermissions_restricted, PropertyTraits.traits().optional(), null));
            addProperty(Property.booleanProperty(KEY_AccountPermissions_locked, PropertyTraits.traits().optional(), null));
            addProperty(Property.booleanProperty(KEY_AccountPermissions_kycEstablished, PropertyTraits.traits().optional(), null));
            addProperty(Property.booleanProperty(KEY_AccountPermissions_pinEstablished, PropertyTraits.traits().optional(), null));
            addProperty(Property.booleanProperty(KEY_AccountPermissions_kmliSupported, PropertyTraits.traits().optional(), null));
        }
    }
}
