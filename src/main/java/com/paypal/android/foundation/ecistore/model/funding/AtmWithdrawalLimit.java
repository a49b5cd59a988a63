/*
 * Describes the cash limits on an ATM withdrawal for one in-store product: available balance,
 * smallest denomination, maximum amount and typical surcharge, plus an optional out-of-network fee
 * and two optional text specs. An instance is built one of two ways. From JSON, the superclass
 * parses the keys declared in AtmWithdrawalLimitPropertySet and the constructor copies them into
 * fields. From a Parcel, setMembersAndPropertySet reads the fields back and pushes them into the
 * property set. writeToParcel and setMembersAndPropertySet must handle the eight values in the
 * same order, because a Parcel is read by position.
 */
package com.paypal.android.foundation.ecistore.model.funding;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.ecistore.model.InStoreProduct;

import org.json.JSONObject;

public class AtmWithdrawalLimit extends DataObject implements Parcelable {
    /**
     * These fields hold copies of the property values. Every getter returns these fields rather
     * than reading the property set, so both the JSON path and the Parcel path must fill them.
     */
    private InStoreProduct mProduct;
    private MoneyValue mAvailableBalance;
    private MoneyValue mMinimumDenomination;
    private MoneyValue mMaximumAmount;
    private MoneyValue mTypicalSurchage;
    private MoneyValue mOutOfNetworkFee;
    private String     mTypicalSurchargeSpec;
    private String     mOutOfNetworkFeeSpec;

    /**
     * super runs first so the JSON is parsed before getObject and getString are called. Each key
     * read here is the same string as a key constant in AtmWithdrawalLimitPropertySet.
     */
    public AtmWithdrawalLimit(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        mProduct = (InStoreProduct) getObject("product");
        mAvailableBalance = (MoneyValue) getObject("availableBalance");
        mMinimumDenomination = (MoneyValue) getObject("minimumDenomination");
        mMaximumAmount = (MoneyValue) getObject("maximumAmount");
        mTypicalSurchage = (MoneyValue) getObject("typicalSurchage");
        mOutOfNetworkFee = (MoneyValue) getObject("outOfNetworkFee");
        mTypicalSurchargeSpec = getString("typicalSurchargeSpec");
        mOutOfNetworkFeeSpec = getString("outOfNetworkFeeSpec");
    }

    /**
     * Names the property set whose keys and traits the superclass uses for this object.
     */
    protected Class propertySetClass() {
        return AtmWithdrawalLimitPropertySet.class;
    }

    /**
     * Returns null, so no mutable class is named for this type.
     */
    protected Class mutableObjectClass() {
        return null;
    }

    @NonNull
    public InStoreProduct getProduct() {
        return mProduct;
    }

    @NonNull
    public MoneyValue getAvailableBalance() {
        return mAvailableBalance;
    }

    @NonNull
    public MoneyValue getMinimumDenomination() {
        return mMinimumDenomination;
    }

    @NonNull
    public MoneyValue getMaximumAmount() {
        return mMaximumAmount;
    }

    @NonNull
    public MoneyValue getTypicalSurchage() {
        return mTypicalSurchage;
    }

    /**
     * Marked Nullable because outOfNetworkFee is declared optional. The four MoneyValue getters
     * above are NonNull because those keys are declared required.
     */
    @Nullable
    public MoneyValue getOutOfNetworkFee() {
        return mOutOfNetworkFee;
    }

    @Nullable
    public String getTypicalSurchargeSpec() {
        return mTypicalSurchargeSpec;
    }

