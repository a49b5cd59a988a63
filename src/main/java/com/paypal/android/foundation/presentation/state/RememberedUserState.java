/*
 * Persists a snapshot of the last account profile's display data, plus the login name and a
 * phone-password flag, in a preference file named by PREF_NAME through BasePreferences' typed
 * getters and setters. cacheRememberedUserData writes all the profile keys in one call. The login
 * name and login type each have their own persist call, so they can be updated without a profile.
 * Every getter returns null, or false for the booleans, when its key was never written or the file
 * was wiped. wipeAllData clears the whole file, login name and flag included.
 */
package com.paypal.android.foundation.presentation.state;

import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.model.Email;
import com.paypal.android.foundation.core.model.Phone;
import com.paypal.android.foundation.core.preferences.BasePreferences;

/**
 * What the login screens remember of the last user: a copy of the account profile's display data,
 * the login name and whether the user logs in with phone and password. Kept in its own preference
 * file.
 */
public class RememberedUserState extends BasePreferences {

    /**
     * These strings are the stored key names; renaming one leaves data saved under the old name
     * unread, and its getter returns the default.
     */
    private static final String PREF_NAME = "PresentationAccount.RememberedUserState";
    private static final String KEY_ACCOUNT_ID = "accountId";
    private static final String KEY_ACCOUNT_TYPE = "accountType";
    private static final String KEY_COUNTRY_CODE = "countryCode";
    private static final String KEY_DISPLAY_NAME = "displayName";
    private static final String KEY_PHOTO_URL = "photoUrl";
    private static final String KEY_PRIMARY_EMAIL = "primaryEmail";
    private static final String KEY_PRIMARY_PHONE = "primaryPhone";
    private static final String KEY_USER_ALIAS = "userAlias";
    private static final String KEY_KMLI_SUPPORTED = "kmliSupported";
    private static final String KEY_LOGIN_USER_NAME = "loginUserName";
    private static final String KEY_PHONE_PASSWORD_LOGIN_TYPE = "phonePasswordLoginType";

    protected RememberedUserState() {
        super(FoundationCore.appContext(), PREF_NAME);
    }

    /**
     * Copies the profile's display data. A null profile leaves the state as it is.
     */
    public void cacheRememberedUserData(AccountProfile accountProfile) {
        if (accountProfile == null) {
            return;
        }
        // setString is called for every profile key even when a part is missing, passing null
        // instead of skipping the key; nested parts such as unique id, type and photo are
        // null-guarded before being dereferenced.
        setString(KEY_ACCOUNT_ID, accountProfile.getUniqueId() == null ? null : accountProfile.getUniqueId().getValue());
        setString(KEY_ACCOUNT_TYPE, accountProfile.getType() == null ? null : accountProfile.getType().name());
        setString(KEY_COUNTRY_CODE, accountProfile.getCountryCode());
        setString(KEY_DISPLAY_NAME, accountProfile.getDisplayName());
        setString(KEY_PHOTO_URL, accountProfile.getPhoto() == null ? null : accountProfile.getPhoto().getUrl());
        Email email = accountProfile.getPrimaryEmail();
        setString(KEY_PRIMARY_EMAIL, email == null ? null : email.getEmailAddress());
        Phone phone = accountProfile.getPreferredMobilePhone();
        setString(KEY_PRIMARY_PHONE, phone == null ? null : phone.getPhoneNumber());
        setString(KEY_USER_ALIAS, accountProfile.getUserAlias());
        // KMLI support is false when the profile has no permissions object, so missing permissions
        // read the same as an explicit no.
        setBoolean(KEY_KMLI_SUPPORTED, accountProfile.getPermissions() != null && accountProfile.getPermissions().isKmliSupported());
    }

    public String getAccountId() {
        return getString(KEY_ACCOUNT_ID, null);
    }

    public AccountProfile.Type getAccountType() {
        String type = getString(KEY_ACCOUNT_TYPE, null);
        // The type is stored by name(); valueOf throws IllegalArgumentException if the stored name
        // no longer matches an AccountProfile.Type constant.
        return type == null ? null : AccountProfile.Type.valueOf(type);
    }

    public String getCountryCode() {
        return getString(KEY_COUNTRY_CODE, null);
    }

    public String getDisplayName() {
        return getString(KEY_DISPLAY_NAME, null);
    }

    public String getPhotoUrl() {
        return getString(KEY_PHOTO_URL, null);
    }

    public String getPrimaryEmail() {
        return getString(KEY_PRIMARY_EMAIL, null);
    }

    public String getPrimaryPhone() {
        return getString(KEY_PRIMARY_PHONE, null);
    }

    public String getUserAlias() {
        return getString(KEY_USER_ALIAS, null);
    }

    public boolean getKmliSupported() {
        return getBoolean(KEY_KMLI_SUPPORTED, false);
    }

    public String getLoginUserName() {
        return getString(KEY_LOGIN_USER_NAME, null);
    }

    public void persistLoginUserName(String loginUserName) {
        setString(KEY_LOGIN_USER_NAME, loginUserName);
    }

    public boolean isPhonePasswordLoginType() {
        return getBoolean(KEY_PHONE_PASSWORD_LOGIN_TYPE, false);
    }

    public void persistPhonePasswordLoginType(boolean phonePasswordLoginType) {
        setBoolean(KEY_PHONE_PASSWORD_LOGIN_TYPE, phonePasswordLoginType);
    }

    /**
     * Clears every key in this preference file, including the login name and phone-password flag
     * that are persisted separately from the profile.
     */
    protected void wipeAllData() {
        clear();
    }
}
