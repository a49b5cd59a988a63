/*
 * Holds the confirmation details of a bank account as three enum-like values (state, status and
 * method) parsed from JSON. The constructor passes the JSON and parsing context to DataObject.
 * After that, the field initializers read each value under the keys that
 * BankConfirmationPropertySet declares. Every property is optional, so any of the three fields can
 * be null. The object offers no mutable form.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class BankConfirmation extends DataObject {

    /**
     * Field initializers run only after the DataObject constructor returns, so each value is read
     * from what that constructor parsed. Each cast matches the model class registered for the same
     * key in BankConfirmationPropertySet.
     */
    private final BankConfirmationState state = (BankConfirmationState) getObject(BankConfirmationPropertySet.KEY_BankConfirmation_state);
    private final BankConfirmationStatus status = (BankConfirmationStatus) getObject(BankConfirmationPropertySet.KEY_BankConfirmation_status);
    private final BankConfirmationMethod method = (BankConfirmationMethod) getObject(BankConfirmationPropertySet.KEY_BankConfirmation_method);

    protected BankConfirmation(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return BankConfirmationPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Null here means BankConfirmation has no mutable counterpart.
        return null;
    }

    /**
     * Gets the state of the confirmation.
     *
     * @return A confirmation state, or <code>null</code> if not present.
     */
    @Nullable
    public BankConfirmationState getState() {
        return this.state;
    }

    /**
     * Gets the status of the confirmation.
     *
     * @return A confirmation status, or <code>null</code> if not present.
     */
    @Nullable
    public BankConfirmationStatus getStatus() {
        return this.status;
    }

    /**
     * Gets the method of the confirmation.
     *
     * @return A confirmation method, or <code>null</code> if not present.
     */
    @Nullable
    public BankConfirmationMethod getMethod() {
        return this.method;
    }

    /**
     * All three properties are optional, sensitive model properties with no validators. The key
     * constants are the JSON field names that the fields above look up, so renaming one changes
     * both parsing and reading.
     */
    public static class BankConfirmationPropertySet extends PropertySet {

        public static final String KEY_BankConfirmation_state = "state";
        public static final String KEY_BankConfirmation_status = "status";
        public static final String KEY_BankConfirmation_method = "method";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            addProperty(Property.modelProperty(KEY_BankConfirmation_state, BankConfirmationState.class,
                    PropertyTraits.traits().optional().sensitive(), null));

            addProperty(Property.modelProperty(KEY_BankConfirmation_status, BankConfirmationStatus.class,
                    PropertyTraits.traits().optional().sensitive(), null));

            addProperty(Property.modelProperty(KEY_BankConfirmation_method, BankConfirmationMethod.class,
                    PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
