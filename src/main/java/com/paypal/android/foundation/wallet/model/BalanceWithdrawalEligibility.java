/*
 * Carries two flags telling whether the user may withdraw balance to a bank and to a card. The
 * property set marks both booleans required. They are read once in the constructor through
 * getBoolean and exposed by plain accessors. The object has no Id type and no mutable counterpart,
 * and its primitive final fields cannot change after construction.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Captures whether user is eligible for balance withdrawal or not.
 */
public class BalanceWithdrawalEligibility extends DataObject {
    // --------------------------- DATAMEMBERS ---------------------------

    private final boolean eligibleForWithdrawToBank;
    /**
     * The two flags are independent: both may be true, both false, or either one alone.
     */
    private final boolean eligibleForWithdrawToCard;


    // --------------------------- CONSTRUCTORS ---------------------------

    protected BalanceWithdrawalEligibility(final JSONObject jsonObject, final ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        // These key strings must equal the KEY_ constants in the property set below, since values
        // are looked up by name.
        eligibleForWithdrawToBank = getBoolean("eligibleForWithdrawToBank");
        eligibleForWithdrawToCard = getBoolean("eligibleForWithdrawToCard");
    }

    // --------------------------- METHODS ---------------------------

    // --------------------------- DataObject ---------------------------

    @Override
    protected Class propertySetClass() {
        return BalanceWithdrawalEligibilityPropertySet.class;
    }

    // --------------------------- Overridden Methods ---------------------------

    @Override
    protected Class mutableObjectClass() {
        // No mutable counterpart is supplied for this model, so null is returned.
        return null;
    }

    // --------------------------- Public Methods ---------------------------

    public boolean eligibleForWithdrawToBank() {
        return eligibleForWithdrawToBank;
    }

    public boolean eligibleForWithdrawToCard() {
        return eligibleForWithdrawToCard;
    }

    // --------------------------- INNER CLASSES ---------------------------

    /** PropertySet for {@link BalanceWithdrawalEligibility}. */
    public static class BalanceWithdrawalEligibilityPropertySet extends PropertySet {
        // --------------------------- CONSTANTS ---------------------------

        public static final String KEY_BalanceWithdrawalEligibility_eligibleForWithdrawToBank = "eligibleForWithdrawToBank";
        public static final String KEY_BalanceWithdrawalEligibility_eligibleForWithdrawToCard = "eligibleForWithdrawToCard";

        // --------------------------- METHODS ---------------------------

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Both flags are required and neither is flagged sensitive, unlike most values in the
            // other withdrawal models.
            addProperty(Property.booleanProperty(KEY_BalanceWithdrawalEligibility_eligibleForWithdrawToBank, PropertyTraits.traits().required(), null));
            addProperty(Property.booleanProperty(KEY_BalanceWithdrawalEligibility_eligibleForWithdrawToCard, PropertyTraits.traits().required(), null));
        }
    }
}
