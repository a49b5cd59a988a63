/*
 * Holds an editable gift card as string-keyed properties, each getter casting what the property
 * set holds and each setter writing its value with no check. When members are assigned from
 * another property set, three values are normalised into this object's own set. A GiftProgram
 * object becomes its unique id under giftProgramId, and an immutable Barcode and MoneyValue are
 * replaced by mutable copies so the MutableBarcode and MutableMoneyValue casts in the getters
 * hold. The nested property set declares keys, traits and range validators, and CREATOR rebuilds
 * instances from a Parcel.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.account.model.Barcode;
import com.paypal.android.foundation.account.model.MutableBarcode;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.MutableModelObject;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.RangeValidator;
import com.paypal.android.foundation.core.model.UniqueIdPropertyTranslator;

/**
 * MutableGiftCard represents a mutable gift card.
 */
@SuppressWarnings("unchecked") public class MutableGiftCard extends MutableModelObject<GiftCard, MutableGiftCard> {
    /**
     * createFromParcel delegates to the Parcel constructor; newArray only allocates an array whose
     * slots start null.
     */
    public static final Parcelable.Creator<MutableGiftCard> CREATOR = new Parcelable.Creator<MutableGiftCard>() {
        @Override
        public MutableGiftCard createFromParcel(Parcel parcel) {
            return new MutableGiftCard(parcel);
        }

        @Override
        public MutableGiftCard[] newArray(int size) {
            return new MutableGiftCard[size];
        }
    };

    public MutableGiftCard() {
    }

    /**
     * Package-private, so code outside this package starts from the empty, mutable-copy or Parcel
     * constructor instead of wrapping a GiftCard.
     */
    MutableGiftCard(GiftCard giftCard) {
        super(giftCard);
    }

    public MutableGiftCard(MutableGiftCard giftCard) {
        super(giftCard);
    }

