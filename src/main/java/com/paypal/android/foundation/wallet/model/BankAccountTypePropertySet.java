/*
 * Declares how a BankAccountType is parsed: it keeps the base properties from
 * super.defineProperties, adds a required, non-empty, sensitive "type" string with no validators,
 * and names BankAccountType.Id as the unique id class.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.model.NamedModelObjectPropertySet;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

class BankAccountTypePropertySet extends NamedModelObjectPropertySet<BankAccountType.Id> {

    @Override
    protected Class<BankAccountType.Id> uniqueIdClass() {
        return BankAccountType.Id.class;
    }

    @Override
    protected void defineProperties() {
        super.defineProperties();

        addProperty(Property
                .stringProperty("type", PropertyTraits.traits().required()
                        .nonEmpty().sensitive(), null));
    }
}
