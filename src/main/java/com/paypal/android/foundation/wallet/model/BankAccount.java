package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CurrencyCodeValidator;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import org.json.JSONObject;

/**
 * A funding source backed by a bank account, built from JSON. Every field is read once when the
 * object is built, and this class offers no setters.
 */
public class BankAccount extends Artifact<MutableBankAccount> implements BankAssociated, FundingSource {

    /**
     * Instance initializers run after the superclass constructor returns, so these reads see what
     * it parsed. Each key read here must match a key registered in
     * BankAccountPropertySet.defineProperties.
     */
    private final Bank bank = (Bank) getObject(KEY_BankAssociated_bank);
    private final BankAccountType accountType = (BankAccountType) getObject(BankAccountPropertySet.KEY_bankAccount_accountType);
    private final String accountNumberPartial = getString(BankAccountPropertySet.KEY_bankAccount_accountNumberPartial);
    private final String currencyCode = getString(BankAccountPropertySet.KEY_bankAccount_currencyCode);
    private final boolean confirmed = getBoolean(BankAccountPropertySet.KEY_bankAccount_confirmed);
    private final boolean randomDepositsInitiated = getBoolean(BankAccountPropertySet.KEY_bankAccount_randomDepositsInitiated);
    private final boolean isWireTransferBankAccount = getBoolean(BankAccountPropertySet.KEY_bankAccount_wireTransferBankAccount);

    private final String iban = getString(BankAccountPropertySet.KEY_bankAccount_iban);
    private final String bic = getString(BankAccountPropertySet.KEY_bankAccount_bic);
    private final String mandateReferenceNumber = getString(BankAccountPropertySet.KEY_bankAccount_mandateReferenceNumber);
    private final CreditorDetails creditorDetails = (CreditorDetails) getObject(BankAccountPropertySet.KEY_bankAccount_creditorDetails);

    private final BankAuthorization authorization = (BankAuthorization) getObject(BankAccountPropertySet.KEY_bankAccount_authorization);
    private final BankConfirmation confirmation = (BankConfirmation) getObject(BankAccountPropertySet.KEY_bankAccount_confirmation);

    /**
     * These five use literal keys rather than constants. Each string must stay identical to the
     * literal passed to booleanProperty in defineProperties, or the field and its property drift
     * apart.
     */
    private boolean usable = getBoolean("usable");
    private boolean userOfflinePreferable = getBoolean("userOfflinePreferable");
    private boolean userOfflinePreferred = getBoolean("userOfflinePreferred");
    private final boolean userOnlinePreferable = getBoolean("userOnlinePreferable");
    private final boolean userOnlinePreferred = getBoolean("userOnlinePreferred");

    public boolean isWireTransferBankAccount() {
        return isWireTransferBankAccount;
    }

    /**
     * Declares which keys a BankAccount accepts and the traits and validators for each. Renaming a
     * key here means changing the matching field read above as well.
     */
    public static class BankAccountPropertySet extends ArtifactPropertySet<Id> {
        public static final String KEY_bankAccount_accountType = "accountType";

        public static final String KEY_bankAccount_accountNumberPartial = "accountNumberPartial";
        public static final String KEY_bankAccount_currencyCode = "currencyCode";
        public static final String KEY_bankAccount_confirmed = "confirmed";
        public static final String KEY_bankAccount_randomDepositsInitiated = "randomDepositsInitiated";
        public static final String KEY_bankAccount_wireTransferBankAccount = "wireTransferBankAccount";

        public static final String KEY_bankAccount_authorization = "authorization";
        public static final String KEY_bankAccount_confirmation = "confirmation";
        public static final String KEY_bankAccount_iban = "iban";
        public static final String KEY_bankAccount_bic = "bic";
        public static final String KEY_bankAccount_mandateReferenceNumber = "mandateReferenceNumber";
        public static final String KEY_bankAccount_creditorDetails = "creditorDetails";




        @Override
        protected Class<Id> uniqueIdClass() {
            return Id.class;
        }

