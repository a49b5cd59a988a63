/*
 * Holds an editable credit or debit card as string-keyed properties, with getters that cast the
 * stored object and setters that pass values straight to setObject. The nested property set
 * declares each key's traits, and range validators for the expiry month and year. When members are
 * assigned from another property set, a card type object there is reduced to its type string, and
 * an immutable billing Address is swapped for a mutable copy so the MutableAddress cast in
 * getBillingAddress keeps working. The object pairs with the immutable CredebitCard and is rebuilt
 * from a Parcel through CREATOR.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.Address;
import com.paypal.android.foundation.core.model.DatePropertyTranslator;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.core.model.MutableModelObject;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.RangeValidator;

import java.util.Date;

/**
 * Pairs with CredebitCard through immutableObjectClass; the constructors start empty or copy from
 * that immutable form, from another mutable card or from a Parcel.
 */
@SuppressWarnings("unchecked") public class MutableCredebitCard extends MutableModelObject<CredebitCard, MutableCredebitCard> {

    /**
     * createFromParcel delegates to the Parcel constructor; newArray only allocates, each slot
     * starting null.
     */
    public static final Parcelable.Creator<MutableCredebitCard> CREATOR = new Parcelable.Creator<MutableCredebitCard>() {

        @Override
        public MutableCredebitCard createFromParcel(Parcel parcel) {
            return new MutableCredebitCard(parcel);
        }

        @Override
        public MutableCredebitCard[] newArray(int size) {
            return new MutableCredebitCard[size];
        }
    };

    public MutableCredebitCard() {

    }

    public MutableCredebitCard(CredebitCard immutable) {
        super(immutable);
    }

    public MutableCredebitCard(MutableCredebitCard mutable) {
        super(mutable);
    }

    public MutableCredebitCard(Parcel parcel) {
        super(parcel);
    }

    @Override
    protected Class propertySetClass() {
        return MutableCredebitCardPropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return CredebitCard.class;
    }

    /**
     * The cast matches the Id class the property set's uniqueIdClass returns.
     */
    @Override public CredebitCard.Id getUniqueId() {
        return (CredebitCard.Id) super.getUniqueId();
    }


    /**
     * Runs two guarded copies after the base assignment, each read from the source set and written
     * into this object's own set from getPropertySet. The instanceof tests turn a cardType or
     * billingAddress of another class into a no-op instead of a ClassCastException, and they also
     * fail on null, so missing values leave the base result untouched.
     */
    @Override
    protected void assignMembersFromPropertySet(PropertySet propertySet) {
        super.assignMembersFromPropertySet(propertySet);
        Property cardTypeProperty = propertySet.getProperty("cardType");
        if (cardTypeProperty != null) {
            if (cardTypeProperty.getObject() instanceof CredebitCardType) {
                CredebitCardType cardType = (CredebitCardType) cardTypeProperty.getObject();
                if (cardType != null) {
                    // Example: a source whose cardType is a CredebitCardType ends with type set to
                    // that object's getType string, replacing whatever the base step left in type.
                    Property typeProperty = getPropertySet().getProperty("type");
                    if (typeProperty != null) {
                        typeProperty.setObject(cardType.getType());
                    }
                }
            }
        }

        Property billingAddressProperty = propertySet.getProperty("billingAddress");
        if (billingAddressProperty != null) {
            // billingAddress is declared as a mutable model property of MutableAddress, so an
            // immutable Address arriving here is converted before getBillingAddress casts it.
            if (billingAddressProperty.getObject() instanceof Address) {
                Address billingAddress = (Address) billingAddressProperty.getObject();
                if (billingAddress != null) {
                    Property copyAddressProperty = getPropertySet().getProperty("billingAddress");
                    if (copyAddressProperty != null) {
                        // store a mutable copy of the Address
                        copyAddressProperty.setObject(billingAddress.mutableCopy());
                    }
                }
            }
        }
    }

    public String getType() {
        return (String) getObject("type");
    }

    /**
     * No contract check runs here, unlike the bank account setters, so null or empty strings are
     * passed straight to setObject; type's traits are only optional and sensitive.
     */
    public void setType(String cardType) {
        setObject(cardType, "type");
    }

    public String getCardNumber() {
        return (String) getObject(MutableCredebitCardPropertySet.KEY_mutableCredebitCard_cardNumber);
    }

    public void setCardNumber(String cardNumber) {
        setObject(cardNumber, MutableCredebitCardPropertySet.KEY_mutableCredebitCard_cardNumber);
    }

    /**
     * Both this getter and setCvvNumber use key cvv2, the same key string MutableCandidateCard
     * uses.
     */
    public String getCcvNumber() {
        return (String) getObject(MutableCredebitCardPropertySet.KEY_mutableCredebitCard_cvvNumber);
    }

    public void setCvvNumber(String ccvNumber) {
        setObject(ccvNumber, MutableCredebitCardPropertySet.KEY_mutableCredebitCard_cvvNumber);
    }

    public String getIssueNumber() {
        return (String) getObject(MutableCredebitCardPropertySet.KEY_mutableCredebitCard_issueNumber);
    }

    public void setIssueNumber(String issueNumber) {
        setObject(issueNumber, MutableCredebitCardPropertySet.KEY_mutableCredebitCard_issueNumber);
    }

    public Date getIssueDate() {
        return (Date) getObject(MutableCredebitCardPropertySet.KEY_mutableCredebitCard_issueDate);
    }

    /**
     * The property behind this date is declared with a DatePropertyTranslator.
     */
    public void setIssueDate(Date issueDate) {
        setObject(issueDate, MutableCredebitCardPropertySet.KEY_mutableCredebitCard_issueDate);
    }

