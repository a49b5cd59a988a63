/*
 * Extends the account identification model with an optional, sensitive userPartyInfo object parsed
 * as BalanceAddUserPartyInfo. The property set adds that key on top of the inherited ones. The
 * constructor reads it after the parent has run, and getContact returns it.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.account.model.AccountIdentificationInfo;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class BalanceAddAccountIdentificationInfo extends AccountIdentificationInfo {
    private BalanceAddUserPartyInfo balanceAddUserPartyInfo;

    //region BalanceAddAccountIdentificationInfoPropertySet
    public static class BalanceAddAccountIdentificationInfoPropertySet extends AccountIdentificationInfoPropertySet {
        public static final String KEY_BalanceAddAccountIdentificationInfo_userPartyInfo = "userPartyInfo";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Marked optional, so the stored value, and therefore getContact, can be null.
            addProperty(Property.modelProperty(KEY_BalanceAddAccountIdentificationInfo_userPartyInfo,
                    BalanceAddUserPartyInfo.class,
                    PropertyTraits.traits().optional().sensitive(),
                    null));
        }
    }
    // endregion

    // region Internal
    protected BalanceAddAccountIdentificationInfo(JSONObject json, ParsingContext context) {
        super(json, context);
        // Assigned in the constructor body, which runs only after super(json, context) has
        // returned.
        this.balanceAddUserPartyInfo = getObject(BalanceAddAccountIdentificationInfoPropertySet.KEY_BalanceAddAccountIdentificationInfo_userPartyInfo);
    }

    @Override
    protected Class propertySetClass() {
        return BalanceAddAccountIdentificationInfoPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Names MutableBalanceAddAccountIdentificationInfo as the mutable counterpart of this
        // model.
        return MutableBalanceAddAccountIdentificationInfo.class;
    }
    // endregion

    // region Accessors
    public BalanceAddUserPartyInfo getContact() {
        return balanceAddUserPartyInfo;
    }
    // endregion
}