    public MutableGiftCard(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected Class propertySetClass() {
        return MutableGiftCardPropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return GiftCard.class;
    }

    /**
     * The cast matches GiftCard.Id, the class the property set's uniqueIdClass returns.
     */
    @Override
    public GiftCard.Id getUniqueId() {
        return (GiftCard.Id) super.getUniqueId();
    }

    /**
     * Each of the three blocks reads from the source propertySet and writes into getPropertySet(),
     * this object's own set, after the base assignment has run. The instanceof checks skip values
     * that are null or of another class, and a missing target property is skipped too, so each
     * conversion happens only when both sides are present.
     */
    @Override
    protected void assignMembersFromPropertySet(PropertySet propertySet) {
        super.assignMembersFromPropertySet(propertySet);

        Property giftProgramProperty = propertySet.getProperty("giftProgram");
        if (giftProgramProperty != null) {
            if (giftProgramProperty.getObject() instanceof GiftProgram) {
                GiftProgram giftProgram = (GiftProgram) giftProgramProperty.getObject();
                if (giftProgram != null) {
                    // Example: a source holding a GiftProgram under giftProgram ends with that
                    // program's unique id under giftProgramId, the required property that
                    // setGiftProgramId also writes.
                    Property giftProgramIdProperty = getPropertySet().getProperty(MutableGiftCardPropertySet.KEY_mutableGiftCard_giftProgramId);
                    if (giftProgramIdProperty != null) {
                        giftProgramIdProperty.setObject(giftProgram.getUniqueId());
                    }
                }
            }
        }

        Property barcodeProperty = propertySet.getProperty("barcode");
        if (barcodeProperty != null) {
            if (barcodeProperty.getObject() instanceof Barcode) {
                Barcode barcode = (Barcode) barcodeProperty.getObject();
                if (barcode != null) {
                    Property mutableBarcodeProperty = getPropertySet().getProperty("barcode");
                    if (mutableBarcodeProperty != null) {
                        // store a mutable copy of the barcode
                        mutableBarcodeProperty.setObject(barcode.mutableCopy());
                    }
                }
            }
        }

        Property balanceProperty = propertySet.getProperty("balance");
        if (balanceProperty != null) {
            if (balanceProperty.getObject() instanceof MoneyValue) {
                MoneyValue balance = (MoneyValue) balanceProperty.getObject();
                if (balance != null) {
                    // balance is declared as a mutable model property of MutableMoneyValue, so the
                    // immutable MoneyValue is converted before getBalance casts it.
                    Property mutableMoneyValueProperty = getPropertySet().getProperty("balance");
                    if (mutableMoneyValueProperty != null) {
                        // store a mutable copy of the balance
                        mutableMoneyValueProperty.setObject(balance.mutableCopy());
                    }
                }
            }
        }
    }

    public void setCardNumber(String cardNumber) {
        setObject(cardNumber, "cardNumber");
    }

    public String getCardNumber() {
        return (String) getObject("cardNumber");
    }

    public void setPin(String pin) {
        setObject(pin, "pin");
    }

    public String getPin() {
        return (String) getObject("pin");
    }

    /**
     * Stored through setInt, where the card class boxes ints into setObject; the validator list
     * limits the year to 1 through 9999.
     */
    public void setExpirationYear(int expirationYear) {
        setInt(expirationYear, "expirationYear");
    }

    public int getExpirationYear() {
        return getInt("expirationYear");
    }

    /**
     * The month validator list covers 1 through 12, so 0 or 13 falls outside it.
     */
    public void setExpirationMonth(int expirationMonth) {
        setInt(expirationMonth, "expirationMonth");
    }

    public int getExpirationMonth() {
        return getInt("expirationMonth");
    }

    public void setBalance(MutableMoneyValue balance) {
        setObject(balance, "balance");
    }

    public MutableMoneyValue getBalance() {
        return (MutableMoneyValue) getObject("balance");
    }

    /**
     * The primitive is autoboxed here, while getAutoRedemptionEnabled returns the stored object
     * cast to Boolean.
     */
    public void setAutoRedemptionEnabled(boolean autoRedemptionEnabled) {
        setObject(autoRedemptionEnabled, "autoRedemptionEnabled");
    }

    public Boolean getAutoRedemptionEnabled() {
        return (Boolean) getObject("autoRedemptionEnabled");
    }

    public void setGiftProgramId(GiftProgram.Id giftProgramId) {
        setObject(giftProgramId, MutableGiftCard.MutableGiftCardPropertySet.KEY_mutableGiftCard_giftProgramId);
    }

    public GiftProgram.Id getGiftProgramId(GiftProgram.Id giftProgramId) {
        return (GiftProgram.Id) getObject(MutableGiftCard.MutableGiftCardPropertySet.KEY_mutableGiftCard_giftProgramId);
    }

    public MutableBarcode getBarcode() {
        return (MutableBarcode) getObject("barcode");
    }

    public void setBarcode(MutableBarcode barcode) {
        setObject(barcode, "barcode");
    }

    /**
     * Only giftProgramId has a public KEY constant; the other keys are literals both here and in
     * the outer accessors, so renaming one means changing both places.
     */
    public static class MutableGiftCardPropertySet extends ModelObjectPropertySet<GiftCard.Id> {
        public static final String KEY_mutableGiftCard_giftProgramId = "giftProgramId";

        @Override
        protected Class<GiftCard.Id> uniqueIdClass() {
            return GiftCard.Id.class;
        }

        /**
         * Calls super first to keep the base definitions. cardNumber and giftProgramId are
         * required, balance and autoRedemptionEnabled are the only editable ones, and every
         * property added here except giftProgramId is sensitive.
         */
        @Override
        protected void defineProperties() {
            super.defineProperties();

            addProperty(Property.stringProperty("cardNumber", PropertyTraits.traits().required().sensitive(),
                    null));
            addProperty(Property.stringProperty("pin", PropertyTraits.traits().optional().nonEmpty()
                    .sensitive(), null));

            Property expYearProperty = Property.intProperty("expirationYear", RangeValidator.makeValidatorList(1, 9999));
            expYearProperty.getTraits().setOptional();
            expYearProperty.getTraits().setSensitive();
            addProperty(expYearProperty);

            Property expMonthProperty = Property.intProperty("expirationMonth", RangeValidator.makeValidatorList(1, 12));
            expMonthProperty.getTraits().setOptional();
            expMonthProperty.getTraits().setSensitive();
            addProperty(expMonthProperty);

            addProperty(Property.mutableModelProperty("balance", MutableMoneyValue.class, PropertyTraits
                    .traits().optional().editable().sensitive(), null));

            // This booleanProperty call takes no traits, so optional, editable and sensitive are
            // set on the property before it is added.
            Property autoRedemptionEnabledProperty = Property.booleanProperty("autoRedemptionEnabled", null);
            autoRedemptionEnabledProperty.getTraits().setOptional();
            autoRedemptionEnabledProperty.getTraits().setEditable();
            autoRedemptionEnabledProperty.getTraits().setSensitive();
            addProperty(autoRedemptionEnabledProperty);

            // The translator is constructed for GiftProgram.Id, the type getGiftProgramId casts
            // the stored value to.
            addProperty(Property.translatorProperty(KEY_mutableGiftCard_giftProgramId, new UniqueIdPropertyTranslator<GiftProgram.Id>(GiftProgram.Id.class),
                    PropertyTraits.traits().required(), null));

            addProperty(Property.mutableModelProperty("barcode", MutableBarcode.class, PropertyTraits.traits()
                    .optional().sensitive(), null));
        }
    }
}
