package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * Represents a list of cards that the user can add to their wallet.
 */
public class CandidateCardCollection extends DataObject {

    /**
     * This cast is unchecked. The value stored under "candidateCards" is taken to be a list of
     * CandidateCard, matching the listProperty declared below.
     */
    private final List<CandidateCard> candidateCards = (List<CandidateCard>) getObject("candidateCards");
    /**
     * The field name differs from the JSON key "selective".
     */
    private final boolean isSelective = getBoolean("selective");

    protected CandidateCardCollection(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return CandidateCardCollectionPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }


    /**
     * Returns a list of cards that the user can vault.
     *
     * @return the candidate cards
     */
    @NonNull
    public List<CandidateCard> getCandidateCards() {
        // Returns the field itself on every call, with no copy made here.
        return candidateCards;
    }


    /**
     * Whether the <code>CandidateCardCollection</code> is selective.
     *
     * @return the value of the "selective" property
     */
    public boolean isSelective() {
        return this.isSelective;
    }

    /**
     * Property set for {@link com.paypal.android.foundation.wallet.model.CandidateCardCollection}.
     */
    static class CandidateCardCollectionPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Declared required, sensitive and non-empty. The NonNull on getCandidateCards matches
            // these traits.
            addProperty(Property.listProperty("candidateCards", CandidateCard.class, PropertyTraits.traits().required().sensitive().nonEmpty(), null));
            addProperty(Property.booleanProperty("selective", PropertyTraits.traits().required(), null));
        }
    }
}