    @Nullable
    public String getOutOfNetworkFeeSpec() {
        return mOutOfNetworkFeeSpec;
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them: product, the five
     * MoneyValues, then the two spec strings. A mismatch would shift every later value into the
     * wrong field. The product is rebuilt with InStoreProduct.valueOf from the name written out.
     */
    protected void setMembersAndPropertySet(Parcel source) {
        mProduct = InStoreProduct.valueOf(source.readString());
        mAvailableBalance = source.readParcelable(MoneyValue.class.getClassLoader());
        mMinimumDenomination = source.readParcelable(MoneyValue.class.getClassLoader());
        mMaximumAmount = source.readParcelable(MoneyValue.class.getClassLoader());
        mTypicalSurchage = source.readParcelable(MoneyValue.class.getClassLoader());
        mOutOfNetworkFee = source.readParcelable(MoneyValue.class.getClassLoader());
        mTypicalSurchargeSpec = source.readString();
        mOutOfNetworkFeeSpec = source.readString();

        // Setting the fields alone is not enough. The same values are also set on the property
        // set, so code reading through getObject sees the same data as the getters.
        PropertySet atmWithdrawalLimitPropertySet = getPropertySet();
        atmWithdrawalLimitPropertySet.getProperty("product").setObject(mProduct);
        atmWithdrawalLimitPropertySet.getProperty("availableBalance").setObject(mAvailableBalance);
        atmWithdrawalLimitPropertySet.getProperty("minimumDenomination").setObject(mMinimumDenomination);
        atmWithdrawalLimitPropertySet.getProperty("maximumAmount").setObject(mMaximumAmount);
        atmWithdrawalLimitPropertySet.getProperty("typicalSurchage").setObject(mTypicalSurchage);
        atmWithdrawalLimitPropertySet.getProperty("outOfNetworkFee").setObject(mOutOfNetworkFee);
        atmWithdrawalLimitPropertySet.getProperty("typicalSurchargeSpec").setObject(mTypicalSurchargeSpec);
        atmWithdrawalLimitPropertySet.getProperty("outOfNetworkFeeSpec").setObject(mOutOfNetworkFeeSpec);
    }

    /**
     * Only passes the Parcel to the superclass constructor. The field-by-field reading for this
     * class lives in setMembersAndPropertySet.
     */
    protected AtmWithdrawalLimit(Parcel in) {
        super(in);
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * mProduct is written through name(), so it must be non-null here. The MoneyValue and String
     * fields may be null, since writeParcelable and writeString record a null that the matching
     * reads return as null. The flags argument is not passed on; each MoneyValue is written with
     * flags 0.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mProduct.name());
        dest.writeParcelable(mAvailableBalance, 0);
        dest.writeParcelable(mMinimumDenomination, 0);
        dest.writeParcelable(mMaximumAmount, 0);
        dest.writeParcelable(mTypicalSurchage, 0);
        dest.writeParcelable(mOutOfNetworkFee, 0);
        dest.writeString(mTypicalSurchargeSpec);
        dest.writeString(mOutOfNetworkFeeSpec);
    }

    /**
     * Parcelable factory. createFromParcel goes through the protected Parcel constructor.
     */
    public static final Creator<AtmWithdrawalLimit> CREATOR = new Creator() {
        public AtmWithdrawalLimit createFromParcel(Parcel source) {
            return new AtmWithdrawalLimit(source);
        }

        public AtmWithdrawalLimit[] newArray(int size) {
            return new AtmWithdrawalLimit[size];
        }
    };

    /**
     * product goes through InStoreProductTranslator between its JSON value and InStoreProduct. The
     * four amounts up to typicalSurchage are required MoneyValue models, while outOfNetworkFee and
     * both spec strings are optional. These key strings are the ones the constructor and
     * setMembersAndPropertySet use.
     */
    public static class AtmWithdrawalLimitPropertySet extends PropertySet {
        public static final String KEY_PRODUCT = "product";
        public static final String KEY_AVAILABLE_BALANCE = "availableBalance";
        public static final String KEY_MINIMUM_DENOMINATION = "minimumDenomination";
        public static final String KEY_MAXIMUM_AMOUNT = "maximumAmount";
        public static final String KEY_TYPICAL_SURCHAGE = "typicalSurchage";
        public static final String KEY_OUT_OF_NETWORK_FEE = "outOfNetworkFee";
        public static final String KEY_TYPICAL_SURCHARGE_SPEC = "typicalSurchargeSpec";
        public static final String KEY_OUT_OF_NETWORK_FEE_SPEC = "outOfNetworkFeeSpec";

        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.translatorProperty(KEY_PRODUCT, new InStoreProduct.InStoreProductTranslator(), PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_AVAILABLE_BALANCE, MoneyValue.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_MINIMUM_DENOMINATION, MoneyValue.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_MAXIMUM_AMOUNT, MoneyValue.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_TYPICAL_SURCHAGE, MoneyValue.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_OUT_OF_NETWORK_FEE, MoneyValue.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_TYPICAL_SURCHARGE_SPEC, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_OUT_OF_NETWORK_FEE_SPEC, PropertyTraits.traits().optional(), null));
        }
    }
}
