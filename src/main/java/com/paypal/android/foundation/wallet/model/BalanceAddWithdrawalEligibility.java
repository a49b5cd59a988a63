/*
 * Parses two boolean flags, balanceAddEligibility and balanceWithdrawalEligibility, into final
 * fields read through getBoolean once the superclass constructor has run. The property set
 * declares both as boolean properties with no PropertyTraits argument, and the two getters return
 * the stored values.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

public class BalanceAddWithdrawalEligibility extends DataObject {
    /**
     * Primitive booleans, so these fields can never be null, unlike the object-typed fields of the
     * other models here.
     */
    private final boolean balanceAddEligibility = getBoolean(BalanceAddWithdrawalEligibilityPropertySet.KEY_BalanceAddWithdrawalEligibility_balanceAddEligibility);
    private final boolean balanceWithdrawalEligibility = getBoolean(BalanceAddWithdrawalEligibilityPropertySet.KEY_BalanceAddWithdrawalEligibility_balanceWithdrawalEligibility);

    public static class BalanceAddWithdrawalEligibilityPropertySet extends PropertySet {
        // Defined property keys.
        public static final String KEY_BalanceAddWithdrawalEligibility_balanceAddEligibility = "balanceAddEligibility";
        public static final String KEY_BalanceAddWithdrawalEligibility_balanceWithdrawalEligibility = "balanceWithdrawalEligibility";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // No traits are passed, so neither key is marked required, optional or sensitive here.
            addProperty(Property.booleanProperty(KEY_BalanceAddWithdrawalEligibility_balanceAddEligibility,
                    null));

            addProperty(Property.booleanProperty(KEY_BalanceAddWithdrawalEligibility_balanceWithdrawalEligibility,
                    null));
        }
    }

    @Override
    protected Class propertySetClass() {
        return BalanceAddWithdrawalEligibilityPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Returns null, naming no mutable class for this model.
        return null;
    }

    protected BalanceAddWithdrawalEligibility(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    public boolean getBalanceAddEligibility() {
        return balanceAddEligibility;
    }

    public boolean getBalanceWithdrawalEligibility() { return balanceWithdrawalEligibility; }
}
