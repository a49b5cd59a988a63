/*
 * Models a gift card held in the wallet as an Artifact subtype, which FundingInstruments files
 * under getGiftCards(). The constructor reads each field after the base class has parsed the JSON
 * against GiftCardPropertySet. That property set declares the keys, the required and optional
 * flags, the sensitive marking and the value ranges. The nested Id gives the card a typed unique
 * identifier that can be rebuilt from a Parcel, and GiftCardPropertySet names Id as its id class,
 * so the cast in getUniqueId holds.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.account.model.Barcode;
import com.paypal.android.foundation.core.model.DatePropertyTranslator;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.RangeValidator;
import com.paypal.android.foundation.core.model.UniqueId;

import java.util.Date;

import org.json.JSONObject;

public class GiftCard extends Artifact<MutableGiftCard> {
    private String cardNumber;
    private String pin;
    private int expirationYear;
    private int expirationMonth;
    private MoneyValue balance;
    private Date balanceTimestamp;
    private boolean autoRedemptionEnabled;
    private GiftProgram giftProgram;
    private Barcode barcode;

    @Override
    protected Class propertySetClass() {
        return GiftCardPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return MutableGiftCard.class;
    }

    /**
     * Narrows the inherited identifier. The cast relies on GiftCardPropertySet.uniqueIdClass()
     * returning Id.class.
     */
    @Override
    public Id getUniqueId() {
        return (Id) super.getUniqueId();
    }

    /**
     * The literal keys must stay equal to the KEY_giftCard_ constants in GiftCardPropertySet,
     * because the constructor does not use those constants.
     */
    protected GiftCard(final JSONObject jsonObject, final ParsingContext context) {
        super(jsonObject, context);
        cardNumber = getString("cardNumber");
        pin = getString("pin");
        // Both expiration fields are optional and range-checked in the property set: the year runs
        // from 0 to 9999 and the month from 1 to 12.
        expirationYear = getInt("expirationYear");
        expirationMonth = getInt("expirationMonth");
        balance = (MoneyValue) getObject("balance");
        // Read through getDate; the property set declares this key with a DatePropertyTranslator.
        balanceTimestamp = getDate("balanceTimestamp");
        autoRedemptionEnabled = getBoolean("autoRedemptionEnabled");
        // Declared required and sensitive. It holds the issuing program's metadata, including
        // card-number and PIN format data.
        giftProgram = (GiftProgram) getObject("giftProgram");
        barcode = (Barcode) getObject("barcode");
    }

    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Declared optional, non-empty and sensitive, while cardNumber is required.
     */
    public String getPin() {
        return pin;
    }

    public int getExpirationYear() {
        return expirationYear;
    }

    public int getExpirationMonth() {
        return expirationMonth;
    }

    public MoneyValue getBalance() {
        return balance;
    }

    public Date getBalanceTimestamp() {
        return balanceTimestamp;
    }

    public boolean isAutoRedemptionEnabled() {
        return autoRedemptionEnabled;
    }

    public GiftProgram getGiftProgram() {
        return giftProgram;
    }

    public Barcode getBarcode() {
        return barcode;
    }

    /**
     * Typed identifier for gift cards; CREATOR lets the Parcelable machinery rebuild an Id through
     * the Parcel constructor.
     */
    public static class Id extends UniqueId {
        /**
         * Standard factory to enable the class to be instantiated from a parcel.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

            @Override
            public Id createFromParcel(Parcel in) {
                return new Id(in);
            }


            // Part of the Parcelable.Creator contract: allocates a typed Id array of the given
            // size.
            @Override
            public Id[] newArray(int size) {
                return new Id[size];
            }
        };

        /**
         * Standard constructor available for other objects to initialize themselves conveniently
         */
        protected Id(String value) {
            super(value);
        }

        /**
         * Standard constructor available for other Parcelable objects to get initialized when
         * unpacking.
         */
        public Id(final Parcel in) {
            super(in);
        }
    }

    /**
     * Extends ArtifactPropertySet, so super.defineProperties() declares the inherited Artifact
     * properties before the card's own.
     */
    public static class GiftCardPropertySet extends ArtifactPropertySet<Id> {
        public static final String KEY_giftCard_cardNumber = "cardNumber";
        public static final String KEY_giftCard_pin = "pin";
        public static final String KEY_giftCard_expirationYear = "expirationYear";
        public static final String KEY_giftCard_expirationMonth = "expirationMonth";
        public static final String KEY_giftCard_balance = "balance";
        public static final String KEY_giftCard_balanceTimestamp = "balanceTimestamp";
        public static final String KEY_giftCard_autoRedemptionEnabled = "autoRedemptionEnabled";
        public static final String KEY_giftCard_giftProgram = "giftProgram";
        public static final String KEY_giftCard_barcode = "barcode";

        @Override
        protected Class<Id> uniqueIdClass() {
            return Id.class;
        }

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_giftCard_cardNumber, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            addProperty(Property.stringProperty(KEY_giftCard_pin, PropertyTraits.traits().optional().nonEmpty().sensitive(), null));

            // This intProperty overload takes validators instead of traits, so optional and
            // sensitive are set on the returned property's traits afterwards, before it is added.
            // The range allows 0 to 9999.
            Property expirationYearProperty = Property.intProperty(KEY_giftCard_expirationYear, RangeValidator.makeValidatorList(0, 9999));
            expirationYearProperty.getTraits().setOptional();
            expirationYearProperty.getTraits().setSensitive();
            addProperty(expirationYearProperty);

            // Months outside 1 to 12, such as 0 or 13, fail the RangeValidator.
            Property expirationMonthProperty = Property.intProperty(KEY_giftCard_expirationMonth, RangeValidator.makeValidatorList(1, 12));
            expirationMonthProperty.getTraits().setOptional();
            expirationMonthProperty.getTraits().setSensitive();
            addProperty(expirationMonthProperty);

            addProperty(Property.modelProperty(KEY_giftCard_balance, MoneyValue.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.translatorProperty(KEY_giftCard_balanceTimestamp, new DatePropertyTranslator(), PropertyTraits.traits().optional().sensitive(), null));
            // Declared with no traits, unlike the neighbouring properties, which are all marked
            // sensitive.
            addProperty(Property.booleanProperty(KEY_giftCard_autoRedemptionEnabled, null));
            // Required, while the other model properties of the card (balance and barcode) are
            // optional.
            addProperty(Property.modelProperty(KEY_giftCard_giftProgram, GiftProgram.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_giftCard_barcode, Barcode.class, PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
