package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Represents a card that is a candidate for being added to a user's wallet. It is not yet a card in a user's wallet.
 *
 */
@SuppressWarnings("unused")
public class CandidateCard extends CredebitCard {

    /**
     * Read after the superclass constructor completes. The key matches the property added in
     * CandidateCardPropertySet.
     */
    private final boolean cvvRequired = getBoolean("cvvRequired");

    protected CandidateCard(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return CandidateCardPropertySet.class;
    }


    @Override
    public Class mutableObjectClass() {
        return MutableCandidateCard.class;
    }


    /**
     * Returns whether the user is required to type the security number of the card
     * as part of the vaulting process.
     *
     * @return True if the user is required to enter a security number (i.e. verification code), false otherwise.
     */
    public boolean isCvvRequired() {
        return this.cvvRequired;
    }


    /**
     * Property set for {@link com.paypal.android.foundation.wallet.model.CandidateCard}.
     */
    static class CandidateCardPropertySet extends CredebitCardPropertySet {

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.booleanProperty("cvvRequired", PropertyTraits.traits().required(), null));
            // This must follow super.defineProperties(). The first name is not added in this set,
            // so it has to exist in the inherited set before its traits can be made optional.
            getProperty("cardHolderFirstName").getTraits().setOptional();
        }
    }

    /**
     * Candidate cards may have no cardholder first name, so an empty string is returned
     * in place of a missing or empty value.
     *
     * @return the cardholder first name, or an empty string
     */
    @NonNull
    @Override
    public String getCardHolderFirstName() {
        // The first name is optional here, so the inherited value may be null or empty. Both cases
        // become an empty string so that the NonNull contract holds.
        String cardHolderFullName = super.getCardHolderFirstName();
        return TextUtils.isEmpty(cardHolderFullName) ? "" : cardHolderFullName;
    }
}