    public int getExpirationMonth() {
        return getInt("expirationMonth");
    }

    /**
     * The int is autoboxed into setObject and read back with getInt; the property's validator list
     * covers 1 through 12, so 0 or 13 falls outside it.
     */
    public void setExpirationMonth(int expirationMonth) {
        setObject(expirationMonth, "expirationMonth");
    }

    public int getExpirationYear() {
        return getInt("expirationYear");
    }

    /**
     * The validator list covers 1 through 9999, so a two-digit year such as 27 is in range as
     * written; nothing here expands it.
     */
    public void setExpirationYear(int expirationYear) {
        setObject(expirationYear, "expirationYear");
    }

    public String getCardHolderFirstName() {
        return (String) getObject("cardHolderFirstName");
    }

    public void setCardHolderFirstName(String cardHolderFirstName) {
        setObject(cardHolderFirstName, "cardHolderFirstName");
    }

    public String getCardHolderLastName() {
        return (String) getObject("cardHolderLastName");
    }

    public void setCardHolderLastName(String cardHolderLastName) {
        setObject(cardHolderLastName, "cardHolderLastName");
    }

    public Date getCardHolderBirthDate() {
        return (Date) getObject(MutableCredebitCardPropertySet.KEY_mutableCredebitCard_cardHolderBirthDate);
    }

    public void setCardHolderBirthDate(Date cardHolderBirthDate) {
        setObject(cardHolderBirthDate, MutableCredebitCardPropertySet.KEY_mutableCredebitCard_cardHolderBirthDate);
    }

    /**
     * The cast holds for values stored through setBillingAddress and for addresses copied in
     * assignMembersFromPropertySet.
     */
    public MutableAddress getBillingAddress() {
        return (MutableAddress) getObject("billingAddress");
    }

    public void setBillingAddress(MutableAddress billingAddress) {
        setObject(billingAddress, "billingAddress");
    }

    /**
     * This class has no matching getter; the boolean is autoboxed into an optional boolean
     * property.
     */
    public void setInitConfirmCard(boolean initConfirmCard) {
        setObject(initConfirmCard, MutableCredebitCardPropertySet.KEY_mutableCredebitCard_initConfirmCard);
    }

    /**
     * Generic over CredebitCard.Id subtypes, with uniqueIdClass returning CredebitCard.Id.class
     * through an unchecked cast that the class-level SuppressWarnings covers.
     */
    public static class MutableCredebitCardPropertySet<T extends CredebitCard.Id> extends ModelObjectPropertySet<T> {

        public static final String KEY_mutableCredebitCard_cardNumber = "cardNumber";
        public static final String KEY_mutableCredebitCard_cvvNumber = "cvv2";
        public static final String KEY_mutableCredebitCard_issueNumber = "issueNumber";
        public static final String KEY_mutableCredebitCard_issueDate = "issueDate";
        public static final String KEY_mutableCredebitCard_cardHolderBirthDate = "cardHolderBirthDate";
        public static final String KEY_mutableCredebitCard_initConfirmCard = "initConfirmCard";

        @Override
        protected Class<T> uniqueIdClass() {
            return (Class<T>) CredebitCard.Id.class;
        }

        /**
         * Calls super first to keep the base definitions. Of the properties added here, cardNumber
         * and cardHolderFirstName are the only required ones, every one except initConfirmCard is
         * sensitive, and only cvv2, the expiry month and year and billingAddress are editable.
         */
        @Override
        protected void defineProperties() {
            super.defineProperties();

            addProperty(Property.stringProperty("type", PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_mutableCredebitCard_cardNumber, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            addProperty(Property.stringProperty(KEY_mutableCredebitCard_cvvNumber, PropertyTraits.traits().optional().nonEmpty().editable().sensitive(),
                    null));
            addProperty(Property.stringProperty(KEY_mutableCredebitCard_issueNumber, PropertyTraits.traits().optional().nonEmpty().sensitive(), null));
            addProperty(Property.translatorProperty(KEY_mutableCredebitCard_issueDate, new DatePropertyTranslator(), PropertyTraits.traits()
                    .optional().nonEmpty().sensitive(), null));
            addProperty(Property.booleanProperty(KEY_mutableCredebitCard_initConfirmCard, PropertyTraits.traits().optional(), null));

            // int properties take no traits at creation, so they are set on the property afterwards
            Property cardMonthProperty = Property.intProperty("expirationMonth", RangeValidator
                    .makeValidatorList(1, 12));
            cardMonthProperty.getTraits().setOptional();
            cardMonthProperty.getTraits().setEditable();
            cardMonthProperty.getTraits().setSensitive();
            addProperty(cardMonthProperty);

            Property cardYearProperty = Property.intProperty("expirationYear", RangeValidator.makeValidatorList
                    (1, 9999));
            cardYearProperty.getTraits().setOptional();
            cardYearProperty.getTraits().setEditable();
            cardYearProperty.getTraits().setSensitive();
            addProperty(cardYearProperty);

            addProperty(Property.stringProperty("cardHolderFirstName", PropertyTraits.traits().required()
                    .nonEmpty().sensitive(), null));
            addProperty(Property.stringProperty("cardHolderLastName", PropertyTraits.traits().optional()
                    .nonEmpty().sensitive(), null));
            addProperty(Property.translatorProperty(KEY_mutableCredebitCard_cardHolderBirthDate, new DatePropertyTranslator(), PropertyTraits.traits
                    ().optional().nonEmpty().sensitive(), null));
            addProperty(Property.mutableModelProperty("billingAddress", MutableAddress.class, PropertyTraits
                    .traits().optional().editable().sensitive(), null));
        }
    }
}
