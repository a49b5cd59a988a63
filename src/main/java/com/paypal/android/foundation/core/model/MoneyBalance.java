/*
 * Holds a currency code plus total, available and pending MoneyValue amounts read from JSON. The
 * nested property set declares each of these keys as required and sensitive, makes the inherited
 * "uniqueId" property optional, and checks that all three amounts use the balance's own currency
 * code once the base checks pass. The constructor passes the JSON to the base class, then copies
 * the value stored under each key into the fields that the getters return. No mutable counterpart
 * is declared.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.CurrencyCodeValidator;
import com.paypal.android.foundation.core.DesignByContract;

import org.json.JSONObject;

/**
 * Used to represent monetary balance including available, pending balance, and total
 * balance.
 */
public class MoneyBalance extends ModelObject {
    /**
     * ISO 4217 currency code.
     */
    private String currencyCode;

    /**
     * Total balance
     */
    private MoneyValue total;

    /**
     * Available balance
     */
    private MoneyValue available;

    /**
     * Pending balance
     */
    private MoneyValue pending;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public MoneyValue getTotal() {
        return total;
    }

    public MoneyValue getAvailable() {
        return available;
    }

    public MoneyValue getPending() {
        return pending;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Property Key definitions
    ////////////////////////////////////////////////////////////////////////////////

    public static class MoneyBalancePropertySet extends ModelObjectPropertySet {

        //KEYS
        public static final String KEY_moneyBalance_currencyCode = "currencyCode";
        public static final String KEY_moneyBalance_total = "total";
        public static final String KEY_moneyBalance_available = "available";
        public static final String KEY_moneyBalance_pending = "pending";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The currency code must be present and non-empty, and must pass the validators from
            // CurrencyCodeValidator.makeValidatorList().
            addProperty(Property.stringProperty(KEY_moneyBalance_currencyCode, PropertyTraits.traits().required().nonEmpty().sensitive(), CurrencyCodeValidator.makeValidatorList()));
            // Each amount is a nested MoneyValue model; the null argument adds no extra validators
            // beyond the traits.
            addProperty(Property.modelProperty(KEY_moneyBalance_total, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_moneyBalance_available, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_moneyBalance_pending, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            // Runs after super.defineProperties() so that a "uniqueId" property defined there can
            // be found. If no such property exists, updateProperty does nothing.
            updateProperty("uniqueId", false);
        }

        @Override
        protected Class uniqueIdClass() {
            // Unique ids for balances are built as the nested Id class.
            return Id.class;
        }

        @Override
        public boolean hasValidProperties(ParsingContext context) {
            // The cross-currency check runs only after the base validation succeeds. It counts on
            // that to leave each required value present before the values are cast and
            // dereferenced below.
            boolean retval = super.hasValidProperties(context);
            if (retval) {
                String currencyCode = (String) getProperty(KEY_moneyBalance_currencyCode).getObject();
                MoneyValue available = (MoneyValue) getProperty(KEY_moneyBalance_available).getObject();
                MoneyValue pending = (MoneyValue) getProperty(KEY_moneyBalance_pending).getObject();
                MoneyValue total = (MoneyValue) getProperty(KEY_moneyBalance_total).getObject();

                // Uses case-sensitive String.equals. For example, a balance in "USD" with
                // available and total in "USD" but pending in "EUR" yields false.
                retval = currencyCode.equals(available.getCurrencyCode()) &&
                        currencyCode.equals(pending.getCurrencyCode()) &&
                        currencyCode.equals(total.getCurrencyCode());

                // The outcome goes through DesignByContract.ensure with a message naming the mixed
                // currencies, and is also returned to the caller.
                DesignByContract.ensure(retval, "MoneyBalance contains different currencies");
            }
            return retval;
        }

        /**
         * The key must be a non-empty string. A key with no defined property is ignored; otherwise
         * its traits are switched to required or optional.
         */
        public void updateProperty(String key, boolean isRequired) {
            CommonContracts.requireNonEmptyString(key);
            Property property = getProperty(key);
            if (property != null) {
                if (isRequired) {
                    property.getTraits().setRequired();
                } else {
                    property.getTraits().setOptional();
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Property override definitions
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    protected Class propertySetClass() {
        return MoneyBalancePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Returning null means there is no mutable class for MoneyBalance.
        return null;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Unique Identifier definition
    ////////////////////////////////////////////////////////////////////////////////

    public static class Id extends UniqueId {
        protected Id(String string) {
            super(string);
        }

        public Id(Parcel parcel) {
            super(parcel);
        }

        /**
         * Rebuilds an Id from a parcel through the Id(Parcel) constructor; newArray delegates to
         * allocateArray.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public Id createFromParcel(Parcel parcel) {
                return new Id(parcel);
            }

            public Id[] newArray(int size) {
                return allocateArray(size);
            }

            public Id[] allocateArray(int size) {
                return new Id[size];
            }
        };
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Parsing Context
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Initializes the unique set of properties with the given {@link JSONObject}.
     *
     * @param json    the source of data elements for initialization
     * @param context the specification of parsing context
     */
    protected MoneyBalance(JSONObject json, ParsingContext context) {
        super(json, context);
        // These contract checks come after super(...) because Java requires the super call first.
        // The json must be non-null, while any context is accepted.
        CommonContracts.requireNonNull(json);
        CommonContracts.requireAny(context);

        // The fields copy the values stored under each key, so each getter returns what was stored
        // there at construction.
        this.currencyCode = getString(MoneyBalancePropertySet.KEY_moneyBalance_currencyCode);
        this.total = (MoneyValue) getObject(MoneyBalancePropertySet.KEY_moneyBalance_total);
        this.available = (MoneyValue) getObject(MoneyBalancePropertySet.KEY_moneyBalance_available);
        this.pending = (MoneyValue) getObject(MoneyBalancePropertySet.KEY_moneyBalance_pending);
    }
}
