/*
 * Holds the payment types and currencies a recipient can send with, either parsed from JSON via
 * SendMoneyCapabilityPropertySet or restored from a Parcel. Its property set and parcel layout
 * match ReceiveMoneyCapability's: two required String lists, with only the payment types checked
 * by PaymentTypeValidator. The JSON constructor copies both lists into fields after the base
 * parse. setMembersAndPropertySet reads them back from a Parcel in the order writeToParcel writes
 * them, and also stores them in the properties.
 */
package com.paypal.android.foundation.sendmoney.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class SendMoneyCapability extends DataObject implements Parcelable {

    static public class SendMoneyCapabilityPropertySet extends PropertySet {

        public static final String KEY_SendMoneyCapability_paymentTypes = "paymentTypes";
        public static final String KEY_SendMoneyCapability_currencies = "currencies";

        @Override protected void defineProperties() {
            super.defineProperties();
            // The keys paymentTypes and currencies are the same JSON names the receive capability
            // uses.
            addProperty(Property.listProperty(KEY_SendMoneyCapability_paymentTypes, String.class,
                    PropertyTraits.traits().required(), PaymentTypeValidator.makeList()));
            addProperty(Property.listProperty(KEY_SendMoneyCapability_currencies, String.class,
                    PropertyTraits.traits().required(), null));
        }
    }

    private List<String> paymentTypes;

    private List<String> currencies;

    public SendMoneyCapability(JSONObject originalJson, ParsingContext context) {
        super(originalJson, context);
        // These are unchecked casts, since the list properties are declared with String elements.
        paymentTypes = (List<String>) getObject(SendMoneyCapabilityPropertySet.KEY_SendMoneyCapability_paymentTypes);
        currencies = (List<String>) getObject(SendMoneyCapabilityPropertySet.KEY_SendMoneyCapability_currencies);
    }

    @Override protected Class propertySetClass() {
        return SendMoneyCapabilityPropertySet.class;
    }

    @Override protected Class mutableObjectClass() {
        return null;
    }

    @NonNull
    public List<String> getPaymentTypes() {
        return paymentTypes;
    }

    @NonNull
    public List<String> getCurrencies() {
        return currencies;
    }

    @Override protected void setMembersAndPropertySet(Parcel source) {
        Property paymentTypesProperty = getPropertySet().getProperty(SendMoneyCapabilityPropertySet.KEY_SendMoneyCapability_paymentTypes);
        Property currenciesProperty = getPropertySet().getProperty(SendMoneyCapabilityPropertySet.KEY_SendMoneyCapability_currencies);

        // The order must match writeToParcel, paymentTypes first and then currencies; swapping
        // either side restores each list into the other's field.
        paymentTypes = source.createStringArrayList();
        currencies = source.createStringArrayList();

        // Keeps the property set holding the same list objects as the fields.
        paymentTypesProperty.setObject(paymentTypes);
        currenciesProperty.setObject(currencies);
    }

    protected SendMoneyCapability(Parcel source) {
        super(source);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        // A null list is written as a marker that createStringArrayList turns back into null.
        parcel.writeStringList(paymentTypes);
        parcel.writeStringList(currencies);
    }

    public static final Creator<SendMoneyCapability> CREATOR = new Creator<SendMoneyCapability>() {
        @Override public SendMoneyCapability createFromParcel(Parcel source) {
            return new SendMoneyCapability(source);
        }

        @Override public SendMoneyCapability[] newArray(int size) {
            return new SendMoneyCapability[size];
        }
    };
}
