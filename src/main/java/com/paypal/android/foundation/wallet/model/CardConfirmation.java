package com.paypal.android.foundation.wallet.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * An instance of this class holds the card confirmation data.
 * <p>
 * A card confirmation is characterized by a {@link CardConfirmationStatus}
 * and a {@link CardConfirmationMethod}.
 */
public class CardConfirmation extends DataObject {

    /**
     * The keys come from CardConfirmationPropertySet, so renaming a constant also changes the JSON
     * key read here. The initializers run after the superclass constructor returns.
     */
    private final CardConfirmationMethod mCardConfirmationMethod = (CardConfirmationMethod) getObject(CardConfirmationPropertySet.KEY_CARD_CONFIRMATION_CARD_CONFIRMATION_METHOD);
    private final CardConfirmationStatus mCardConfirmationStatus = (CardConfirmationStatus) getObject(CardConfirmationPropertySet.KEY_CARD_CONFIRMATION_CARD_CONFIRMATION_STATUS);
    /**
     * All three properties are declared optional, so each field may be null. The getters are
     * marked Nullable for that reason.
     */
    private final ThreeDSCardConfirmation mThreeDSCardConfirmation = (ThreeDSCardConfirmation) getObject(CardConfirmationPropertySet.KEY_CARD_CONFIRMATION_THREE_DS_CARD_CONFIRMATION);

    protected CardConfirmation(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return CardConfirmationPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Protected here, while the other models in this package declare it public. Returns null,
        // so no mutable class is named.
        return null;
    }

    /**
     * Gets the card confirmation method for the card confirmation. The {@link CardConfirmationMethod}
     * describes the method used to confirm a card.
     *
     * @return mCardConfirmationMethod
     */
    @Nullable
    public CardConfirmationMethod getCardConfirmationMethod() {
        return mCardConfirmationMethod;
    }

    /**
     * Gets the card confirmation status for the card confirmation. The {@link CardConfirmationStatus}
     * describes the status of the current card confirmation.
     *
     * @return mCardConfirmationStatus
     */
    @Nullable
    public CardConfirmationStatus getCardConfirmationStatus() {
        return mCardConfirmationStatus;
    }

    /**
     * Gets the 3D secure card confirmation instance for the CardConfirmation. The {@link ThreeDSCardConfirmation}
     * describes the 3D secure card confirmation flow details.
     *
     * @return mThreeDSCardConfirmation
     */
    @Nullable
    public ThreeDSCardConfirmation getThreeDSCardConfirmation() {
        return mThreeDSCardConfirmation;
    }

    /**
     * Property set for {@link CardConfirmation}.
     */
    public static class CardConfirmationPropertySet extends PropertySet {
        /**
         * These keys name the nested objects inside a card confirmation. "method" and "status"
         * share their spelling with the keys used inside CardConfirmationMethod and
         * CardConfirmationStatus, but each property set reads its own level.
         */
        public static final String KEY_CARD_CONFIRMATION_CARD_CONFIRMATION_METHOD = "method";
        public static final String KEY_CARD_CONFIRMATION_CARD_CONFIRMATION_STATUS = "status";
        public static final String KEY_CARD_CONFIRMATION_THREE_DS_CARD_CONFIRMATION = "threeDSCardConfirmation";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Each nested value is declared as a model property of its own class, which the casts
            // in the fields above rely on.
            addProperty(Property.modelProperty(KEY_CARD_CONFIRMATION_THREE_DS_CARD_CONFIRMATION, ThreeDSCardConfirmation.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_CARD_CONFIRMATION_CARD_CONFIRMATION_STATUS, CardConfirmationStatus.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_CARD_CONFIRMATION_CARD_CONFIRMATION_METHOD, CardConfirmationMethod.class, PropertyTraits.traits().optional(), null));
        }
    }
}
