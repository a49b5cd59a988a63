/*
 * Extends the account permission flags read by AccountPermissions with one Bill Me Later
 * eligibility flag, parsed from the "bmlEligible" key that AccountStatusPropertySet declares as a
 * sensitive boolean property. The constructor lets the superclass parse the JSON, then reads the
 * flag from it. testOnly_createFrom goes the other way: it copies an existing AccountPermissions
 * into a new JSON object and runs that object through DataObject.deserialize, so the test instance
 * is built by the same path as parsed data.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.paypalcore.model.AccountPermissions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use this class to receive account status information, including Bill Me Later eligibility.
 */
public class AccountStatus extends AccountPermissions {
    private final boolean billMeLaterEligible;

    // This is instantiated by DataObject.deserialize.
    protected AccountStatus(JSONObject json, ParsingContext context) {
        super(json, context);
        this.billMeLaterEligible = this.getBoolean(AccountStatusPropertySet.KEY_accountStatus_bmlEligible);
    }

    /**
     * @return true if the account is eligible for Bill Me Later, false otherwise.
     */
    public boolean isBillMeLaterEligible() {
        return this.billMeLaterEligible;
    }

    /*
    Creates an AccountStatus instance for tests from the given permissions.
     */
    @SuppressWarnings("SameParameterValue")
    public static AccountStatus testOnly_createFrom(AccountPermissions accountPermissions, boolean billMeLaterEligible) {
        CommonContracts.requireNonNull(accountPermissions);
        AccountStatus accountStatus = null;
        ParsingContext context;

        try {
            context = ParsingContext.makeParsingContext("testOnly_createFrom", null);
            JSONObject json = new JSONObject();
            // The copied keys mirror the getters of AccountPermissions; a key left out here would
            // not carry that flag into the test object.
            json.put("objectType", AccountStatus.class.getSimpleName());
            json.put("verified", accountPermissions.isVerified());
            json.put("restricted", accountPermissions.isRestricted());
            json.put("locked", accountPermissions.isLocked());
            json.put("kycEstablished", accountPermissions.isKycEstablished());
            json.put("pinEstablished", accountPermissions.isPinEstablished());

            json.put(AccountStatusPropertySet.KEY_accountStatus_bmlEligible, billMeLaterEligible);
            // If a JSONException is thrown anywhere in this block, the empty catch leaves
            // accountStatus null, so callers get null instead of an exception.
            accountStatus = DataObject.deserialize(AccountStatus.class, json, context);
        } catch (JSONException ignored) {
        }

        return accountStatus;
    }

    public static class AccountStatusPropertySet extends PropertySet {
        /**
         * Package-private key shared by the constructor and testOnly_createFrom, so both read and
         * write the same JSON name.
         */
        static final String KEY_accountStatus_bmlEligible = "bmlEligible";

        /**
         * @inheritDoc
         */
        @Override
        protected void defineProperties() {
            super.defineProperties();

            Property bmlEligible = Property.booleanProperty(KEY_accountStatus_bmlEligible, null);
            bmlEligible.getTraits().setSensitive();
            this.addProperty(bmlEligible);
        }
    }
}
