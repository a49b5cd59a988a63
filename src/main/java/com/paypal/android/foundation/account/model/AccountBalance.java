/*
 * Models an account's money balance as read from JSON: a required converted balance, a required
 * non-empty list of per-currency balances, two optional images and five boolean preference flags.
 * The constructor lets DataObject take in the JSON first, then copies each value into a field
 * through getObject and getBoolean, using the keys that AccountBalancePropertySet registers and
 * propertySetClass names. Because the type implements FundingSource and FundingTarget it must
 * answer for a name, a nickname and a unique id. It answers null, null and a fixed Id, none of
 * which come from the JSON.
 */
package com.paypal.android.foundation.account.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.Image;
import com.paypal.android.foundation.core.model.MoneyBalance;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;
import com.paypal.android.foundation.wallet.model.FundingSource;
import com.paypal.android.foundation.wallet.model.FundingTarget;

import java.util.List;

import org.json.JSONObject;

/**
 * Money balances for PayPal account.
 * <p>
 *  The balance represents the currency balances for an account
 */
public class AccountBalance extends DataObject implements FundingSource, FundingTarget {

    /**
     * Instance constant from which every AccountBalance builds its identifier, so all balances
     * carry ids made from the same text.
     */
    private final String ACCOUNT_BALANCE_UNIQUE_ID_VALUE = "BALANCE";
    private final Id mAccountBalanceUniqueId;

    private MoneyBalance convertedBalance;
    private List<MoneyBalance> currencyBalances;

    private final boolean usable;
    private final boolean userOfflinePreferable;
    private final boolean userOfflinePreferred;
    private final boolean userOnlinePreferable;
    private final boolean userOnlinePreferred;

    private final Image smallImage;
    private final Image largeImage;

    protected AccountBalance(JSONObject json, ParsingContext context) {
        super(json, context);
        // The id is built here rather than parsed, so no JSON key is read for it and getUniqueId
        // cannot return null.
        mAccountBalanceUniqueId = new Id(ACCOUNT_BALANCE_UNIQUE_ID_VALUE);
        // Reads through the same KEY constants that defineProperties registers, so renaming a key
        // in the property set carries over here.
        convertedBalance = getObject(AccountBalancePropertySet.KEY_accountBalance_convertedBalance);
        currencyBalances = getObject(AccountBalancePropertySet.KEY_accountBalance_currencyBalances);
        // These five flags are looked up by string literals that must match the literals
        // registered in defineProperties; a typo on either side leaves the lookup pointing at a
        // key that was never defined.
        usable = getBoolean("usable");
        userOfflinePreferable = getBoolean("userOfflinePreferable");
        userOfflinePreferred = getBoolean("userOfflinePreferred");
        userOnlinePreferable = getBoolean("userOnlinePreferable");
        userOnlinePreferred = getBoolean("userOnlinePreferred");

        // Both image properties are declared optional, so either field may be null when the JSON
        // omits it, which is why their getters carry @Nullable.
        smallImage = getObject(AccountBalancePropertySet.KEY_accountBalance_smallImage);
        largeImage = getObject(AccountBalancePropertySet.KEY_accountBalance_largeImage);
    }

    @Override
    protected Class propertySetClass() {
        // Names the property set whose defineProperties registers the keys, types and traits this
        // constructor reads.
        return AccountBalancePropertySet.class;
    }

    /**
     * Account Balance is immutable, so there is no mutable class.
     */
    @Override
    public Class mutableObjectClass() {
        return null;
    }

    /**
     * @return A MoneyBalance object that represents the account's converted balance.
     */
    public MoneyBalance getConvertedBalance() {
        return convertedBalance;
    }

    /**
     * @return A List of MoneyBalance objects that represent the account's balances broken down by currency code.
     */
    public List<MoneyBalance> getCurrencyBalances() {
        // Returns the field as held; its property is declared required and non-empty.
        return currencyBalances;
    }

    /**
     * @return Optional, small-sized image of account balance.
     */
    @Nullable
    public Image getSmallImage() {
        return smallImage;
    }

