/*
 * Builds a wallet summary from a parsed JSON response. The base PartialResult parses the
 * properties that FundingInstrumentsPropertySet declares. The constructor then pulls out the
 * artifacts list, the availability flags and the optional balance, and sorts the artifacts into
 * one typed list per instrument kind. Callers read those lists through the getters, and per-kind
 * availability questions are delegated to the FundingInstrumentsAvailability object. The typed
 * lists are filled once, during construction, and this class never changes them afterwards.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.account.model.AccountBalance;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PartialResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The Funding Instruments model wraps several model objects representing different funding
 * sources and types.
 */
public class FundingInstruments extends PartialResult {
    /**
     * May be null, because the balance property is declared optional in
     * FundingInstrumentsPropertySet.
     */
    @Nullable
    public AccountBalance getAccountBalance() {
        return accountBalance;
    }

    /**
     * Returns the internal list itself, not a copy, so a caller that adds or removes entries
     * changes what later calls see; the other list getters behave the same way.
     */
    public List<BankAccount> getBankAccounts() {
        return bankAccounts;
    }

    public List<CredebitCard> getCredebitCards() {
        return credebitCards;
    }

    public List<CreditAccount> getCreditAccounts() {
        return creditAccounts;
    }

    public List<GiftCard> getGiftCards() {
        return giftCards;
    }

    public List<LoyaltyCard> getLoyaltyCards() {
        return loyaltyCards;
    }

    /**
     * Answers from the availability flags in the response, independent of list contents, so a kind
     * can be reported available while its list is empty.
     */
    public boolean getAvailability(FundingInstrument instrument) {
        return availability.getAvailability(instrument);

    }

    public boolean getPaymentPreferencesAvailable() {
        return availability.getPaymentPreferencesAvailable();
    }

    /**
     * Each constant carries a short code, for example BankAccount has "BANK", returned by
     * getShortName(). FundingInstrumentsAvailability switches on these constants to pick a flag.
     */
    public enum FundingInstrument {

        AccountBalance("BAL"),
        BankAccount("BANK"),
        CredebitCard("CREDEBIT"),
        CreditAccount("CREDITACCOUNT"),
        GiftCard("GIFT"),
        LoyaltyCard("LOYALTY");

        private String shortName;

        FundingInstrument(final String shortName) {
            this.shortName = shortName;
        }

        public String getShortName() {
            return shortName;
        }
    }

    private static final DebugLogger L = DebugLogger.getLogger(FundingInstruments.class);
    private final List<Artifact> artifacts;
    private final FundingInstrumentsAvailability availability;
    private final AccountBalance accountBalance;

    private final List<BankAccount> bankAccounts = new ArrayList<>();
    private final List<CredebitCard> credebitCards = new ArrayList<>();
    private final List<CreditAccount> creditAccounts = new ArrayList<>();
    private final List<GiftCard> giftCards = new ArrayList<>();
    private final List<LoyaltyCard> loyaltyCards = new ArrayList<>();

    /**
     * super must run first so that getObject can read the parsed values. cacheResults comes last
     * because it iterates the artifacts field assigned just above.
     */
    public FundingInstruments(final JSONObject jsonObject, final ParsingContext context) {
        super(jsonObject, context);
        artifacts = (List<Artifact>) getObject("artifacts");
        availability = (FundingInstrumentsAvailability) getObject("availability");
        accountBalance = (AccountBalance) getObject("balance");
        cacheResults();
    }

    @Override
    protected Class propertySetClass() {
        return FundingInstrumentsPropertySet.class;
    }

    /**
     * The instanceof checks run in order and the first match wins, so each artifact lands in at
     * most one typed list. Any other subtype is logged and left out of every typed list, though it
     * remains in artifacts.
     */
    private void cacheResults() {
        // Cycle through the artifacts and add each artifact to the relevant cache.
        for (final Artifact artifact : artifacts) {
            if (artifact instanceof BankAccount) {
                bankAccounts.add((BankAccount)artifact);

            } else if (artifact instanceof CredebitCard) {
                credebitCards.add((CredebitCard)artifact);

            } else if (artifact instanceof CreditAccount) {
                creditAccounts.add((CreditAccount)artifact);

            } else if (artifact instanceof GiftCard) {
                giftCards.add((GiftCard)artifact);

            } else if (artifact instanceof LoyaltyCard) {
                loyaltyCards.add((LoyaltyCard)artifact);
            } else {
                L.warning("Identified unhandled Artifact type(%s) in cacheResults", artifact.getClass().getSimpleName());
            }
        }
    }

}
