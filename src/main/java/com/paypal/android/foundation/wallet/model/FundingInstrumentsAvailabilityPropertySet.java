package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

/**
 * Declares the schema for the availability object: seven boolean properties, each optional and
 * marked sensitive, under the exact keys that FundingInstrumentsAvailability's constructor reads.
 * FundingInstrumentsAvailability names this class in propertySetClass(), so renaming a key here
 * requires the same change there.
 */
class FundingInstrumentsAvailabilityPropertySet extends PropertySet {
    @Override
    protected void defineProperties() {
        // Runs first so that the base PropertySet definitions are kept alongside the ones added
        // below.
        super.defineProperties();
        // The six per-instrument flags follow in the same order as the FundingInstrument
        // constants, from AccountBalance to LoyaltyCard.
        addProperty(Property.booleanProperty("balanceAvailable",
                                             PropertyTraits.traits().optional().sensitive(),
                                             null));
        addProperty(Property.booleanProperty("bankAccountsAvailable",
                                             PropertyTraits.traits().optional().sensitive(),
                                             null));
        addProperty(Property.booleanProperty("credebitCardsAvailable",
                                             PropertyTraits.traits().optional().sensitive(),
                                             null));
        addProperty(Property.booleanProperty("creditAccountsAvailable",
                                             PropertyTraits.traits().optional().sensitive(),
                                             null));
        addProperty(Property.booleanProperty("giftCardsAvailable",
                                             PropertyTraits.traits().optional().sensitive(),
                                             null));
        addProperty(Property.booleanProperty("loyaltyCardsAvailable",
                                             PropertyTraits.traits().optional().sensitive(),
                                             null));
        // The one flag that is not tied to an instrument kind; it reaches callers through
        // getPaymentPreferencesAvailable.
        addProperty(Property.booleanProperty("paymentPreferencesAvailable",
                                             PropertyTraits.traits().optional().sensitive(),
                                             null));
    }
}
