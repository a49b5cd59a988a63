/*
 * Holds the authorization details of a bank account as three enum-like values (state, status and
 * method) parsed from JSON. The constructor passes the JSON and parsing context to DataObject.
 * After that, the field initializers read each value under the keys that
 * BankAuthorizationPropertySet declares. Every property is optional, so any of the three fields
 * can be null. The object offers no mutable form.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class BankAuthorization extends DataObject {

    /**
     * Field initializers run only after the DataObject constructor returns, so each value is read
     * from what that constructor parsed. Each cast matches the model class registered for the same
     * key in BankAuthorizationPropertySet.
     */
    private final BankAuthorizationState state = (BankAuthorizationState) getObject(BankAuthorizationPropertySet.KEY_BankAuthorization_state);
    private final BankAuthorizationStatus status = (BankAuthorizationStatus) getObject(BankAuthorizationPropertySet.KEY_BankAuthorization_status);
    private final BankAuthorizationMethod method = (BankAuthorizationMethod) getObject(BankAuthorizationPropertySet.KEY_BankAuthorization_method);

    protected BankAuthorization(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return BankAuthorizationPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Null here means BankAuthorization has no mutable counterpart.
        return null;
    }

    /**
     * Gets the state of the authorization.
     *
     * @return An authorization state, or <code>null</code> if not present.
     */
    @Nullable
    public BankAuthorizationState getState() {
        return this.state;
    }

    /**
     * Gets the status of the authorization.
     *
     * @return An authorization status, or <code>null</code> if not present.
     */
    @Nullable
    public BankAuthorizationStatus getStatus() {
        return this.status;
    }

    /**
     * Gets the method of the authorization.
     *
     * @return An authorization method, or <code>null</code> if not present.
     */
    @Nullable
    public BankAuthorizationMethod getMethod() {
        return this.method;
    }

    /**
     * All three properties are optional, sensitive model properties with no validators. The key
     * constants are the JSON field names that the fields above look up, so renaming one changes
     * both parsing and reading.
     */
    public static class BankAuthorizationPropertySet extends PropertySet {

        public static final String KEY_BankAuthorization_state = "state";
        public static final String KEY_BankAuthorization_status = "status";
        public static final String KEY_BankAuthorization_method = "method";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            addProperty(Property.modelProperty(KEY_BankAuthorization_state, BankAuthorizationState.class,
                    PropertyTraits.traits().optional().sensitive(), null));

            addProperty(Property.modelProperty(KEY_BankAuthorization_status, BankAuthorizationStatus.class,
                    PropertyTraits.traits().optional().sensitive(), null));

            addProperty(Property.modelProperty(KEY_BankAuthorization_method, BankAuthorizationMethod.class,
                    PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
