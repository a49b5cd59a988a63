/*
 * Read-only private label credit card: a CredebitCard that adds a required issuing merchant,
 * parsed as a PrivateLabelCreditCardMerchant. Its property set also changes two inherited
 * properties, making expired optional and sensitive and cardImages required.
 * MutablePrivateLabelCreditCard is named as the editable counterpart. The nested Id types the
 * card's unique id and supports Parcel round trips.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class PrivateLabelCreditCard extends CredebitCard {
    /* INSTANCE PROPERTIES */

    private final PrivateLabelCreditCardMerchant issuingMerchant = (PrivateLabelCreditCardMerchant) getObject(PrivateLabelCreditCardPropertySet.KEY_privateLabelCreditCard_issuingMerchant);

    protected PrivateLabelCreditCard(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    /**
     * Set by the field initializer after super(json, context) returns, from a property declared
     * required.
     */
    public PrivateLabelCreditCardMerchant getIssuingMerchant() {
        return issuingMerchant;
    }

    @Override
    public Class mutableObjectClass() { return MutablePrivateLabelCreditCard.class; }

    @Override
    protected Class propertySetClass() { return PrivateLabelCreditCardPropertySet.class; }

    /**
     * The cast holds because the property set's uniqueIdClass returns this Id class.
     */
    @Override
    public PrivateLabelCreditCard.Id getUniqueId() { return (PrivateLabelCreditCard.Id) super.getUniqueId(); }

    public static class Id extends CredebitCard.Id {

        protected Id(String rawValue) {
            super(rawValue);
        }

        public Id(Parcel source) {
            super(source);
        }

        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public PrivateLabelCreditCard.Id[] newArray(int arraySize) {
                return new PrivateLabelCreditCard.Id[arraySize];
            }

            @Override
            public PrivateLabelCreditCard.Id createFromParcel(Parcel source) {
                return new PrivateLabelCreditCard.Id(source);
            }
        };
    }
    public static class PrivateLabelCreditCardPropertySet extends CredebitCard.CredebitCardPropertySet {

        public static final String KEY_privateLabelCreditCard_issuingMerchant = "issuingMerchant";

        @Override
        protected Class<PrivateLabelCreditCard.Id> uniqueIdClass() { return PrivateLabelCreditCard.Id.class; }

        @Override
        protected void defineProperties() {
            super.defineProperties();

            addProperty(Property.modelProperty(KEY_privateLabelCreditCard_issuingMerchant, PrivateLabelCreditCardMerchant.class, PropertyTraits.traits().required(), null));
            // These lines change properties defined by CredebitCardPropertySet, so they must
            // follow super.defineProperties. setTraits replaces expired's traits outright, while
            // cardImages keeps its existing traits and only becomes required.
            getProperty("expired").setTraits(PropertyTraits.traits().optional().sensitive());
            getProperty("cardImages").getTraits().setRequired();
        }
    }
}
