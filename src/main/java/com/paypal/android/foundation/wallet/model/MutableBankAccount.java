/*
 * Holds an editable bank account whose fields live in a property set addressed by string keys, not
 * in Java fields. Each getter reads one key and casts the stored object. Each setter runs a
 * CommonContracts check on the value before writing it under the same key. The nested property set
 * declares every key with its traits and, for the currency code, a validator list, and
 * propertySetClass points the outer class to it. When members are assigned from another property
 * set, the account type object found there is reduced to its type string, and CREATOR rebuilds
 * instances from a Parcel.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.CurrencyCodeValidator;
import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.MutableDateSansTime;
import com.paypal.android.foundation.core.model.MutableModelObject;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

/**
 * Pairs with the immutable BankAccount named by immutableObjectClass; the constructors start empty
 * or copy from that immutable form, from another mutable account or from a Parcel.
 */
@SuppressWarnings("unchecked") public class MutableBankAccount extends MutableModelObject<BankAccount, MutableBankAccount> {

    /**
     * createFromParcel delegates to the Parcel constructor; newArray only allocates an array of
     * the requested size, each slot starting null.
     */
    public static final Parcelable.Creator<MutableBankAccount> CREATOR = new Parcelable.Creator<MutableBankAccount>() {

        @Override
        public MutableBankAccount createFromParcel(Parcel parcel) {
            return new MutableBankAccount(parcel);
        }

        @Override
        public MutableBankAccount[] newArray(int size) {
            return new MutableBankAccount[size];
        }
    };

    public MutableBankAccount() {
    }

    public MutableBankAccount(BankAccount immutable) {
        super(immutable);
    }

    public MutableBankAccount(MutableBankAccount mutable) {
        super(mutable);
    }

    public MutableBankAccount(Parcel parcel) {
        super(parcel);
    }

    /**
     * Names the nested property set, which declares the keys and traits that every getter and
     * setter in this class relies on.
     */
    @Override
    protected Class propertySetClass() {
        return MutableBankAccountPropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return BankAccount.class;
    }

    /**
     * The cast matches BankAccount.Id, the class the property set's uniqueIdClass returns.
     */
    @Override
    public BankAccount.Id getUniqueId() {
        return (BankAccount.Id) super.getUniqueId();
    }

    /**
     * After the base assignment, looks for an accountType object in the source set and copies its
     * getType string into type in this object's own set, returned by getPropertySet. Each step is
     * guarded, so a source without accountType, a null value or a set lacking a type property
     * leaves type as the base step left it.
     */
    @Override
    protected void assignMembersFromPropertySet(PropertySet propertySet) {
        super.assignMembersFromPropertySet(propertySet);
        Property accountTypeProperty = propertySet.getProperty("accountType");
        if (accountTypeProperty != null) {
            // Requires the accountType value to be a BankAccountType or null; any other object
            // type fails this cast with ClassCastException.
            BankAccountType accountType = (BankAccountType) accountTypeProperty.getObject();
            if (accountType != null) {
                Property typeProperty = getPropertySet().getProperty("type");
                if (typeProperty != null) {
                    typeProperty.setObject(accountType.getType());
                }
            }
        }
    }

    public String getType() {
        return (String) getObject("type");
    }

    public void setType(String type) {
        CommonContracts.requireNonEmptyString(type);
        setObject(type, "type");
    }

    public String getAccountNumber() {
        return (String) getObject(MutableBankAccountPropertySet.KEY_mutableBankAccount_accountNumber);
    }

    public void setAccountNumber(String accountNumber) {
        CommonContracts.requireNonEmptyString(accountNumber);
        setObject(accountNumber, MutableBankAccountPropertySet.KEY_mutableBankAccount_accountNumber);
    }

    /**
     * Reads key routingNumber, the value of KEY_mutableBankAccount_routingNumber1; the second
     * routing number uses routingNumber2.
     */
    public String getRoutingNumber1() {
        return (String) getObject(MutableBankAccountPropertySet.KEY_mutableBankAccount_routingNumber1);
    }

    public void setRoutingNumber1(String routingNumber1) {
        CommonContracts.requireNonEmptyString(routingNumber1);
        setObject(routingNumber1, MutableBankAccountPropertySet.KEY_mutableBankAccount_routingNumber1);
    }

    public String getRoutingNumber2() {
        return (String) getObject(MutableBankAccountPropertySet.KEY_mutableBankAccount_routingNumber2);
    }

    public void setRoutingNumber2(String routingNumber2) {
        CommonContracts.requireNonEmptyString(routingNumber2);
        setObject(routingNumber2, MutableBankAccountPropertySet.KEY_mutableBankAccount_routingNumber2);
    }

    public String getCurrencyCode() {
        return (String) getObject("currencyCode");
    }

    /**
     * Applies the currency code contract instead of the plain non-empty check, and the property
     * itself carries CurrencyCodeValidator's validator list, so the code is checked by both.
     */
    public void setCurrencyCode(String currencyCode) {
        CommonContracts.requireCurrencyCode(currencyCode);
        setObject(currencyCode, "currencyCode");
    }

