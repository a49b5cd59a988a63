/*
 * Reports, as ten boolean flags parsed from JSON, which parts of an account's data are present in
 * the other account models. The property set registers one boolean property per flag; the
 * constructor copies each parsed value into a private field once the superclass has taken in the
 * JSON; each getter returns its field. Two flags, deviceDetailsAvailable and
 * privateLabelCreditCardsAvailable, are marked optional, while the rest keep default traits.
 * AccountContents exposes this object through getAvailability, where its property is required.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * Model availability for the account resource, which lets you know which properties are not null in other account resources.
 */
@Deprecated
public class  AccountModelAvailability extends DataObject {
    // properties
    private boolean accountDetailsAvailable;
    /**
     * One field per key constant, each set once in the constructor and never changed, since there
     * are no setters.
     */
    private boolean deviceDetailsAvailable;
    private boolean bankAccountsAvailable;
    private boolean creditAccountsAvailable;
    private boolean credebitCardsAvailable;
    private boolean privateLabelCreditCardsAvailable;
    private boolean loyaltyCardsAvailable;
    private boolean giftCardsAvailable;
    private boolean paymentPreferencesAvailable;
    private boolean payPalSpecificBalanceAvailable;

    @Override
    protected Class propertySetClass() {
        // Names the property set whose defineProperties registers the ten boolean keys read below.
        return AccountModelAvailability.AccountModelAvailabilityPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    protected AccountModelAvailability(JSONObject json, ParsingContext context) {
        super(json, context);

        // Each read pairs a field with the constant of the same name, so adding a flag takes a
        // field, a constant, a defineProperties entry, a read here and a getter.
        accountDetailsAvailable = getBoolean(AccountModelAvailabilityPropertySet.KEY_AccountModelAvailability_accountDetailsAvailable);
        deviceDetailsAvailable = getBoolean(AccountModelAvailabilityPropertySet.KEY_AccountModelAvailability_deviceDetailsAvailable);
        bankAccountsAvailable = getBoolean(AccountModelAvailabilityPropertySet.KEY_AccountModelAvailability_bankAccountsAvailable);
        creditAccountsAvailable = getBoolean(AccountModelAvailabilityPropertySet.KEY_AccountModelAvailability_creditAccountsAvailable);
        credebitCardsAvailable = getBoolean(AccountModelAvailabilityPropertySet.KEY_AccountModelAvailability_credebitCardsAvailable);
        privateLabelCreditCardsAvailable = getBoolean(AccountModelAvailabilityPropertySet.KEY_AccountModelAvailability_privateLabelCreditCardsAvailable);
        loyaltyCardsAvailable = getBoolean(AccountModelAvailabilityPropertySet.KEY_AccountModelAvailability_loyaltyCardsAvailable);
        giftCardsAvailable = getBoolean(AccountModelAvailabilityPropertySet.KEY_AccountModelAvailability_giftCardsAvailable);
        paymentPreferencesAvailable = getBoolean(AccountModelAvailabilityPropertySet.KEY_AccountModelAvailability_paymentPreferencesAvailable);
        // The constant behind this read maps to the JSON key spelled
        // "paypalSpecificBalanceAvailable", while the field and getter spell "PayPal".
        payPalSpecificBalanceAvailable = getBoolean(AccountModelAvailabilityPropertySet.KEY_AccountModelAvailability_payPalSpecificBalanceAvailable);
    }

    public boolean isAccountDetailsAvailable() {
        return accountDetailsAvailable;
    }

    /**
     * Backed by an optional property; the value used when the key is absent is whatever getBoolean
     * in DataObject supplies.
     */
    public boolean isDeviceDetailsAvailable() {
        return deviceDetailsAvailable;
    }

    public boolean isBankAccountsAvailable() {
        return bankAccountsAvailable;
    }

    public boolean isCreditAccountsAvailable() {
        return creditAccountsAvailable;
    }

    public boolean isCredebitCardsAvailable() {
        return credebitCardsAvailable;
    }

    /**
     * Like deviceDetailsAvailable, this flag is backed by an optional property.
     */
    public boolean isPrivateLabelCreditCardsAvailable() {
        return privateLabelCreditCardsAvailable;
    }

    public boolean isLoyaltyCardsAvailable() {
        return loyaltyCardsAvailable;
    }

    public boolean isGiftCardsAvailable() {
        return giftCardsAvailable;
    }

    public boolean isPaymentPreferencesAvailable() {
        return paymentPreferencesAvailable;
    }

    public boolean isPayPalSpecificBalanceAvailable() {
        return payPalSpecificBalanceAvailable;
    }

    /**
     * Property keys and definitions for AccountModelAvailability.
     */
    @Deprecated
    public static class AccountModelAvailabilityPropertySet extends PropertySet {
        // properties
        public static final String KEY_AccountModelAvailability_accountDetailsAvailable = "accountDetailsAvailable";
        public static final String KEY_AccountModelAvailability_deviceDetailsAvailable = "deviceDetailsAvailable";
        public static final String KEY_AccountModelAvailability_bankAccountsAvailable = "bankAccountsAvailable";
        public static final String KEY_AccountModelAvailability_creditAccountsAvailable = "creditAccountsAvailable";
        public static final String KEY_AccountModelAvailability_credebitCardsAvailable = "credebitCardsAvailable";
        public static final String KEY_AccountModelAvailability_privateLabelCreditCardsAvailable = "privateLabelCreditCardsAvailable";
        public static final String KEY_AccountModelAvailability_loyaltyCardsAvailable = "loyaltyCardsAvailable";
        public static final String KEY_AccountModelAvailability_giftCardsAvailable = "giftCardsAvailable";
        public static final String KEY_AccountModelAvailability_paymentPreferencesAvailable = "paymentPreferencesAvailable";
        /**
         * The JSON key uses lower-case "paypal", so incoming data must spell it that way even
         * though the Java names use "PayPal".
         */
        public static final String KEY_AccountModelAvailability_payPalSpecificBalanceAvailable = "paypalSpecificBalanceAvailable";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            Property property;
            // Flags that keep default traits are added directly; only the two needing setOptional
            // are held in a variable first, because booleanProperty takes no traits argument.
            addProperty(Property.booleanProperty(KEY_AccountModelAvailability_accountDetailsAvailable, null));
            // deviceDetailsAvailable is marked optional before it is added.
            property = Property.booleanProperty(KEY_AccountModelAvailability_deviceDetailsAvailable, null);
            property.getTraits().setOptional();
            addProperty(property);
            addProperty(Property.booleanProperty(KEY_AccountModelAvailability_bankAccountsAvailable, null));
            addProperty(Property.booleanProperty(KEY_AccountModelAvailability_creditAccountsAvailable, null));
            addProperty(Property.booleanProperty(KEY_AccountModelAvailability_credebitCardsAvailable, null));
            addProperty(Property.booleanProperty(KEY_AccountModelAvailability_loyaltyCardsAvailable, null));
            addProperty(Property.booleanProperty(KEY_AccountModelAvailability_giftCardsAvailable, null));
            addProperty(Property.booleanProperty(KEY_AccountModelAvailability_paymentPreferencesAvailable, null));
            addProperty(Property.booleanProperty(KEY_AccountModelAvailability_payPalSpecificBalanceAvailable, null));
            // privateLabelCreditCardsAvailable is registered last, after the balance flag, which
            // differs from field order; it is the second of the two optional flags.
            property = Property.booleanProperty(KEY_AccountModelAvailability_privateLabelCreditCardsAvailable, null);
            property.getTraits().setOptional();
            addProperty(property);
        }
    }
}
