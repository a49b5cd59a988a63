/*
 * Extends the balance-withdrawal artifact with an optional list of auto-transfer contingencies.
 * The property set keeps every key of the parent set and adds the list key. The constructor lets
 * the parent parse its fields first, then reads the list.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * Object class to represent AutoBalanceTransfers from BalanceWithdrawal
 */
public class AutoTransferBalanceWithdrawalArtifact extends BalanceWithdrawalArtifact {

    private final List<AutoTransferContingency> contingenciesList;

    @Override
    protected Class propertySetClass() {
        return AutoTransferBalanceWithdrawalArtifactPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    protected AutoTransferBalanceWithdrawalArtifact(JSONObject objectData, ParsingContext ctx) {
        super(objectData, ctx);

        // The list property is optional, so this can be null when the key is absent, as the
        // @Nullable getter allows. Each element is parsed as an AutoTransferContingency.
        contingenciesList = (List) getObject(AutoTransferBalanceWithdrawalArtifactPropertySet.KEY_contingency_list);
    }

    @Nullable
    public List<AutoTransferContingency> getContingenciesList() {
        return contingenciesList;
    }

    static class AutoTransferBalanceWithdrawalArtifactPropertySet
            extends BalanceWithdrawalArtifact.BalanceWithdrawalArtifactPropertySet {
        static final String KEY_contingency_list = "contingenciesList";

        @Override
        protected void defineProperties() {
            // Calling super first keeps all the parent's withdrawal properties. Without it, only
            // the contingency list would be defined.
            super.defineProperties();
            addProperty(Property.listProperty(KEY_contingency_list, AutoTransferContingency.class,
                    PropertyTraits.traits().optional(), null));
        }
    }
}