    /**
     * @return Optional, large-sized image of account balance.
     */
    @Nullable
    public Image getLargeImage() {
        return largeImage;
    }

    /**
     * Overridden as  no nickname for AccountBalance
     */
    @Nullable
    @Override
    public String getNickname() {
        return null;
    }

    /**
     * Overridden as no name associated with AccountBalance
     */
    @Nullable
    @Override
    public String getName() {
        return null;
    }

    /**
     * Overriding as AccountBalance uses a fabricated unique id (always "BALANCE").
     */
    @Nullable
    @Override
    public Id getUniqueId() {
        return mAccountBalanceUniqueId;
    }

    /**
     * The five flag getters return values captured at construction; in the property set only the
     * two online flags are marked optional.
     */
    @Override
    public boolean isUsable() {
        return usable;
    }

    @Override
    public boolean isUserOfflinePreferable() {
        return userOfflinePreferable;
    }

    @Override
    public boolean isUserOfflinePreferred() {
        return userOfflinePreferred;
    }

    @Override
    public boolean isUserOnlinePreferable() {
        return userOnlinePreferable;
    }

    @Override
    public boolean isUserOnlinePreferred() {
        return userOnlinePreferred;
    }

    /**
     * AccountBalance does not have a globally unique id,
     * Id extends base UniqueId object
     */
    public static class Id extends UniqueId {

        /**
         * Protected, so outside code cannot build an Id from arbitrary text; AccountBalance calls
         * it with its fixed value.
         */
        protected Id(String identifier) {
            super(identifier);
        }

        /**
         * Id adds no fields of its own, so reading from and writing to the parcel is left entirely
         * to UniqueId.
         */
        public Id(Parcel source) {
            super(source);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        /**
         * CREATOR is the static field the Parcelable contract looks up; returning Id rather than a
         * plain UniqueId keeps the subtype across a parcel round trip.
         */
        public static final Parcelable.Creator<Id> CREATOR = new Parcelable.Creator<Id>() {
            @Override
            public Id createFromParcel(Parcel source) {
                return new Id(source);
            }

            @Override
            public Id[] newArray(int size) {
                return new Id[size];
            }
        };
    }

    /**
     * Property Set for AccountBalancePropertySet
     */
    static public class AccountBalancePropertySet extends PropertySet {
        public static final String KEY_accountBalance_convertedBalance = "convertedBalance";
        public static final String KEY_accountBalance_currencyBalances = "currencyBalances";
        public static final String KEY_accountBalance_smallImage = "smallImage";
        public static final String KEY_accountBalance_largeImage = "largeImage";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The converted balance and the currency list are required and sensitive, and the list
            // must also be non-empty, so a response with an empty currency list does not meet its
            // traits.
            addProperty(Property.modelProperty(KEY_accountBalance_convertedBalance, MoneyBalance.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.listProperty(KEY_accountBalance_currencyBalances, MoneyBalance.class, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            addProperty(Property.modelProperty(KEY_accountBalance_smallImage, Image.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_accountBalance_largeImage, Image.class, PropertyTraits.traits().optional(), null));
            // booleanProperty here takes no traits argument, so each flag is built first, its
            // traits are adjusted on the returned Property, and only then is it added.
            Property property;
            property = Property.booleanProperty("usable", null);
            property.getTraits().setSensitive();
            addProperty(property);
            property = Property.booleanProperty("userOfflinePreferable", null);
            property.getTraits().setSensitive();
            addProperty(property);
            property = Property.booleanProperty("userOfflinePreferred", null);
            property.getTraits().setSensitive();
            addProperty(property);
            // Only the two online flags get setOptional; the usable and offline flags keep the
            // default traits.
            property = Property.booleanProperty("userOnlinePreferable", null);
            property.getTraits().setSensitive();
            property.getTraits().setOptional();
            addProperty(property);
            property = Property.booleanProperty("userOnlinePreferred", null);
            property.getTraits().setSensitive();
            property.getTraits().setOptional();
            addProperty(property);
        }
    }
}
