/*
 * Holds an account-action alert for a purchase. It adds a required merchant name and money amount,
 * declared in its own property set and copied into final fields by the constructor. equals and
 * hashCode extend the parent's versions with these two fields. The Parcelable CREATOR rebuilds
 * instances through the inherited createFromParcel.
 */
package com.paypal.android.foundation.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class AccountPurchaseAlert extends AccountActionAlert {
    private static final DebugLogger logger = DebugLogger.getLogger(AccountPurchaseAlert.class);

    private final String merchantName;
    private final MoneyValue amount;

    @Override
    protected Class propertySetClass() {
        return AccountPurchaseAlertPropertySet.class;
    }

    public AccountPurchaseAlert(JSONObject jSONObject, ParsingContext parsingContext) {
        super(jSONObject, parsingContext);
        // These literal keys match KEY_AccountPurchaseAlert_merchantName and
        // KEY_AccountPurchaseAlert_amount, so renaming a property means changing both places.
        this.merchantName = (String) getObject("merchantName");
        this.amount = (MoneyValue) getObject("amount");
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public MoneyValue getAmount() {
        return this.amount;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The parent's equals must hold before the two added fields are compared.
        if (!(obj instanceof AccountPurchaseAlert) || !super.equals(obj)) {
            return false;
        }
        AccountPurchaseAlert accountPurchaseAlert = (AccountPurchaseAlert) obj;
        // Two nulls count as equal for each field. amount is checked first, and a mismatch there
        // returns false without looking at merchantName.
        return (this.amount != null ? !this.amount.equals(accountPurchaseAlert.amount) : accountPurchaseAlert.amount != null) ? false : this.merchantName != null ? this.merchantName.equals(accountPurchaseAlert.merchantName) : accountPurchaseAlert.merchantName == null;
    }

    public int hashCode() {
        int hashCode = super.hashCode();
        // Folds in each field with the factor 31, and null counts as 0. With parent hash 1,
        // merchantName hash 2 and amount hash 3, the result is (1*31+2)*31+3 = 1026.
        int result = ((hashCode * 31) + (this.merchantName != null ? this.merchantName.hashCode() : 0)) * 31;
        return result + (this.amount != null ? this.amount.hashCode() : 0);
    }

    public static class AccountPurchaseAlertPropertySet extends AccountActionAlert.AccountActionAlertPropertySet {
        public static final String KEY_AccountPurchaseAlert_amount = "amount";
        public static final String KEY_AccountPurchaseAlert_merchantName = "merchantName";

        protected void defineProperties() {
            super.defineProperties();
            // Both properties are required and sensitive, and amount is parsed as a MoneyValue
            // model.
            addProperty(Property.modelProperty("amount", MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.stringProperty("merchantName", PropertyTraits.traits().required().sensitive(), null));
        }
    }

    public static final Parcelable.Creator<AccountPurchaseAlert> CREATOR = new Parcelable.Creator<AccountPurchaseAlert>() {
        @Override public AccountPurchaseAlert createFromParcel(Parcel source) {
            return AccountPurchaseAlert.createFromParcel(source, AccountPurchaseAlert.class);
        }

        @Override public AccountPurchaseAlert[] newArray(int size) {
            return new AccountPurchaseAlert[size];
        }
    };
}
