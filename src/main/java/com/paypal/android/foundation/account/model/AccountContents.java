package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.Storage;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Address;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.Email;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Phone;
import com.paypal.android.foundation.core.model.Photo;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.paypalcore.model.AccountPermissions;
import com.paypal.android.foundation.paypalcore.model.DeviceProfile;
import com.paypal.android.foundation.wallet.model.Artifact;

import java.util.List;

import org.json.JSONObject;

/**
 * Container of various account components and detailed information.
 */
@Deprecated
public class AccountContents extends DataObject {
    // constants
    private static final String AccountContentsFile = "AccountContents";

    @Override
    protected Class propertySetClass() {
        return AccountContents.AccountContentsPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * No fields are cached. Every getter reads the parsed properties again on each call.
     */
    protected AccountContents(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    /**
     * Returns the account Id.
     *
     * @return A String that represents the account Id.
     */
    public String getAccountId() {
        // The top-level accountId is preferred. The value from details is used only when this one
        // is absent, and the result is null when both are missing or details is absent.
        String accountId = getString("accountId");

        if (accountId == null) {
            // try getting accountId from details object
            AccountDetails accountDetails = getDetails();
            if (accountDetails != null) {
                accountId = accountDetails.getAccountId();
            }
        }

        return accountId;
    }

    /**
     * Model availability for the account resource, which lets you know which properties are not null in other account resources.
     *
     * @return An AccountModelAvailability object.
     */
    public AccountModelAvailability getAvailability() {
        return getObject(AccountContentsPropertySet.KEY_AccountContents_availability);
    }

    /**
     * Primary details of the account resource.
     *
     * @return The AccountDetails object.
     */
    public AccountDetails getDetails() {
        return getObject(AccountContentsPropertySet.KEY_AccountContents_details);
    }

    /**
     * Permissions for the account resource.
     *
     * @return An AccountPermissions object.
     */
    public AccountPermissions getPermissions() {
        return getObject(AccountContentsPropertySet.KEY_AccountContents_permissions);
    }

    /**
     * Account balances for the account resource, including the various currency breakdowns.
     *
     * @return An AccountBalance object.
     */
    public AccountBalance getBalance() {
        return getObject(AccountContentsPropertySet.KEY_AccountContents_balance);
    }

    /**
     * The details of the device information for the account.
     *
     * @return A DeviceProfile object.
     */
    public DeviceProfile getDeviceProfile() {
        return getObject(AccountContentsPropertySet.KEY_AccountContents_deviceDetails);
    }

    /**
     * Emails of the account holder.
     *
     * @return A list of Email objects.
     */
    public List<Email> getEmails() {
        return getObject(AccountContentsPropertySet.KEY_AccountContents_emails);
    }

    /**
     * Telephone numbers of the account holder.
     *
     * @return A list of Phone objects.
     */
    public List<Phone> getPhones() {
        return getObject(AccountContentsPropertySet.KEY_AccountContents_phones);
    }

    /**
     * Addresses of the account holder.
     *
     * @return A list of Address objects.
     */
    public List<Address> getAddresses() {
        return getObject(AccountContentsPropertySet.KEY_AccountContents_addresses);
    }

    /**
     * All registered funding elements (such as bank account, credit card, gift card, etc.).
     *
     * @return A list of Artifact objects.
     */
    public List<Artifact> getArtifacts() {
        return getObject(AccountContentsPropertySet.KEY_AccountContents_artifacts);
    }

    /**
     * The user's photo.
     *
     * @return A Photo object.
     */
    public Photo getPhoto() {
        return getObject(AccountContentsPropertySet.KEY_AccountContents_photo);
    }

    /**
     * Save, load and delete all use the same fixed file name, so there is one stored copy per
     * Storage location. The result is whatever Storage.writeToFile reports.
     */
    public boolean saveToStorage() {
        // The context passes this object and a name that labels the save.
        JSONObject json = serialize(ParsingContext.makeParsingContext("AccountContentsSave", this));
        return Storage.writeToFile(AccountContentsFile, json);
    }

    /**
     * Returns null when the file is missing, when reading yields null, or when deserialize returns
     * null. Only the missing-file case logs a warning.
     */
    public static AccountContents loadFromStorage() {
        AccountContents result = null;
        if (Storage.fileExists(AccountContentsFile)) {
            JSONObject json = Storage.readFromFile(AccountContentsFile);
            if (json != null) {
                // Stored JSON is parsed against the same property set as fresh data, so it must
                // satisfy the same required and non-empty traits.
                result = deserialize(AccountContents.class, json, ParsingContext.makeParsingContext("AccountContentsLoad", null));
            }
        } else {
            DebugLogger.getLogger(AccountContents.class).warning("No file exists at %s", AccountContentsFile);
        }
        return result;
    }

    /**
     * Called without checking that the file exists first.
     */
    public static void deleteFromStorage() {
        Storage.deleteFile(AccountContentsFile);
    }

    /**
     * Property keys and definitions for AccountContents.
     */
    @Deprecated
    public static class AccountContentsPropertySet extends PropertySet {
        // properties
        public static final String KEY_AccountContents_availability = "availability";
        /**
         * These strings are the JSON field names, both on input and in saved files. Changing one
         * means files written earlier no longer fill that property.
         */
        public static final String KEY_AccountContents_details = "details";
        public static final String KEY_AccountContents_permissions = "permissions";
        public static final String KEY_AccountContents_balance = "balance";
        public static final String KEY_AccountContents_deviceDetails = "deviceDetails";
        public static final String KEY_AccountContents_emails = "emails";
        public static final String KEY_AccountContents_phones = "phones";
        public static final String KEY_AccountContents_addresses = "addresses";
        public static final String KEY_AccountContents_artifacts = "artifacts";
        public static final String KEY_AccountContents_photo = "photo";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The same key is also defined in AccountDetails, and getAccountId falls back to that
            // one when this is absent.
            addProperty(Property.stringProperty("accountId", PropertyTraits.traits().optional().nonEmpty().sensitive(), null));
            // Availability is the only required property. Every other getter in this class may
            // return null.
            addProperty(Property.modelProperty(KEY_AccountContents_availability, AccountModelAvailability.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_AccountContents_details, AccountDetails.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_AccountContents_permissions, AccountPermissions.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_AccountContents_balance, AccountBalance.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_AccountContents_deviceDetails, DeviceProfile.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.listProperty(KEY_AccountContents_emails, Email.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.listProperty(KEY_AccountContents_phones, Phone.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.listProperty(KEY_AccountContents_addresses, Address.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.listProperty(KEY_AccountContents_artifacts, Artifact.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_AccountContents_photo, Photo.class, PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
