/*
 * Wraps the result of a balance transfer as either a BalanceTransferSummary or a
 * BalanceWithdrawalEligibility, never both. It is built in code from an existing DataObject rather
 * than parsed from JSON. When the argument is one of the two types, exactly one getter returns
 * non-null.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * An artifact used to hold BalanceWithdrawalEligibility or BalanceTransferSummary
 */
public class BalanceTransferResult extends DataObject {
    private final BalanceTransferSummary balanceTransferSummary;
    private final BalanceWithdrawalEligibility balanceWithdrawalEligibility;

    static class BalanceTransferResultPropertySet extends PropertySet {
        /**
         * Adds no properties of its own, matching the empty JSON object the constructor passes to
         * super.
         */
        private BalanceTransferResultPropertySet() { }
    }

    @Override
    protected Class propertySetClass() {
        return BalanceTransferResultPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    public BalanceTransferResult(DataObject dataObject) {
        // Passes an empty JSON object and a null context, since the wrapped object is kept in
        // fields rather than parsed.
        super(new JSONObject(), null);

        // True only when the argument is exactly one of the two types; a null argument makes both
        // tests false. For example, a BalanceTransferSummary gives true != false, so the inner
        // test falls through to the summary branch.
        if ((dataObject instanceof BalanceTransferSummary) != (dataObject instanceof BalanceWithdrawalEligibility)) {
            if (dataObject instanceof BalanceWithdrawalEligibility) {
                balanceWithdrawalEligibility = (BalanceWithdrawalEligibility)dataObject;
                balanceTransferSummary = null;
            } else {
                balanceTransferSummary = (BalanceTransferSummary)dataObject;
                balanceWithdrawalEligibility = null;
            }
        } else {
            // Both final fields must be assigned on every path, so they are set to null before the
            // contract check is called with false.
            this.balanceTransferSummary = null;
            this.balanceWithdrawalEligibility = null;
            DesignByContract.require(false, "DataObject type should be BalanceTransferSummary or BalanceWithdrawalEligibility");
        }
    }

    @Nullable
    public BalanceWithdrawalEligibility getBalanceWithdrawalEligibility() {
        return balanceWithdrawalEligibility;
    }

    @Nullable
    public BalanceTransferSummary getBalanceTransferSummary() {
        return balanceTransferSummary;
    }
}
