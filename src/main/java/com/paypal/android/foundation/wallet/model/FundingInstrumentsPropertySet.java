package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.account.model.AccountBalance;
import com.paypal.android.foundation.core.model.PartialResult;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

/**
 * Declares the three properties that FundingInstruments reads on top of those from
 * PartialResultPropertySet: an optional list of Artifact objects, a required availability model
 * and an optional AccountBalance.
 */
class FundingInstrumentsPropertySet extends PartialResult.PartialResultPropertySet {
    @Override
    protected void defineProperties() {
        super.defineProperties();
        // Elements are parsed as Artifact; FundingInstruments later sorts them by concrete
        // subtype.
        addProperty(Property.listProperty("artifacts",
                                          Artifact.class,
                                          PropertyTraits.traits().optional(),
                                          null));

        // The only property declared required here; FundingInstruments delegates both of its
        // availability getters to it.
        addProperty(Property.modelProperty("availability",
                                           FundingInstrumentsAvailability.class,
                                           PropertyTraits.traits().required(),
                                           null));

        addProperty(Property.modelProperty("balance",
                                           AccountBalance.class,
                                           PropertyTraits.traits().optional(),
                                           null));
    }
}
