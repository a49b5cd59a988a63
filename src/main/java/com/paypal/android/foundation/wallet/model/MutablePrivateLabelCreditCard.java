/*
 * Editable form of a private label credit card, layered on MutableCredebitCard with one extra
 * field, the issuing merchant id. The no-argument constructor tags a new instance with type
 * "plcc", while the copy, immutable and Parcel constructors leave the type to what super copies or
 * restores. Copying from another property set also replaces an issuing merchant object with a
 * mutable copy, after the superclass has copied the common card members.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.account.model.Merchant;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueIdPropertyTranslator;

public class MutablePrivateLabelCreditCard extends MutableCredebitCard {

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<MutablePrivateLabelCreditCard> CREATOR = new Parcelable.Creator<MutablePrivateLabelCreditCard>() {
        @Override public MutablePrivateLabelCreditCard[] newArray(int arraySize) { return new MutablePrivateLabelCreditCard[arraySize]; }

        @Override public MutablePrivateLabelCreditCard createFromParcel(Parcel source) { return new MutablePrivateLabelCreditCard(source); }
    };

    @Override
    public Class immutableObjectClass() { return PrivateLabelCreditCard.class; }

    @Override
    protected Class propertySetClass() { return MutablePrivateLabelCreditCardPropertySet.class; }

    @Override
    public PrivateLabelCreditCard.Id getUniqueId() { return (PrivateLabelCreditCard.Id) super.getUniqueId(); }

    /**
     * Only a freshly built card gets its type set here; every other constructor relies on super
     * for it.
     */
    public MutablePrivateLabelCreditCard() {
        setType("plcc");
    }

    public MutablePrivateLabelCreditCard(PrivateLabelCreditCard immutable) { super(immutable); }

    public MutablePrivateLabelCreditCard(MutablePrivateLabelCreditCard accountMutable) {
        super(accountMutable);
    }

    public MutablePrivateLabelCreditCard(Parcel source) { super(source); }

    @Override
    protected void assignMembersFromPropertySet(PropertySet propertySet) {
        super.assignMembersFromPropertySet(propertySet);
        Property property = propertySet.getProperty("issuingMerchant");
        if (property != null && property.getObject() != null && (property.getObject() instanceof Merchant)) {
            Merchant sourceMutableMerchant = (Merchant) property.getObject();
            if (sourceMutableMerchant != null) {
                Property accountMerchantProperty = getPropertySet().getProperty("issuingMerchant");
                if (accountMerchantProperty != null) {
                    accountMerchantProperty.setObject(sourceMutableMerchant.mutableCopy());
                }
            }
        }
    }

    /**
     * Stores the id under the issuingMerchantId key, which the property set translates as a
     * Merchant.Id.
     */
    public void setIssuingMerchantId(Merchant.Id issuingMerchant) {
        setObject(issuingMerchant, MutablePrivateLabelCreditCard.MutablePrivateLabelCreditCardPropertySet.KEY_mutablePrivateLabelCreditCard_issuingMerchantId);
    }

    public Merchant.Id getIssuingMerchantId(Merchant.Id issuingMerchantId) {
        return (Merchant.Id) getObject(MutablePrivateLabelCreditCard.MutablePrivateLabelCreditCardPropertySet.KEY_mutablePrivateLabelCreditCard_issuingMerchantId);
    }

    /**
     * Extends the credebit card property set with a required issuing merchant id and types the
     * unique id as PrivateLabelCreditCard.Id.
     */
    public static class MutablePrivateLabelCreditCardPropertySet extends MutableCredebitCard.MutableCredebitCardPropertySet {

        public static final String KEY_mutablePrivateLabelCreditCard_issuingMerchantId = "issuingMerchantId";

        @Override
        protected Class<PrivateLabelCreditCard.Id> uniqueIdClass() { return PrivateLabelCreditCard.Id.class; }

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.translatorProperty(KEY_mutablePrivateLabelCreditCard_issuingMerchantId, new UniqueIdPropertyTranslator<>(Merchant.Id.class), PropertyTraits.traits().required(), null));
        }
    }
}
