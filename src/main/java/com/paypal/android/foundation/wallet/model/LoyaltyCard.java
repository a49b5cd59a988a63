package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.account.model.Barcode;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import org.json.JSONObject;

/**
 * LoyaltyCard wallet artifact
 */
public class LoyaltyCard extends Artifact<MutableLoyaltyCard> {
    protected LoyaltyCard(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return LoyaltyCardPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return MutableLoyaltyCard.class;
    }

    /**
     * The cast holds because LoyaltyCardPropertySet.uniqueIdClass() returns Id, so parsed ids are
     * built as this class.
     */
    @Override
    public Id getUniqueId() {
        return (Id) super.getUniqueId();
    }

    /**
     * Returns the {@link LoyaltyProgram} uniquely identified by a loyalty card.
     *
     * @return {@link LoyaltyProgram}
     */
    public LoyaltyProgram getLoyaltyProgram() {
        return loyaltyProgram;
    }

    /**
     * Returns the barcode of the loyalty card.
     *
     * @return {@link Barcode}
     */
    public Barcode getBarcode() {
        return barcode;
    }

    /**
     * Returns the unique number associated with this loyalty card.
     *
     * @return a card number
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Returns the instruction message detailing how to redeem this loyalty card.
     *
     * @return a String containing the message
     */
    public String getHowToRedeemMessage() {
        return howToRedeemMessage;
    }

    /**
     * Unique ID of a loyalty card.
     */
    public static class Id extends UniqueId {

        /**
         * Creates a new loyalty card UniqueId.
         *
         * @param value The string to be associated.
         */
        protected Id(String value) {
            super(value);
        }

        /**
         * The CREATOR field that generates instances of parcelable Id from a Parcel.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Id createFromParcel(Parcel source) {
                return readParcel(source);
            }

            @Override
            public Id[] newArray(int size) {
                return allocateArray(size);
            }

            // Android finds this creator through the field name CREATOR. It rebuilds an Id through
            // the Parcel constructor below.
            public Id readParcel(Parcel source) {
                return new Id(source);
            }

            public Id[] allocateArray(int size) {
                return new Id[size];
            }
        };

        /**
         * Called by CREATOR to restore an Id from a Parcel.
         */
        public Id(Parcel source) {
            super(source);
        }
    }

    /**
     * Loyalty card property set
     */
    public static class LoyaltyCardPropertySet extends ArtifactPropertySet<Id> {

        /** The key for the loyalty program to be associated. */
        public static final String KEY_loyaltyCard_loyaltyProgram = "loyaltyProgram";
        /** The key for the barcode info to be associated. */
        public static final String KEY_loyaltyCard_barcode = "barcode";
        /** The key for the card number to be associated. */
        public static final String KEY_loyaltyCard_cardNumber = "cardNumber";
        /** The key for the how-to redeem message to be associated. */
        public static final String KEY_loyaltyCard_howToRedeemMessage = "howToRedeemMessage";

        @Override
        protected Class<Id> uniqueIdClass() {
            return Id.class;
        }

        @Override
        protected void defineProperties() {
            // The inherited artifact properties are defined before the four loyalty card keys.
            super.defineProperties();
            // Program, barcode and card number are marked sensitive. The card number must be
            // present and non-empty. Barcode and redeem message may be absent, so their getters
            // can return null.
            addProperty(Property.modelProperty(KEY_loyaltyCard_loyaltyProgram, LoyaltyProgram.class,
                            PropertyTraits.traits().required().sensitive(),
                            null));
            addProperty(Property.modelProperty(KEY_loyaltyCard_barcode, Barcode.class,
                            PropertyTraits.traits().optional().sensitive(),
                            null));
            addProperty(Property.stringProperty(KEY_loyaltyCard_cardNumber,
                            PropertyTraits.traits().required().nonEmpty().sensitive(),
                            null));
            addProperty(Property.stringProperty(KEY_loyaltyCard_howToRedeemMessage,
                    PropertyTraits.traits().optional(),
                    null));
        }
    }

    /**
     * These initializers run after the Artifact constructor has parsed the JSON, so each getter
     * returns the already-parsed value.
     */
    private LoyaltyProgram loyaltyProgram =
            (LoyaltyProgram) getObject(LoyaltyCardPropertySet.KEY_loyaltyCard_loyaltyProgram);
    private Barcode barcode = (Barcode) getObject(LoyaltyCardPropertySet.KEY_loyaltyCard_barcode);
    private String cardNumber = getString(LoyaltyCardPropertySet.KEY_loyaltyCard_cardNumber);
    private String howToRedeemMessage = getString(LoyaltyCardPropertySet.KEY_loyaltyCard_howToRedeemMessage);
}