        @Override
        protected void defineProperties() {
            // Called first so the properties defined by ArtifactPropertySet stay registered
            // alongside these.
            super.defineProperties();

            // The bank is required. getName and getNickname dereference it without a null check.
            addProperty(Property.modelProperty(KEY_BankAssociated_bank, Bank.class, PropertyTraits.traits()
                    .required(), null));
            addProperty(Property
                    .modelProperty(KEY_bankAccount_accountType, BankAccountType.class, PropertyTraits.traits()
                            .required().sensitive(), null));
            addProperty(Property
                    .stringProperty(KEY_bankAccount_accountNumberPartial, PropertyTraits.traits().required().nonEmpty
                            ().sensitive(), null));
            // Besides being required and non-empty, the currency code must pass every validator
            // returned by CurrencyCodeValidator.makeValidatorList().
            addProperty(Property
                    .stringProperty(KEY_bankAccount_currencyCode, PropertyTraits.traits().required().nonEmpty()
                            .sensitive(), CurrencyCodeValidator.makeValidatorList()));

            // Unlike its neighbours, confirmed is added without a traits object.
            addProperty(Property.booleanProperty(KEY_bankAccount_confirmed, null));
            addProperty(Property.booleanProperty(KEY_bankAccount_randomDepositsInitiated, PropertyTraits
                    .traits().optional(), null));
            addProperty(Property.booleanProperty(KEY_bankAccount_wireTransferBankAccount, PropertyTraits
                    .traits().optional(), null));

            // iban, bic and mandateReferenceNumber are optional, but when present they must be
            // non-empty. Their getters can return null.
            addProperty(Property.stringProperty(KEY_bankAccount_iban, PropertyTraits.traits().optional
                    ().nonEmpty().sensitive(), null));
            addProperty(Property.stringProperty(KEY_bankAccount_bic, PropertyTraits.traits().optional
                    ().nonEmpty().sensitive(), null));
            addProperty(Property.stringProperty(KEY_bankAccount_mandateReferenceNumber, PropertyTraits
                    .traits().optional().nonEmpty().sensitive(), null));
            addProperty(Property.modelProperty(KEY_bankAccount_creditorDetails, CreditorDetails.class,
                    PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_bankAccount_authorization, BankAuthorization.class,
                    PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_bankAccount_confirmation, BankConfirmation.class,
                    PropertyTraits.traits().optional().sensitive(), null));

            // Built with the two-argument booleanProperty, so traits are set afterwards through
            // getTraits(), before addProperty. Only the two online flags further down are also
            // marked optional.
            Property usable = Property.booleanProperty("usable", null);
            usable.getTraits().setSensitive();
            addProperty(usable);

            Property userOfflinePreferable = Property.booleanProperty("userOfflinePreferable", null);
            userOfflinePreferable.getTraits().setSensitive();
            addProperty(userOfflinePreferable);

            Property userOfflinePreferred = Property.booleanProperty("userOfflinePreferred", null);
            userOfflinePreferred.getTraits().setSensitive();
            addProperty(userOfflinePreferred);

            Property userOnlinePreferable = Property.booleanProperty("userOnlinePreferable", null);
            userOnlinePreferable.getTraits().setSensitive();
            userOnlinePreferable.getTraits().setOptional();
            addProperty(userOnlinePreferable);

            Property userOnlinePreferred = Property.booleanProperty("userOnlinePreferred", null);
            userOnlinePreferred.getTraits().setSensitive();
            userOnlinePreferred.getTraits().setOptional();
            addProperty(userOnlinePreferred);
        }

    }

    /**
     * Links this class to BankAccountPropertySet, whose keys the field initializers read.
     */
    @Override
    protected Class propertySetClass() {
        return BankAccountPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return MutableBankAccount.class;
    }

    /**
     * For a bank account, the display name is the name of the bank.
     */
    @Override
    @NonNull
    public String getName() {
        // Depends on bank being present, which the property set marks as required. A missing bank
        // would make this throw a NullPointerException.
        return getBank().getName();
    }

    /**
     * For a bank account, the display nickname is the nickname of the bank.
     */
    @Override
    @Nullable
    public String getNickname() {
        return getBank().getNickname();
    }

    /**
     * A typed id, so a BankAccount id cannot be passed where another model's id type is declared.
     */
    public static class Id extends UniqueId {

        protected Id(String value) {
            super(value);
        }

        public Id(Parcel in) {
            super(in);
        }

        /**
         * Parcelable needs a public static CREATOR. newArray returns an Id[], so arrays read back
         * from a Parcel keep the Id element type.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Object createFromParcel(Parcel in) {
                return fromParcel(in);
            }

            @Override
            public Object[] newArray(int size) {
                return newIdArray(size);
            }

            public Id fromParcel(Parcel in) {
                return new Id(in);
            }

            public Id[] newIdArray(int size) {
                return new Id[size];
            }
        };
    }

    @Override
    public Id getUniqueId() {
        // The cast relies on BankAccountPropertySet.uniqueIdClass() returning Id.class.
        return (Id) super.getUniqueId();
    }

    protected BankAccount(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    @Override
    public Bank getBank() {
        return this.bank;
    }

    /**
     * Gets the type of the bank account.
     *
     * @return The account type.
     */

    public BankAccountType getAccountType() {
        return accountType;
    }

    /**
     * Gets the partial account number.
     *
     * @return The partial account number.
     */
    public String getAccountNumberPartial() {
        return accountNumberPartial;
    }

    /**
     * Gets the currency code for the bank account.
     *
     * @return The currency code.
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Gets a Boolean value indicating whether this account has been confirmed.
     *
     * @return {@code true} if confirmed; {@code false} otherwise
     */
    @Deprecated
    public boolean isConfirmed() {
        return confirmed;
    }

    @Deprecated
    public boolean isRandomDepositsInitiated() {
        return randomDepositsInitiated;
    }

    /**
     * Gets the {@link String} representing the International Bank Account Number of the bank account. This is
     * sensitive information.
     *
     * @return The <code>String</code> representing the international bank account number
     */
    @Nullable
    public String getIban() {
        return iban;
    }

    /**
     * Gets the {@link String} representing the Business Identifier Code of the bank account. This is
     * a code that identifies the financial institution of the bank account and is sensitive information.
     *
     * @return The <code>String</code> representing the business identifier code
     */
    @Nullable
    public String getBic() {
        return bic;
    }

    /**
     * Gets the {@link String} representing the mandate reference number of the bank account. This is
     * a code that identifies the debit mandate agreement of the bank account and is sensitive information.
     *
     * @return The <code>String</code> representing the mandate reference number
     */
    @Nullable
    public String getMandateReferenceNumber() {
        return mandateReferenceNumber;
    }

    /**
     * Gets the creditor details of the bank account.
     *
     * @return The creditor details, or <code>null</code> if not present.
     */
    @Nullable
    public CreditorDetails getCreditorDetails() {
        return creditorDetails;
    }

    /**
     * Gets the authorization of the bank account. Authorization is used to determine the method and state of authorization for the linked account.
     *
     * @return The bank authorization of this bank account.
     */
    @Nullable
    public BankAuthorization getAuthorization() {
        return authorization;
    }

    /**
     * Gets the confirmation of the bank account. Confirmation is used to determine the method and state of confirmation for the linked account.
     *
     * @return The bank confirmation of this bank account.
     */
    @Nullable
    public BankConfirmation getConfirmation() {
        return confirmation;
    }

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
}
