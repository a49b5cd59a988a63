/*
 * Models what a recipient account can do: its country and currency codes, its account type, and
 * the nested receive-money and send-money capabilities. From JSON, the base DataObject parses
 * against RecipientCapabilitiesPropertySet, and the constructor copies each property into a typed
 * field. From a Parcel, setMembersAndPropertySet reads the fields and writes them back into the
 * properties. writeToParcel and setMembersAndPropertySet share one field order, and the account
 * type travels as its enum ordinal, so both that field order and the AccountType constant order
 * must stay fixed.
 */
package com.paypal.android.foundation.sendmoney.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CountryCodeValidator;
import com.paypal.android.foundation.core.CurrencyCodeValidator;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class RecipientCapabilities extends DataObject implements Parcelable {

    /**
     * The order of these constants is part of the parcel format, because writeToParcel stores the
     * ordinal. For example, Premier is written as 2 and restored as values()[2]. Unknown is the
     * value AccountTypePropertyTranslator names as unknown.
     */
    public enum AccountType {
        Unknown,
        Personal,
        Premier,
        Business
    }

    static public class RecipientCapabilitiesPropertySet extends PropertySet {

        public static final String KEY_RecipientCapabilities_countryCode = "countryCode";
        public static final String KEY_RecipientCapabilities_currencyCode = "currencyCode";
        public static final String KEY_RecipientCapabilities_accountType = "accountType";
        public static final String KEY_RecipientCapabilities_receiveMoneyCapability = "receiveMoneyCapability";
        public static final String KEY_RecipientCapabilities_sendMoneyCapability = "sendMoneyCapability";

        @Override protected void defineProperties() {
            super.defineProperties();
            // All five properties are required, and the two code strings must also be non-empty
            // and pass the shared country-code and currency-code validators.
            addProperty(Property.stringProperty(KEY_RecipientCapabilities_countryCode,
                    PropertyTraits.traits().required().nonEmpty(),
                    CountryCodeValidator.makeValidatorList()));
            addProperty(Property.stringProperty(KEY_RecipientCapabilities_currencyCode,
                    PropertyTraits.traits().required().nonEmpty(),
                    CurrencyCodeValidator.makeValidatorList()));
            // The account type goes through AccountTypePropertyTranslator rather than a plain
            // string property, which is why the constructor can cast it to AccountType.
            addProperty(Property.translatorProperty(KEY_RecipientCapabilities_accountType,
                    new AccountTypePropertyTranslator(),
                    PropertyTraits.traits().required(), null));
            // Nested objects are parsed as their own model classes, each checked against its own
            // required property set.
            addProperty(Property.modelProperty(KEY_RecipientCapabilities_receiveMoneyCapability,
                    ReceiveMoneyCapability.class,
                    PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_RecipientCapabilities_sendMoneyCapability,
                    SendMoneyCapability.class,
                    PropertyTraits.traits().required(), null));
        }
    }

    private String countryCode;

    private String currencyCode;

    private AccountType accountType;

    private ReceiveMoneyCapability receiveMoneyCapability;

    private SendMoneyCapability sendMoneyCapability;

    public RecipientCapabilities(JSONObject originalJson, ParsingContext context) {
        super(originalJson, context);
        countryCode = getString(RecipientCapabilitiesPropertySet.KEY_RecipientCapabilities_countryCode);
        currencyCode = getString(RecipientCapabilitiesPropertySet.KEY_RecipientCapabilities_currencyCode);
        // These casts rely on the property kinds defined above: the translator property yields an
        // AccountType, and the model properties yield the capability classes.
        accountType = (AccountType)getObject(RecipientCapabilitiesPropertySet.KEY_RecipientCapabilities_accountType);
        receiveMoneyCapability = (ReceiveMoneyCapability) getObject(RecipientCapabilitiesPropertySet.KEY_RecipientCapabilities_receiveMoneyCapability);
        sendMoneyCapability = (SendMoneyCapability) getObject(RecipientCapabilitiesPropertySet.KEY_RecipientCapabilities_sendMoneyCapability);
    }

    @Override protected Class propertySetClass() {
        return RecipientCapabilitiesPropertySet.class;
    }

    @Override protected Class mutableObjectClass() {
        return null;
    }

    @NonNull
    public String getCountryCode() {
        return countryCode;
    }

    @NonNull
    public String getCurrencyCode() {
        return currencyCode;
    }

    @NonNull
    public AccountType getAccountType() {
        return accountType;
    }

    @NonNull
    public ReceiveMoneyCapability getReceiveMoneyCapability() {
        return receiveMoneyCapability;
    }

    @NonNull
    public SendMoneyCapability getSendMoneyCapability() {
        return sendMoneyCapability;
    }

    @Override protected void setMembersAndPropertySet(Parcel source) {
        Property countryCodeProperty = getPropertySet().getProperty(RecipientCapabilitiesPropertySet.KEY_RecipientCapabilities_countryCode);
        Property currencyProperty = getPropertySet().getProperty(RecipientCapabilitiesPropertySet.KEY_RecipientCapabilities_currencyCode);
        Property accountTypeProperty = getPropertySet().getProperty(RecipientCapabilitiesPropertySet.KEY_RecipientCapabilities_accountType);
        Property receiveMoneyCapabilityProperty = getPropertySet().getProperty(RecipientCapabilitiesPropertySet.KEY_RecipientCapabilities_receiveMoneyCapability);
        Property sendMoneyCapabilityProperty = getPropertySet().getProperty(RecipientCapabilitiesPropertySet.KEY_RecipientCapabilities_sendMoneyCapability);

        countryCode = source.readString();
        currencyCode = source.readString();
        // Reverses the ordinal written by writeToParcel. An int outside the enum's range throws
        // ArrayIndexOutOfBoundsException, so reader and writer must share the same AccountType.
        accountType = AccountType.values()[source.readInt()];
        // Each nested capability is read with its own class's loader, so the Parcel can locate its
        // CREATOR.
        receiveMoneyCapability = source.readParcelable(ReceiveMoneyCapability.class.getClassLoader());
        sendMoneyCapability = source.readParcelable(SendMoneyCapability.class.getClassLoader());

        // Pushes the restored values into the property set, keeping it consistent with the fields
        // that the getters return.
        countryCodeProperty.setObject(countryCode);
        currencyProperty.setObject(currencyCode);
        accountTypeProperty.setObject(accountType);
        receiveMoneyCapabilityProperty.setObject(receiveMoneyCapability);
        sendMoneyCapabilityProperty.setObject(sendMoneyCapability);
    }

    protected RecipientCapabilities(Parcel source) {
        super(source);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(countryCode);
        parcel.writeString(currencyCode);
        // accountType must be non-null here, because calling ordinal on null throws.
        parcel.writeInt(accountType.ordinal());
        // flags are passed through to the nested capabilities' writeToParcel.
        parcel.writeParcelable(receiveMoneyCapability, flags);
        parcel.writeParcelable(sendMoneyCapability, flags);
    }

    public static final Creator<RecipientCapabilities> CREATOR = new Creator<RecipientCapabilities>() {
        @Override public RecipientCapabilities createFromParcel(Parcel source) {
            return new RecipientCapabilities(source);
        }

        @Override public RecipientCapabilities[] newArray(int size) {
            return new RecipientCapabilities[size];
        }
    };
}
