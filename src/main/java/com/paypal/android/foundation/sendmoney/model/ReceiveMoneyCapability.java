/*
 * Holds the payment types and currencies a recipient can receive, either parsed from JSON through
 * the property set or restored from a Parcel. The JSON constructor lets the base DataObject parse
 * against ReceiveMoneyCapabilityPropertySet, then copies the two lists into fields. The Parcel
 * path reads the lists and stores them back into the same properties, so fields and property set
 * agree. writeToParcel and setMembersAndPropertySet must both handle paymentTypes first and
 * currencies second.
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

public class ReceiveMoneyCapability extends DataObject implements Parcelable {

    public static final String PAYMENT_TYPE_PERSONAL = "Personal";
    public static final String PAYMENT_TYPE_PURCHASE = "Purchase";

    /**
     * Filled from the paymentTypes property, whose definition attaches PaymentTypeValidator.
     */
    private List<String> paymentTypes;

    private List<String> currencies;

    static public class ReceiveMoneyCapabilityPropertySet extends PropertySet {

        public static final String KEY_ReceiveMoneyCapability_paymentTypes = "paymentTypes";
        public static final String KEY_ReceiveMoneyCapability_currencies = "currencies";

        @Override protected void defineProperties() {
            super.defineProperties();
            // Both lists are required, but only payment types carry a validator, so currencies
            // accept any strings.
            addProperty(Property.listProperty(KEY_ReceiveMoneyCapability_paymentTypes, String.class,
                    PropertyTraits.traits().required(), PaymentTypeValidator.makeList()));
            addProperty(Property.listProperty(KEY_ReceiveMoneyCapability_currencies, String.class,
                    PropertyTraits.traits().required(), null));
        }
    }

    public ReceiveMoneyCapability(JSONObject originalJson, ParsingContext context) {
        super(originalJson, context);
        // This is an unchecked cast: the property is declared as a list of String, so the stored
        // object is taken to be a List<String>.
        paymentTypes = (List<String>) getObject(ReceiveMoneyCapabilityPropertySet.KEY_ReceiveMoneyCapability_paymentTypes);
        currencies = (List<String>) getObject(ReceiveMoneyCapabilityPropertySet.KEY_ReceiveMoneyCapability_currencies);
    }

    @Override protected Class propertySetClass() {
        return ReceiveMoneyCapabilityPropertySet.class;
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
        Property paymentTypesProperty = getPropertySet().getProperty(ReceiveMoneyCapabilityPropertySet.KEY_ReceiveMoneyCapability_paymentTypes);
        Property currenciesProperty = getPropertySet().getProperty(ReceiveMoneyCapabilityPropertySet.KEY_ReceiveMoneyCapability_currencies);

        // Reads in the same order writeToParcel wrote, and createStringArrayList returns null for
        // a list that was written as null.
        paymentTypes = source.createStringArrayList();
        currencies = source.createStringArrayList();

        // Mirrors the restored lists into the property set, so lookups by key return the same
        // objects as the getters.
        paymentTypesProperty.setObject(paymentTypes);
        currenciesProperty.setObject(currencies);
    }

    protected ReceiveMoneyCapability(Parcel source) {
        super(source);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(paymentTypes);
        parcel.writeStringList(currencies);
    }

    public static final Creator<ReceiveMoneyCapability> CREATOR = new Creator<ReceiveMoneyCapability>() {
        @Override public ReceiveMoneyCapability createFromParcel(Parcel source) {
            return new ReceiveMoneyCapability(source);
        }

        @Override public ReceiveMoneyCapability[] newArray(int size) {
            return new ReceiveMoneyCapability[size];
        }
    };
}
