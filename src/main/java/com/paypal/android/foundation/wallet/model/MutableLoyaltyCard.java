/*
 * Holds an editable loyalty card (card number, barcode and loyalty program id). It can be built
 * empty, from an immutable LoyaltyCard, from another mutable card, or from a Parcel. Values live
 * in the property set named by propertySetClass, and the typed getters and setters read and write
 * that set by key through getObject and setObject. When members are copied from another property
 * set, assignMembersFromPropertySet turns a nested barcode into a mutable copy and reduces a
 * nested loyalty program to its id.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.account.model.Barcode;
import com.paypal.android.foundation.account.model.MutableBarcode;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.MutableModelObject;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueIdPropertyTranslator;

public class MutableLoyaltyCard extends MutableModelObject<LoyaltyCard, MutableLoyaltyCard> {
    /**
     * Lets Android rebuild instances from a Parcel: createFromParcel goes through the Parcel
     * constructor, and newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<MutableLoyaltyCard> CREATOR = new Parcelable.Creator<MutableLoyaltyCard>() {
        @Override public MutableLoyaltyCard[] newArray(int arraySize) { return new MutableLoyaltyCard[arraySize]; }

        @Override public MutableLoyaltyCard createFromParcel(Parcel source) { return new MutableLoyaltyCard(source); }
    };

    @Override
    public Class immutableObjectClass() { return LoyaltyCard.class; }

    @Override
    protected Class propertySetClass() { return MutableLoyaltyCardPropertySet.class; }

    /**
     * Narrows the id type. The cast holds because the property set's uniqueIdClass returns
     * LoyaltyCard.Id.
     */
    @Override
    public LoyaltyCard.Id getUniqueId() { return (LoyaltyCard.Id) super.getUniqueId(); }

    public MutableLoyaltyCard() {
    }

    public MutableLoyaltyCard(LoyaltyCard immutable) { super(immutable); }

    public MutableLoyaltyCard(MutableLoyaltyCard purchaseUnitsMutable) {
        super(purchaseUnitsMutable);
    }

    public MutableLoyaltyCard(Parcel source) { super(source); }

    @Override
    protected void assignMembersFromPropertySet(PropertySet propertySet) {
        super.assignMembersFromPropertySet(propertySet);
        Property property = propertySet.getProperty("barcode");
        if (property != null && property.getObject() != null && (property.getObject() instanceof Barcode)) {
            Barcode sourceBarcode = (Barcode) property.getObject();
            if (sourceBarcode != null) {
                Property barcodeProperty = getPropertySet().getProperty("barcode");
                if (barcodeProperty != null) {
                    barcodeProperty.setObject(sourceBarcode.mutableCopy());
                }
            }
        }
        property = propertySet.getProperty("loyaltyProgram");
        if (property != null && property.getObject() != null && (property.getObject() instanceof LoyaltyProgram)) {
            LoyaltyProgram sourceLoyaltyProgram = (LoyaltyProgram) property.getObject();
            if (sourceLoyaltyProgram != null) {
                Property loyaltyProgramIdProperty = getPropertySet().getProperty("loyaltyProgramId");
                if (loyaltyProgramIdProperty != null) {
                    loyaltyProgramIdProperty.setObject(sourceLoyaltyProgram.getUniqueId());
                }
            }
        }
    }

    public String getCardNumber() {
        return (String) getObject("cardNumber");
    }

    public void setCardNumber(String cardNumber) {
        setObject(cardNumber, "cardNumber");
    }

    public MutableBarcode getBarcode() {
        return (MutableBarcode) getObject("barcode");
    }

    public void setBarcode(MutableBarcode barcode) {
        setObject(barcode, "barcode");
    }

    /**
     * Read from the loyaltyProgramId key, which the property set stores through a
     * UniqueIdPropertyTranslator for LoyaltyProgram.Id.
     */
    public LoyaltyProgram.Id getLoyaltyProgramId() {
        return (LoyaltyProgram.Id) getObject(MutableLoyaltyCardPropertySet.KEY_mutableLoyaltyCard_loyaltyProgramId);
    }

    public void setLoyaltyProgramId(LoyaltyProgram.Id loyaltyProgramId) {
        setObject(loyaltyProgramId, MutableLoyaltyCardPropertySet.KEY_mutableLoyaltyCard_loyaltyProgramId);
    }

    /**
     * Declares the card's fields and their traits on top of the base model set. The unique id is
     * typed LoyaltyCard.Id.
     */
    public static class MutableLoyaltyCardPropertySet extends ModelObjectPropertySet<LoyaltyCard.Id> {

        public static final String KEY_mutableLoyaltyCard_loyaltyProgramId = "loyaltyProgramId";

        @Override
        protected Class<LoyaltyCard.Id> uniqueIdClass() { return LoyaltyCard.Id.class; }

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Card number is required, editable and sensitive. Barcode is optional, editable and
            // sensitive and holds a MutableBarcode. The program id is optional and sensitive but
            // is not marked editable.
            addProperty(Property.stringProperty("cardNumber", PropertyTraits.traits().required().editable().sensitive(), null));
            addProperty(Property.mutableModelProperty("barcode", MutableBarcode.class, PropertyTraits.traits().optional().editable().sensitive(), null));
            addProperty(Property.translatorProperty(MutableLoyaltyCardPropertySet.KEY_mutableLoyaltyCard_loyaltyProgramId, new UniqueIdPropertyTranslator<>(LoyaltyProgram.Id.class), PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
