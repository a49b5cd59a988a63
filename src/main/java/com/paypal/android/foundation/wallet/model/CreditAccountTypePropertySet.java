/*
 * Defines the properties a CreditAccountType is parsed with and names its Id class for unique ids.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.model.NamedModelObjectPropertySet;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

class CreditAccountTypePropertySet extends NamedModelObjectPropertySet<CreditAccountType.Id> {
    @Override
    protected Class uniqueIdClass() {
        return CreditAccountType.Id.class;
    }

    @Override
    protected void defineProperties() {
        super.defineProperties();
        // Adds type, as required, non-empty and sensitive, on top of what super.defineProperties
        // registers. CreditAccount calls equals on its value directly.
        addProperty(Property.stringProperty("type", PropertyTraits.traits().required().nonEmpty().sensitive(), null));
    }
}
