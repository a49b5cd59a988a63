/*
 * Parses the signed-in account's profile from JSON into final fields and adds lookups that pick
 * one e-mail, address or phone out of the parsed lists. The constructor reads each property by its
 * key constant, wrapping the three lists so that they are never null and cannot be changed through
 * the getters. The primary lookups prefer an entry flagged primary and fall back to the first one,
 * while the mobile lookups filter phones through isMobile, which matches on the phone type's id or
 * name. The nested Id type is the unique id class the property set declares, which getUniqueId
 * casts to.
 */
package com.paypal.android.foundation.paypalcore.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.Address;
import com.paypal.android.foundation.core.model.Email;
import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Phone;
import com.paypal.android.foundation.core.model.PhoneType;
import com.paypal.android.foundation.core.model.Photo;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;
import com.paypal.android.foundation.paypalcore.AccountTypePropertyTranslator;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * The profile of the signed-in account: type, names, country, photo, e-mails, phones, addresses
 * and permissions.
 */
public class AccountProfile extends ModelObject {

    /** Kind of account. */
    public enum Type {
        Unknown,
        Personal,
        Premier,
        Business,
        BusinessSubAccount
    }

    private final Type type;
    private final String countryCode;
    private final String displayName;
    private final String firstName;
    private final String lastName;
    private final String userAlias;
    private final Photo photo;
    private final List<Email> emails;
    private final List<Phone> phones;
    private final List<Address> addresses;
    private final AccountPermissions permissions;

    protected AccountProfile(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        // The cast to Type relies on the translator property below producing a Type value.
        type = (Type) getObject(AccountProfilePropertySet.KEY_AccountProfile_type);
        countryCode = getString(AccountProfilePropertySet.KEY_AccountProfile_countryCode);
        displayName = getString(AccountProfilePropertySet.KEY_AccountProfile_displayName);
        firstName = getString(AccountProfilePropertySet.KEY_AccountProfile_firstName);
        lastName = getString(AccountProfilePropertySet.KEY_AccountProfile_lastName);
        userAlias = getString(AccountProfilePropertySet.KEY_AccountProfile_userAlias);
        photo = (Photo) getObject(AccountProfilePropertySet.KEY_AccountProfile_photo);
        // listOrEmpty turns an absent list into an empty one, so the lookups below can loop
        // without null checks.
        emails = listOrEmpty((List<Email>) getObject(AccountProfilePropertySet.KEY_AccountProfile_emails));
        phones = listOrEmpty((List<Phone>) getObject(AccountProfilePropertySet.KEY_AccountProfile_phones));
        addresses = listOrEmpty((List<Address>) getObject(AccountProfilePropertySet.KEY_AccountProfile_addresses));
        permissions = (AccountPermissions) getObject(AccountProfilePropertySet.KEY_AccountProfile_permissions);
    }

    /**
     * Returns an unmodifiable view over the parsed list, or the shared empty list when the list is
     * null; the view blocks changes through the getters but still reads the same list.
     */
    private static <T> List<T> listOrEmpty(List<T> list) {
        return list == null ? Collections.<T>emptyList() : Collections.unmodifiableList(list);
    }

    @Override
    public Id getUniqueId() {
        // The cast holds because the property set's uniqueIdClass names Id as the class of this
        // object's id.
        return (Id) super.getUniqueId();
    }

