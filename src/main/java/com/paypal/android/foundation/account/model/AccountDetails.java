/*
 * Holds the primary details of an account parsed from JSON: identifiers, account type, country and
 * currency codes, the holder's names and one eligibility flag. AccountDetailsPropertySet declares
 * each key with its traits and, for the two codes, a validator list. The constructor then reads
 * the parsed values into private fields, and the getters return them unchanged. The account type
 * goes through AccountTypePropertyTranslator, so its field holds an AccountType constant rather
 * than raw text. Nothing is changed after construction, and mutableObjectClass returns null, so
 * there is no editable counterpart.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.CountryCodeValidator;
import com.paypal.android.foundation.core.CurrencyCodeValidator;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Primary details of the account resource.
 */
@Deprecated
public class AccountDetails extends DataObject {
    /**
     * PayPal account type. Possible values are listed below.
     */
    public enum AccountType {
        /**
         * Unable to determine AccountType
         */
        Unknown,
        /**
         * Declaration order fixes ordinal() and values(): Unknown 0, Personal 1, Premier 2,
         * Business 3, so inserting a constant shifts every later number.
         */
        Personal,
        Premier,
        Business
    }

    // properties
    private String accountId;
    /**
     * Every field is set once in the constructor and has no setter; the strings behind optional
     * keys (accountId, accountCurrencyCode, middleName) may be null.
     */
    private String accountUsername;
    private AccountType accountType;
    private String accountCountryCode;
    private String accountCurrencyCode;
    private String firstName;
    private String middleName;
    private String lastName;
    private String displayName;
    private boolean bmlEligible;

    @Override
    protected Class propertySetClass() {
        // Names the property set whose definitions supply the keys, traits and validators read
        // below.
        return AccountDetails.AccountDetailsPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    /**
     * The reads come after super(json, context) because the parsed values are held by the base
     * class; each key constant is the same one registered in defineProperties.
     */
    protected AccountDetails(JSONObject json, ParsingContext context) {
        super(json, context);

        // read the parsed property values into fields
        accountId = getString(AccountDetailsPropertySet.KEY_AccountDetails_accountId);
        accountUsername = getString(AccountDetailsPropertySet.KEY_AccountDetails_accountUsername);
        // Uses getObject rather than getString because the translator property yields an
        // AccountType, not text.
        accountType = getObject(AccountDetailsPropertySet.KEY_AccountDetails_accountType);
        accountCountryCode = getString(AccountDetailsPropertySet.KEY_AccountDetails_accountCountryCode);
        accountCurrencyCode = getString(AccountDetailsPropertySet.KEY_AccountDetails_accountCurrencyCode);
        firstName = getString(AccountDetailsPropertySet.KEY_AccountDetails_firstName);
        middleName = getString(AccountDetailsPropertySet.KEY_AccountDetails_middleName);
        lastName = getString(AccountDetailsPropertySet.KEY_AccountDetails_lastName);
        displayName = getString(AccountDetailsPropertySet.KEY_AccountDetails_displayName);
        // The bmlEligible property is only marked sensitive, not optional.
        bmlEligible = getBoolean(AccountDetailsPropertySet.KEY_AccountDetails_bmlEligible);
    }

    /**
     * Unique identifier of account
     *
     * @return Account Id
     */
    @Deprecated
    public String getAccountId() {
        // AccountContents.getAccountId falls back to this value when its own top-level accountId
        // is null.
        return accountId;
    }

    /**
     * Username of the PayPal account.
     */
    public String getAccountUsername() {
        return accountUsername;
    }

    /**
     * PayPal account type. Possible values are Unknown, Premier, Personal, and Business.
     */
    public AccountType getAccountType() {
        return accountType;
    }

    /**
     * Two-character ISO 3166-1 code that identifies a country.
     *
     * @return A ISO 3166 two-letter country code. For example, AG for Antigua and Barbuda.
     */
    public String getAccountCountryCode() {
        // The property is required and non-empty and carries CountryCodeValidator's list.
        return accountCountryCode;
    }

    /**
     * Three-character ISO 4217 currency code that identifies a currency.
     *
     * @return A ISO 4217 three-letter currency code. For example, USD for U.S. dollars.
     */
    public String getAccountCurrencyCode() {
        // Optional, so this may be null, but when present the property carries
        // CurrencyCodeValidator's list.
        return accountCurrencyCode;
    }

    /**
     * First name of account holder.
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Middle name of account holder.
     */
    public String getMiddleName() {
        // The only name that may be absent; first, last and display names are all required and
        // non-empty.
        return middleName;
    }

    /**
     * Last name of account holder.
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * Display name of account holder.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Whether the account is BML eligible.
     */
    public boolean isBmlEligible() {
        return bmlEligible;
    }

    @Deprecated
    public static class AccountDetailsPropertySet extends PropertySet {
        // define property keys
        // properties
        public static final String KEY_AccountDetails_accountId = "accountId";
        public static final String KEY_AccountDetails_accountUsername = "accountUsername";
        public static final String KEY_AccountDetails_accountType = "accountType";
        public static final String KEY_AccountDetails_accountCountryCode = "accountCountryCode";
        public static final String KEY_AccountDetails_accountCurrencyCode = "accountCurrencyCode";
        public static final String KEY_AccountDetails_firstName = "firstName";
        public static final String KEY_AccountDetails_middleName = "middleName";
        public static final String KEY_AccountDetails_lastName = "lastName";
        public static final String KEY_AccountDetails_displayName = "displayName";
        public static final String KEY_AccountDetails_bmlEligible = "bmlEligible";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            Property property;
            // accountId pairs optional with nonEmpty, while accountUsername below is required and
            // nonEmpty.
            addProperty(Property.stringProperty(KEY_AccountDetails_accountId, PropertyTraits.traits().optional().nonEmpty().sensitive(), null));
            addProperty(Property.stringProperty(KEY_AccountDetails_accountUsername, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            // A translator property pairs the key with AccountTypePropertyTranslator instead of a
            // plain value type, which is why the constructor reads it with getObject.
            addProperty(Property.translatorProperty(KEY_AccountDetails_accountType, new AccountTypePropertyTranslator(), PropertyTraits.traits()
                    .required()
                    .sensitive(), null));
            addProperty(Property.stringProperty(KEY_AccountDetails_accountCountryCode, PropertyTraits.traits()
                    .required()
                    .nonEmpty()
                    .sensitive(), CountryCodeValidator.makeValidatorList()));
            addProperty(Property.stringProperty(KEY_AccountDetails_accountCurrencyCode,
                    PropertyTraits.traits().optional().sensitive(), CurrencyCodeValidator.makeValidatorList()));
            addProperty(Property.stringProperty(KEY_AccountDetails_firstName, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            addProperty(Property.stringProperty(KEY_AccountDetails_middleName, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_AccountDetails_lastName, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            addProperty(Property.stringProperty(KEY_AccountDetails_displayName, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            // booleanProperty takes no traits argument, so the property is built first and marked
            // sensitive before it is added; it is not made optional.
            property = Property.booleanProperty(KEY_AccountDetails_bmlEligible, null);
            property.getTraits().setSensitive();
            addProperty(property);
        }
    }
}