    public String getBankName() {
        return (String) getObject(MutableBankAccountPropertySet.KEY_mutableBankAccount_bankName);
    }

    public void setBankName(String bankName) {
        CommonContracts.requireNonEmptyString(bankName);
        setObject(bankName, MutableBankAccountPropertySet.KEY_mutableBankAccount_bankName);
    }

    public MutableDateSansTime getDateOfBirth() {
        return (MutableDateSansTime) getObject(MutableBankAccountPropertySet.KEY_mutableBankAccount_dateOfBirth);
    }

    /**
     * Takes the mutable date type because the property is declared as a mutable model property of
     * MutableDateSansTime, which getDateOfBirth casts back to.
     */
    public void setDateOfBirth(MutableDateSansTime dateOfBirth) {
        CommonContracts.requireNonNull(dateOfBirth);
        setObject(dateOfBirth, MutableBankAccountPropertySet.KEY_mutableBankAccount_dateOfBirth);
    }

    /**
     * A null format is rejected by the contract check; the property is a translator property over
     * the BankDataFormat enum.
     */
    public void setDataFormat(BankDataFormat dataFormat) {
        CommonContracts.requireNonNull(dataFormat);
        setObject(dataFormat, MutableBankAccountPropertySet.KEY_mutableBankAccount_dataFormat);
    }

    public BankDataFormat getDataFormat() {
        return (BankDataFormat) getObject(MutableBankAccountPropertySet.KEY_mutableBankAccount_dataFormat);
    }

    public String getIssuerCountryCode() {
        return (String) getObject(MutableBankAccountPropertySet.KEY_mutableBankAccount_issuerCountryCode);
    }

    /**
     * Applies the country code contract, while the property itself declares only optional and
     * nonEmpty traits and no validator list.
     */
    public void setIssuerCountryCode(String issuerCountryCode) {
        CommonContracts.requireCountryCode(issuerCountryCode);
        setObject(issuerCountryCode, MutableBankAccountPropertySet.KEY_mutableBankAccount_issuerCountryCode);
    }

    /**
     * The KEY constants are public so other code can address the same properties; type and
     * currencyCode are written as literals here and in the outer accessors, so renaming either
     * means changing both places.
     */
    public static class MutableBankAccountPropertySet extends ModelObjectPropertySet<BankAccount.Id> {

        public static final String KEY_mutableBankAccount_routingNumber1 = "routingNumber";
        public static final String KEY_mutableBankAccount_routingNumber2 = "routingNumber2";
        public static final String KEY_mutableBankAccount_accountNumber = "accountNumber";
        public static final String KEY_mutableBankAccount_bankName = "bankName";
        public static final String KEY_mutableBankAccount_dateOfBirth = "dateOfBirth";
        public static final String KEY_mutableBankAccount_dataFormat = "dataFormat";
        public static final String KEY_mutableBankAccount_issuerCountryCode = "issuerCountryCode";

        @Override
        protected Class<BankAccount.Id> uniqueIdClass() {
            return BankAccount.Id.class;
        }

        /**
         * Calls super first so the base set's definitions are kept alongside these. accountNumber
         * and currencyCode are the required properties; bankName and issuerCountryCode are neither
         * sensitive nor editable, unlike the account and routing numbers.
         */
        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty("type", PropertyTraits.traits().optional().nonEmpty().sensitive().editable(), null));
            addProperty(Property.stringProperty(KEY_mutableBankAccount_accountNumber, PropertyTraits.traits().required().nonEmpty().sensitive().editable(), null));
            addProperty(Property.stringProperty(KEY_mutableBankAccount_routingNumber1, PropertyTraits.traits().optional().nonEmpty().sensitive().editable(), null));
            addProperty(Property.stringProperty(KEY_mutableBankAccount_routingNumber2, PropertyTraits.traits().optional().nonEmpty().sensitive().editable(), null));
            addProperty(Property.stringProperty("currencyCode", PropertyTraits.traits().required().nonEmpty().sensitive().editable(), CurrencyCodeValidator.makeValidatorList()));
            addProperty(Property.stringProperty(KEY_mutableBankAccount_bankName, PropertyTraits.traits().optional().nonEmpty(), null));
            addProperty(Property.mutableModelProperty(KEY_mutableBankAccount_dateOfBirth, MutableDateSansTime.class, PropertyTraits.traits().optional(), null));
            // getUnknown names LOCAL as this translator's unknown value for BankDataFormat.
            addProperty(Property.translatorProperty(KEY_mutableBankAccount_dataFormat, new EnumPropertyTranslator() {
                @Override
                public Class getEnumClass() {
                    return BankDataFormat.class;
                }

                @Override
                public Object getUnknown() {
                    return BankDataFormat.LOCAL;
                }
            }, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_mutableBankAccount_issuerCountryCode, PropertyTraits.traits().optional().nonEmpty(), null));
        }
    }
}