    public Type getType() {
        return type;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public Photo getPhoto() {
        return photo;
    }

    public List<Email> getEmails() {
        return emails;
    }

    public List<Phone> getPhones() {
        return phones;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public AccountPermissions getPermissions() {
        return permissions;
    }

    /** The primary e-mail, else the first one; null when there is none. */
    public Email getPrimaryEmail() {
        // Returns on the first entry flagged primary; for emails [a, b(primary), c] the result is
        // b, and for [a, c] with none primary it is a.
        for (Email email : emails) {
            if (email.isPrimary()) {
                return email;
            }
        }
        // emails is never null after construction, so only the empty case needs a check here.
        return emails.isEmpty() ? null : emails.get(0);
    }

    /** The primary address, else the first one; null when there is none. */
    public Address getPrimaryAddress() {
        return getPrimaryAddress(addresses);
    }

    /** The primary address of the list, else its first one; null when the list is null or empty. */
    public static Address getPrimaryAddress(List<Address> addresses) {
        // The static form may be handed any list, so null is checked here, while the instance
        // method passes the field, which is never null.
        if (addresses == null) {
            return null;
        }
        for (Address address : addresses) {
            if (address.isPrimary()) {
                return address;
            }
        }
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    /** The primary phone, else the first one; null when there is none. */
    public Phone getPrimaryPhone() {
        for (Phone phone : phones) {
            if (phone.isPrimary()) {
                return phone;
            }
        }
        return phones.isEmpty() ? null : phones.get(0);
    }

    /** The primary mobile phone, else a confirmed one, else any mobile phone; null when none. */
    public Phone getPreferredMobilePhone() {
        // Holds the best non-primary mobile seen so far; it starts with the first mobile and is
        // replaced only by a confirmed one while it is itself unconfirmed.
        Phone preferred = null;
        for (Phone phone : phones) {
            if (!isMobile(phone)) {
                continue;
            }
            // A primary mobile wins at once, even over an earlier confirmed one.
            if (phone.isPrimary()) {
                return phone;
            }
            // Tracing [home, mobile m1 unconfirmed, mobile m2 confirmed, mobile m3 confirmed]:
            // home is skipped, m1 is taken, m2 replaces it, and m3 does not, since m2 is already
            // confirmed, so m2 is returned.
            if (preferred == null || (phone.isConfirmed() && !preferred.isConfirmed())) {
                preferred = phone;
            }
        }
        return preferred;
    }

    /**
     * Counts a confirmed phone of any type, mobile or not; false when the list is empty.
     */
    public boolean hasConfirmedPhone() {
        for (Phone phone : phones) {
            if (phone.isConfirmed()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasConfirmedMobilePhone() {
        for (Phone phone : phones) {
            if (phone.isConfirmed() && isMobile(phone)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isMobile(Phone phone) {
        PhoneType phoneType = phone.getPhoneType();
        // A phone without a type is never treated as mobile.
        if (phoneType == null) {
            return false;
        }
        String id = phoneType.getUniqueId() == null ? null : phoneType.getUniqueId().getValue();
        // Either the type's id value or its name may mark it mobile, compared ignoring case, so
        // "mobile" and "Mobile" also match; equalsIgnoreCase returns false for null, so a missing
        // id or name simply fails that test.
        return "MOBILE".equalsIgnoreCase(id) || "MOBILE".equalsIgnoreCase(phoneType.getName());
    }

    @Override
    protected Class propertySetClass() {
        return AccountProfilePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Typed unique id of a profile; CREATOR lets Android rebuild it from a Parcel through the
     * Parcel constructor.
     */
    public static class Id extends UniqueId {
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator<Id>() {
            public Id createFromParcel(Parcel in) {
                return new Id(in);
            }

            public Id[] newArray(int count) {
                return new Id[count];
            }
        };

        /**
         * Protected, so code outside the package and its subclasses makes an Id only by
         * unparceling.
         */
        protected Id(String value) {
            super(value);
        }

        public Id(Parcel in) {
            super(in);
        }
    }

    /**
     * Declares the profile's JSON keys, types and traits; the constructor above reads exactly
     * these keys, and uniqueIdClass ties the id to Id.
     */
    public static class AccountProfilePropertySet extends ModelObjectPropertySet<Id> {
        public static final String KEY_AccountProfile_type = "type";
        public static final String KEY_AccountProfile_countryCode = "countryCode";
        public static final String KEY_AccountProfile_displayName = "displayName";
        public static final String KEY_AccountProfile_firstName = "firstName";
        public static final String KEY_AccountProfile_lastName = "lastName";
        public static final String KEY_AccountProfile_userAlias = "userAlias";
        public static final String KEY_AccountProfile_photo = "photo";
        public static final String KEY_AccountProfile_emails = "emails";
        public static final String KEY_AccountProfile_phones = "phones";
        public static final String KEY_AccountProfile_addresses = "addresses";
        public static final String KEY_AccountProfile_permissions = "permissions";

        @Override
        public Class<Id> uniqueIdClass() {
            return Id.class;
        }

        @Override
        public void defineProperties() {
            super.defineProperties();
            // type is the one property not marked sensitive; the translator turns the JSON value
            // into a Type.
            addProperty(Property.translatorProperty(KEY_AccountProfile_type, new AccountTypePropertyTranslator(), PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_AccountProfile_countryCode, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_AccountProfile_displayName, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_AccountProfile_firstName, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_AccountProfile_lastName, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_AccountProfile_userAlias, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_AccountProfile_photo, Photo.class, PropertyTraits.traits().optional().sensitive(), null));
            // Each list property names its element class; the constructor casts the parsed values
            // to lists of that class.
            addProperty(Property.listProperty(KEY_AccountProfile_emails, Email.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.listProperty(KEY_AccountProfile_phones, Phone.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.listProperty(KEY_AccountProfile_addresses, Address.class, PropertyTraits.traits().optional().sensitive(), null));
            // permissions is a nested AccountPermissions object and, as a whole, is marked
            // sensitive.
            addProperty(Property.modelProperty(KEY_AccountProfile_permissions, AccountPermissions.class, PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
