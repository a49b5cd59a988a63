/*
 * Holds seven availability flags read from the response's availability object and maps a
 * FundingInstrument constant to its flag. FundingInstruments obtains an instance through its
 * availability property and delegates both of its availability getters here. Each flag is read
 * once, in the constructor, under the same key that FundingInstrumentsAvailabilityPropertySet
 * declares.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * The FundingInstrumentsAvailability model stores details about the various types of funding
 * sources and their availability.
 */
public class FundingInstrumentsAvailability extends DataObject {
    final DebugLogger logger = DebugLogger.getLogger(FundingInstrumentsAvailability.class);
    final boolean balanceAvailable;
    final boolean bankAccountsAvailable;
    final boolean credebitCardsAvailable;
    final boolean creditAccountsAvailable;
    final boolean giftCardsAvailable;
    final boolean loyaltyCardsAvailable;
    final boolean paymentPreferencesAvailable;

    /**
     * Package-private. Each key string must match the one declared in
     * FundingInstrumentsAvailabilityPropertySet exactly, or the flag is not read from the parsed
     * properties.
     */
    FundingInstrumentsAvailability(final JSONObject jsonObject, final ParsingContext context) {
        super(jsonObject, context);
        balanceAvailable = getBoolean("balanceAvailable");
        bankAccountsAvailable = getBoolean("bankAccountsAvailable");
        credebitCardsAvailable = getBoolean("credebitCardsAvailable");
        creditAccountsAvailable = getBoolean("creditAccountsAvailable");
        giftCardsAvailable = getBoolean("giftCardsAvailable");
        loyaltyCardsAvailable = getBoolean("loyaltyCardsAvailable");
        paymentPreferencesAvailable = getBoolean("paymentPreferencesAvailable");
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @Override
    protected Class propertySetClass() {
        return FundingInstrumentsAvailabilityPropertySet.class;
    }

    /**
     * This flag has no FundingInstrument constant, so getAvailability cannot reach it and it is
     * exposed separately.
     */
    protected boolean getPaymentPreferencesAvailable() { return paymentPreferencesAvailable;}

    /**
     * Starts at false and is overwritten by the matching case; for example, LoyaltyCard returns
     * loyaltyCardsAvailable. A constant added to the enum without a case here falls to default, is
     * logged and yields false. A null argument throws NullPointerException at the switch.
     */
    protected boolean getAvailability(FundingInstruments.FundingInstrument instrument) {
        boolean availability = false;
        switch(instrument) {
            case AccountBalance:
                availability = balanceAvailable;
                break;

            case BankAccount:
                availability = bankAccountsAvailable;
                break;

            case CredebitCard:
                availability = credebitCardsAvailable;
                break;

            case CreditAccount:
                availability = creditAccountsAvailable;
                break;

            case GiftCard:
                availability = giftCardsAvailable;
                break;

            case LoyaltyCard:
                availability = loyaltyCardsAvailable;
                break;

            default:
                logger.warning("Unexpected FundingInstrument, %s, was passed as an argument", instrument.toString());
        }
        return availability;
    }
}
