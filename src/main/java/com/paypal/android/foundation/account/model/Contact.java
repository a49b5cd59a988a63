package com.paypal.android.foundation.account.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.Email;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Phone;
import com.paypal.android.foundation.core.model.Photo;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;
import com.paypal.android.foundation.core.model.UniqueIdPropertyTranslator;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;

import java.util.List;

import org.json.JSONObject;

/**
 * A class that represents a single contact.
 */
public class Contact extends DataObject {
    /**
     * Equality and hashing use only this field, so two contacts with the same id are equal even if
     * their names or phones differ.
     */
    private UniqueId uniqueId;
    private final String firstName;
    private final String lastName;
    private final String middleName;
    private final String displayName;
    private final String displayInitials;
    private final String email;
    private final List<Email> emails;
    private final List<Phone> phones;
    private final Photo photo;
    private final String preferredCountryCode;
    private final String preferredCurrencyCode;
    private final boolean registered;
    private final String locale;
    private final String companyName;
    private final TransactionRelationship transactionRelationship;
    private final AccountProfile.Type contactAccountType;
    private final Source source;
    private final List<PublicIdentifier> publicIdentifiers;

    protected Contact(JSONObject json, ParsingContext context) {
        super(json, context);

        // These casts rely on the property definitions: uniqueId is translated into Id,
        // accountType into AccountProfile.Type and source into Source; changing a translator
        // without the matching cast throws ClassCastException here.
        this.uniqueId = (UniqueId) this.getObject(ContactPropertySet.KEY_Contact_uniqueId);
        this.firstName = this.getString(ContactPropertySet.KEY_Contact_firstName);
        this.lastName = this.getString(ContactPropertySet.KEY_Contact_lastName);
        this.middleName = this.getString(ContactPropertySet.KEY_Contact_middleName);
        this.displayName = this.getString(ContactPropertySet.KEY_Contact_displayName);
        this.displayInitials = this.getString(ContactPropertySet.KEY_Contact_displayInitials);
        this.email = this.getString(ContactPropertySet.KEY_Contact_email);
        // Unchecked casts; list element types come from the class passed to listProperty in
        // ContactPropertySet. Every property except registered is optional, so any of these may be
        // null.
        this.emails = (List<Email>) this.getObject(ContactPropertySet.KEY_Contact_emails);
        this.phones = (List<Phone>) this.getObject(ContactPropertySet.KEY_Contact_phones);
        this.photo = (Photo) this.getObject(ContactPropertySet.KEY_Contact_photo);
        this.preferredCountryCode = this.getString(ContactPropertySet.KEY_Contact_preferredCountryCode);
        this.preferredCurrencyCode = this.getString(ContactPropertySet.KEY_Contact_preferredCurrencyCode);
        // registered is the only property here declared with no traits.
        this.registered = this.getBoolean(ContactPropertySet.KEY_Contact_registered);
        this.locale = this.getString(ContactPropertySet.KEY_Contact_locale);
        this.companyName = this.getString(ContactPropertySet.KEY_Contact_companyName);
        this.transactionRelationship = (TransactionRelationship) this.getObject(ContactPropertySet.KEY_Contact_transactionRelationship);
        this.contactAccountType = (AccountProfile.Type) this.getObject(ContactPropertySet.KEY_Contact_accountType);
        this.source = (Source) this.getObject(ContactPropertySet.KEY_Contact_source);
        this.publicIdentifiers = (List<PublicIdentifier>) this.getObject(ContactPropertySet.KEY_Contact_publicIdentifiers);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class propertySetClass() {
        return ContactPropertySet.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public UniqueId getUniqueId() {
        // May be null, since uniqueId is optional.
        return uniqueId;
    }

    /**
     * Returns the primary email of the contact.
     *
     * @return The email address of the account.
     */
    public String getEmail() {
        return this.email;
    }

    /**
     * Returns a list of Email objects.
     *
     * @return The emails an account holds.
     */
    public List<Email> getEmails() {
        return this.emails;
    }

    /**
     * Returns the first name of the account holder.
     *
     * @return The account holder's first name.
     */
    public String getFirstName() {
        return this.firstName;
    }

    /**
     * Returns the last name of the account holder.
     *
     * @return The account holder's last name.
     */
    public String getLastName() {
        return this.lastName;
    }

    /**
     * Returns the middle name of the account holder.
     *
     * @return The account holder's middle name.
     */
    public String getMiddleName() {
        return this.middleName;
    }

    /**
     * Returns the combined name that should be displayed on UX.
     *
     * @return the final string for UX display
     */
    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Returns the combined name that is like an "initial pair" used for UX display.
     *
     * @return the final string for UX display
     */
    public String getDisplayInitials() {
        return this.displayInitials;
    }

    /**
     * Returns a list of Phone objects for this instance.
     *
     * @return all of the phones for this contact.
     */
    public List<Phone> getPhones() {
        return this.phones;
    }

    /**
     * A Photo object.
     *
     * @return A Photo object.
     */
    public Photo getPhoto() {
        return this.photo;
    }

    /**
     * Returns the preferred currency code, as a string, for the account.
     *
     * @return The currency code.
     */
    public String getPreferredCurrencyCode() {
        return this.preferredCurrencyCode;
    }

    /**
     * Returns the preferred country code for this account.
     *
     * @return the country code.
     */
    public String getPreferredCountryCode() {
        return this.preferredCountryCode;
    }

    /**
     * Says whether the given instance is registered.
     *
     * @return true if account is registered; false otherwise.
     */
    public boolean isRegistered() {
        return registered;
    }

    /**
     * Returns the locale for the customer account.
     *
     * @return the locale string
     */
    public String getLocale() {
        return this.locale;
    }

    /**
     * If it exists, returns the company name of the account represented by the given instance.
     *
     * @return Company name
     */
    public String getCompanyName() {
        return this.companyName;
    }

    /**
     * Returns the AccountProfile.Type of the account represented by this Contact.
     *
     * @return The account type associated with this Contact, or null.
     */
    @Nullable
    public AccountProfile.Type getContactAccountType() {
        return this.contactAccountType;
    }

    /**
     * Returns the relationship between sender and receiver.
     *
     * @return The TransactionRelationship for this Contact instance, or null
     */
    @Nullable
    public TransactionRelationship getTransactionRelationship() {
        return this.transactionRelationship;
    }

    /**
     * Returns where this contact comes from.
     *
     * @return the source, or null
     */
    @Nullable
    public Source getSource() {
        return this.source;
    }

    /**
     * Returns the public identifiers of this contact.
     *
     * @return list of public identifiers, or null
     */
    @Nullable
    public List<PublicIdentifier> getPublicIdentifiers() {
        return this.publicIdentifiers;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes rather than using instanceof keeps a subclass instance from equalling
        // a plain Contact and keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Contact contact = (Contact) o;

        // Two contacts both lacking a uniqueId compare equal whatever their other fields; for
        // example, two contacts with null ids but different emails are equal.
        return uniqueId != null ? uniqueId.equals(contact.uniqueId) : contact.uniqueId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: equal ids give equal hashes, and every contact with a null id hashes to
        // 0, so a HashSet keeps only one contact without an id.
        return uniqueId != null ? uniqueId.hashCode() : 0;
    }

    /**
     * A Contact can come from one of these sources.
     */
    public enum Source {
        /**
         * Unknown.
         */
        Unknown,

        /**
         * PayPal.
         */
        PayPal,

        /**
         * Device.
         */
        Device
    }

    /**
     * The class handed to UniqueIdPropertyTranslator for the uniqueId property.
     */
    public static class Id extends UniqueId {
        protected Id(String uniqueId) {
            super(uniqueId);
        }

        public Id(Parcel in) {
            super(in);
        }

        /**
         * Android looks up this static CREATOR field by name when reading an Id back from a
         * Parcel.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Id createFromParcel(Parcel in) {
                return new Id(in);
            }

            @Override
            public Id[] newArray(int size) {
                return new Id[size];
            }
        };
    }

    /**
     * Source strings that match no constant translate to Source.Unknown.
     */
    static class SourcePropertyTranslator extends EnumPropertyTranslator {
        private SourcePropertyTranslator() {}

        /**
         * {@inheritDoc}
         */
        @Override
        public Class getEnumClass() {
            return Source.class;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object getUnknown() {
            return Source.Unknown;
        }
    }

    /**
     * PropertySet that defines properties of Contact.
     */
    public static class ContactPropertySet extends PropertySet {
        public static final String KEY_Contact_uniqueId = "uniqueId";
        public static final String KEY_Contact_firstName = "firstName";
        public static final String KEY_Contact_lastName = "lastName";
        public static final String KEY_Contact_middleName = "middleName";
        public static final String KEY_Contact_displayName = "displayName";
        public static final String KEY_Contact_displayInitials = "displayInitials";
        public static final String KEY_Contact_email = "email";
        public static final String KEY_Contact_emails = "emails";
        public static final String KEY_Contact_phones = "phones";
        public static final String KEY_Contact_photo = "photo";
        public static final String KEY_Contact_preferredCurrencyCode = "preferredCurrencyCode";
        public static final String KEY_Contact_preferredCountryCode = "preferredCountryCode";
        public static final String KEY_Contact_registered = "registered";
        public static final String KEY_Contact_locale = "locale";
        public static final String KEY_Contact_companyName = "companyName";
        public static final String KEY_Contact_transactionRelationship = "transactionRelationship";
        public static final String KEY_Contact_accountType = "accountType";
        public static final String KEY_Contact_source = "source";
        public static final String KEY_Contact_publicIdentifiers = "publicIdentifiers";

        /**
         * {@inheritDoc}
         */
        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Optional yet non-empty: the id may be absent, but an empty string is not accepted.
            this.addProperty(Property.translatorProperty(KEY_Contact_uniqueId, new UniqueIdPropertyTranslator<>(Id.class), PropertyTraits.traits().optional().nonEmpty().sensitive(), null));
            this.addProperty(Property.stringProperty(KEY_Contact_firstName, PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(Property.stringProperty(KEY_Contact_lastName, PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(Property.stringProperty(KEY_Contact_middleName, PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(Property.stringProperty(KEY_Contact_displayName, PropertyTraits.traits().optional().sensitive(), null));
            // displayInitials, the currency and country codes and the locale are not marked
            // sensitive, unlike the name, email and phone fields.
            this.addProperty(Property.stringProperty(KEY_Contact_displayInitials, PropertyTraits.traits().optional(), null));
            this.addProperty(Property.stringProperty(KEY_Contact_email, PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(Property.listProperty(KEY_Contact_emails, Email.class, PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(Property.listProperty(KEY_Contact_phones, Phone.class, PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(Property.modelProperty(KEY_Contact_photo, Photo.class, PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty((Property.stringProperty(KEY_Contact_preferredCurrencyCode, PropertyTraits.traits().optional(), null)));
            this.addProperty(Property.stringProperty(KEY_Contact_preferredCountryCode, PropertyTraits.traits().optional(), null));
            this.addProperty(Property.booleanProperty(KEY_Contact_registered, null));
            this.addProperty(Property.stringProperty(KEY_Contact_locale, PropertyTraits.traits().optional(), null));
            this.addProperty(Property.stringProperty(KEY_Contact_companyName, PropertyTraits.traits().optional().sensitive(), null));
            this.addProperty(Property.modelProperty(KEY_Contact_transactionRelationship, TransactionRelationship.class, PropertyTraits.traits().optional(), null));
            // Fully qualified because this package has its own deprecated
            // AccountTypePropertyTranslator, which maps to AccountDetails.AccountType; the
            // constructor casts this value to AccountProfile.Type, so the paypalcore translator is
            // needed.
            this.addProperty(Property.translatorProperty(KEY_Contact_accountType, new com.paypal.android.foundation.paypalcore.AccountTypePropertyTranslator(), PropertyTraits.traits().optional(), null));
            this.addProperty(Property.translatorProperty(KEY_Contact_source, new SourcePropertyTranslator(), PropertyTraits.traits().optional(), null));
            this.addProperty(Property.listProperty(KEY_Contact_publicIdentifiers, PublicIdentifier.class, PropertyTraits.traits().optional(), null));
        }
    }
}
