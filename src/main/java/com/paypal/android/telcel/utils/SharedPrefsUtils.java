/*
 * Stores app and onboarding state as static getters and setters over one private SharedPreferences
 * file, opened by getSharedPreference under a fixed name and keyed by the constants below or by
 * inline strings. Every setter writes with commit, which blocks until the write reaches disk; only
 * clearSharedPreferences uses apply. The reset helpers are built from the setters:
 * clearSharedPreferences removes every key not in preservedKeys, factoryReset wipes the whole
 * file, and switchUserSoftLogout, clearUserPreferences, clearU18UserPreferences and newUserReset
 * overwrite chosen flags. Getters return fixed defaults for absent keys, so for most keys an unset
 * value reads the same as a stored default.
 */
package com.paypal.android.telcel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.paypal.android.telcel.commonFromBase.AppHandles;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import timber.log.Timber;

/**
 * All members are static and each accessor opens the file again through getSharedPreference, so
 * the class holds no instance state or cached preferences handle.
 */
public class SharedPrefsUtils {

    //region Constants

    public static final String PEPN = "pepn";
    public static final String EPN = "epn";
    /**
     * getInstallationGUID creates this value lazily. clearSharedPreferences keeps it, but
     * factoryReset removes it, so the next read generates a new UUID.
     */
    public static final String APP_INSTALLATION_GUID = "app_installation_guid";
    public static final String UNDER_AGE_USER = "under_age_user";
    public static final String ONBOARDING_FIRST_NAME = "onboarding_first_name";
    public static final String ONBOARDING_LAST_NAME = "onboarding_last_name";
    public static final String ONBOARDING_EMAIL = "onboarding_email";
    /**
     * Stored as a long of epoch milliseconds, not as a string; see getOnboardingDOB and
     * setOnboardingDOB.
     */
    public static final String ONBOARDING_DOB = "onboarding_dob";
    public static final String TUTORIAL_SHOWN = "tutorial_shown";
    public static final String FIRST_TIME_USE = "first_time_use";
    public static final String GCM_REGISTRATION_ID = "gcm_registration_id";
    /**
     * Holds a long timestamp, and getPhoneNumberEnterTime returns -1 when it is absent.
     */
    public static final String PHONE_NUM_OTP_CREATE = "PHONE_NUM_OTP_CREATE";
    public static final String APP_ONBOARDING_PENDING = "app_onboarding_pending";
    /**
     * FingerPrintStaus reads this with a default of true, so an unset flag counts as enabled.
     */
    public static final String FINGERPRINT_STATUS = "fingerprint_status";
    public static final String APP_RATING_COUNTER = "app_rating_current_count";
    public static final String ASK_FOR_RATING = "ask_for_rating";
    // Dev option
    public static final String DEVELOPER_OPTIONS_ENABLED = "developer_options_enabled";
    // User accepted app service agreement
    public static final String AGREED_TO_APP_SERVICE_AGREEMENT = "agreed_to_app_service_aqgreement";
    // Developer override for end point
    public static final String END_POINT = "end_point";
    // Valid PayPal Access
    public static final String VALID_PAYPAL_ACCESS = "valid_paypal_access";
    //Navigation tiles JSON
    public static final String NAVIGATION_TILES_JSON = "navigation_tiles_json";
    //Subscribed for notification
    public static final String SUBSCRIBED_FOR_NOTIFICATION = "is_subscribed_for_notification";

    public static final String APPLICATION_LOCALE = "application_locale";


    /**
     * Set of keys that are kept when clearing the shared preferences
     */
    private static Set<String> preservedKeys = new HashSet<String>() {{
        add(APP_INSTALLATION_GUID);   // Persistent user identifier
        add(TUTORIAL_SHOWN);          // After initially shown it's hidden
        add(AGREED_TO_APP_SERVICE_AGREEMENT); // Once user agreed to agreement no need to clear
        add(END_POINT);               // Developer override option - persistent across users
        // Kept so that clearing does not make isFirstTimeUse fall back to its absent-key default
        // of true.
        add(FIRST_TIME_USE);
        // EPN and PEPN survive clearSharedPreferences; only clearEPNAndPEPNPreferences and
        // newUserReset blank them.
        add(EPN);
        add(PEPN);
    }};
    //endregion

    //region Getters and Setters

    public static SharedPreferences getSharedPreference(Context context) {
        // Every accessor in this class reads and writes this one file name. Renaming it would
        // leave existing values in the old file, unread.
        return context.getSharedPreferences("version.6.shared.keys",
                Context.MODE_PRIVATE);
    }

    /**
     * Get the shared preferences of the previous PayPal Authenticator.
     *
     * @param context
     * @return
     */
    public static SharedPreferences getPreviousAuthenticatorPreferences(Context context) {
        // getSharedPreferences returns an instance even when no file of this name exists yet; in
        // that case it is empty. Nothing in this class reads or writes it.
        return context.getSharedPreferences("com.paypal.mos.authenticator",
                Context.MODE_PRIVATE);
    }

    /**
     * Get the shared preferences of the previous PayPal Mobile app.
     *
     * @param context
     * @return
     */
    public static SharedPreferences getPreviousAppPreferences(Context context) {
        // As with the authenticator file, a missing file yields an empty preferences object, not
        // null.
        return context.getSharedPreferences("com.paypal.android.p2pmobile",
                Context.MODE_PRIVATE);
    }

    /**
     * Clears all shared preferences except the preserved keys.
     *
     * @param context
     */
    public static void clearSharedPreferences(Context context) {
        SharedPreferences sharedPreferences = getSharedPreference(context);
        if (sharedPreferences != null) {

            // Get all keys in SharedPref
            Set<String> allKeys = sharedPreferences.getAll().keySet();

            // Remove preserved keys from all keys in SharedPref
            allKeys.removeAll(preservedKeys);

            // Get shared editor
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // Delete all non-preserved keys
            for (String key : allKeys) {
                // Removals are queued on the editor and take effect together at apply. Example: if
                // the file holds ba_done, epn and tutorial_shown, only ba_done is removed, because
                // epn and tutorial_shown are in preservedKeys.
                editor.remove(key);
            }

            // Apply the removals asynchronously
            editor.apply();
        }
    }


    /**
     * Resets the verification flags and the onboarding identity fields, then clears in-memory
     * onboarding state through AppHandles. EPN, PEPN and the "phone_entered_onboard" key are left
     * as they are. Each setter commits on its own, so the file is written several times in
     * sequence.
     */
    public static void switchUserSoftLogout(Context context) {
        setBADone(context, false);
        setOTPVerificationDone(context, false);
        // Editor.putString with a null value acts like remove, so getOnboardingFirstName then
        // returns "".
        setOnboardingFirstName(context, null);
        setOnboardedPhoneNumber(context, null);
        // A null date makes setOnboardingDOB remove the key, so getOnboardingDOB then returns a
        // Date at epoch 0.
        setOnboardingDOB(context, null);
        setOnboardingEmail(context, null);
        setOnboardingLastName(context, null);
        setNewUserCreateAccountSuccess(context, false);
        // The preference resets above are all committed before the in-memory state is cleared.
        AppHandles.clearOrchestrators();
        AppHandles.getAppOnboardingModel(context).clearModel();
    }

    /**
     * Marks the user as under age and clears the user preferences.
     *
     * @param mContext
     */
    public static void clearU18UserPreferences(Context mContext) {
        // clearUserPreferences does not touch FIRST_TIME_USE or UNDER_AGE_USER, so the true values
        // set here remain afterwards.
        setFirstTimeUse(mContext, true);
        setUnderAgeUser(mContext, true);
        clearUserPreferences(mContext);
    }

    /**
     * Clear all the User Preferences
     *
     * @param context
     */
    public static void clearUserPreferences(Context context) {
        // Blanks EPN and PEPN first, then sets the OTP and BA flags to false. Each step is a
        // separate commit.
        clearEPNAndPEPNPreferences(context);
        setOTPVerificationDone(context, false);
        setBADone(context, false);
    }

    /**
     * Resets the EPN and PEPN to empty strings.
     *
     * @param context
     */
    public static void clearEPNAndPEPNPreferences(Context context) {
        Timber.i("Clearing EPN/PEPN preference.. ");
        // Stores "" with the key still present, whereas newUserReset passes null and removes the
        // key. getEPN returns "" in both cases.
        setEPN(context, "");
        setPEPN(context, "");
    }

    /**
     * Returns the stored GUID. On the first call, or when the stored value is empty, it makes a
     * random UUID and commits it synchronously, so later calls return the same string.
     */
    public static String getInstallationGUID(Context context) {
        SharedPreferences prefs = getSharedPreference(context);

        String guid = prefs.getString(APP_INSTALLATION_GUID, "");
        // The full name is needed because this package has its own TextUtils class, which would
        // otherwise hide android.text.TextUtils.
        if (android.text.TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(APP_INSTALLATION_GUID, guid);
            editor.commit();
        }
        return guid;
    }

    /**
     * Overwrites the GUID. Passing "" or null makes the next getInstallationGUID call generate a
     * fresh one.
     */
    public static void setInstallationGUID(Context context, String guid) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(APP_INSTALLATION_GUID, guid);
        editor.commit();
    }

    public static void setUnderAgeUser(Context context, boolean underAge) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(UNDER_AGE_USER, underAge);
        editor.commit();
    }

    public static boolean isUnderAgeUser(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getBoolean(UNDER_AGE_USER, false);
    }

    public static boolean getAppOnboardingPending(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getBoolean(APP_ONBOARDING_PENDING, false);
    }

    public static void setAppOnboardingPending(Context context, boolean onboardingPending) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(APP_ONBOARDING_PENDING, onboardingPending);
        editor.commit();
    }

    public static String getOnboardingFirstName(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getString(ONBOARDING_FIRST_NAME, "");
    }

    public static void setOnboardingFirstName(Context context, String firstName) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ONBOARDING_FIRST_NAME, firstName);
        editor.commit();
    }


    public static String getOnboardingLastName(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getString(ONBOARDING_LAST_NAME, "");
    }

    public static void setOnboardingLastName(Context context, String lastName) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ONBOARDING_LAST_NAME, lastName);
        editor.commit();
    }

    public static String getOnboardingEmail(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getString(ONBOARDING_EMAIL, "");
    }

    public static void setOnboardingEmail(Context context, String email) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ONBOARDING_EMAIL, email);
        editor.commit();
    }

    /**
     * Never returns null. When no date is stored, the result is Date(0), the epoch, and that is
     * the only sign that the value is unset.
     */
    public static Date getOnboardingDOB(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        long unixTime = prefs.getLong(ONBOARDING_DOB, 0);
        return new Date(unixTime);
    }

    /**
     * A null date removes the key instead of storing 0, so a later read still yields epoch 0
     * through the getter's default.
     */
    public static void setOnboardingDOB(Context context, Date date) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (date != null) {
            editor.putLong(ONBOARDING_DOB, date.getTime());
        } else {
            editor.remove(ONBOARDING_DOB);
        }
        editor.commit();
    }

    public static String getEPN(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getString(EPN, "");
    }

    public static void setEPN(Context context, String epn) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(EPN, epn).commit();
    }

    public static String getPEPN(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getString(PEPN, "");
    }

    public static void setPEPN(Context context, String epn) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PEPN, epn).commit();
    }

    /**
     * getLong returns a primitive, which is boxed here. The result is -1 when no time has been
     * stored.
     */
    public static Long getPhoneNumberEnterTime(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getLong(PHONE_NUM_OTP_CREATE, -1);
    }

    /**
     * time is unboxed for putLong, so it must not be null.
     */
    public static void setPhoneNumberEnterTime(Context context, Long time) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(PHONE_NUM_OTP_CREATE, time);
        editor.commit();
    }

    /**
     * The default is true, so a fresh install, or the file after factoryReset, reads as first use.
     */
    public static boolean isFirstTimeUse(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getBoolean(FIRST_TIME_USE, true);
    }

    public static void setFirstTimeUse(Context context, boolean firstTimeUse) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(FIRST_TIME_USE, firstTimeUse);
        editor.commit();
    }

    public static boolean isTutorialShown(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getBoolean(TUTORIAL_SHOWN, false);
    }

    public static void setTutorialShown(Context context, boolean tutorialShown) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(TUTORIAL_SHOWN, tutorialShown);
        editor.commit();
    }

    public static boolean isAppServiceAgreementDone(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getBoolean(AGREED_TO_APP_SERVICE_AGREEMENT, false);
    }

    public static void setAppServiceAgreementDone(Context context, boolean agreementDone) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(AGREED_TO_APP_SERVICE_AGREEMENT, agreementDone);
        editor.commit();
    }

    public static boolean isOTPVerificationDone(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        // This inline key is not in preservedKeys, so clearSharedPreferences removes it and the
        // getter falls back to false.
        return prefs.getBoolean("is_otp_verification_done", false);
    }

    public static void setOTPVerificationDone(Context context, boolean otpVerificationDone) {
        Timber.v("Set OTP Verification preference: " + otpVerificationDone);
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_otp_verification_done", otpVerificationDone);
        editor.commit();
    }

    public static String getGCMRegistrationId(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        // Unlike most string getters here, which default to "", this one returns null when nothing
        // is stored.
        return prefs.getString(GCM_REGISTRATION_ID, null);
    }

    public static void setGCMRegistrationId(Context context, String registrationId) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(GCM_REGISTRATION_ID, registrationId);
        editor.commit();
    }

    public static boolean isBADone(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        // "ba_done" is an inline key outside preservedKeys, so clearSharedPreferences removes it.
        return prefs.getBoolean("ba_done", false);
    }

    public static void setBADone(Context context, boolean baDone) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ba_done", baDone);
        editor.commit();
    }

    /**
     * This "phone_entered_onboard" key is separate from the "phone_onboarded" key used by
     * setOnboardedPhoneNumber. The reset helpers clear only the latter.
     */
    public static void setOnboardingPhoneNumber(Context context, String phoneNumber) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("phone_entered_onboard", phoneNumber);
        editor.commit();
    }

    public static String getOnboardingPhoneNumber(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getString("phone_entered_onboard", null);
    }

    public static void setOnboardedPhoneNumber(Context context, String phoneNumber) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("phone_onboarded", phoneNumber);
        editor.commit();
    }

    public static String getOnboardedPhoneNumber(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getString("phone_onboarded", null);
    }

    /**
     * clear removes every key, including those in preservedKeys. Afterwards a new GUID is
     * generated on the next read, and isFirstTimeUse returns true.
     */
    public static void factoryReset(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    public static void setNewUserCreateAccountSuccess(Context context, boolean value) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("new_user_account_created", value);
        editor.commit();
    }

    public static boolean getNewUserCreateAccountSuccess(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getBoolean("new_user_account_created", false);
    }

    public static void setFingerPrintStaus(Context context, boolean value) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(FINGERPRINT_STATUS, value);
        editor.commit();
    }

    /**
     * Returns true when the flag has never been written.
     */
    public static boolean FingerPrintStaus(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getBoolean(FINGERPRINT_STATUS, true);
    }

    //valid PayPal Access
    public static boolean isValidPayPalAccess(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        // The default is true, so access counts as valid until setValidPayPalAccessDone(false) is
        // stored.
        return prefs.getBoolean(VALID_PAYPAL_ACCESS, true);
    }

    public static void setValidPayPalAccessDone(Context context, boolean value) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(VALID_PAYPAL_ACCESS, value);
        editor.commit();
    }

    /**
     *
     * @param context
     * @return the stored feedback choice, or null if none was stored.
     */
    public static String getUserFeedbackChoice(Context context) {
        SharedPreferences prefs = getSharedPreference(context);
        return prefs.getString("user_feedback_choice", null);
    }

    public static void setSuccessfulTopupCount(Context context, int count){
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("successful_topup_count", count);
        editor.commit();
    }

    public static int getSuccessfulTopupCount(Context context){
        SharedPreferences prefs = getSharedPreference(context);
        // -1 marks "never stored", which keeps it distinct from a stored count of 0. Every read is
        // written to the debug log.
        int topupCount = prefs.getInt("successful_topup_count", -1);
        Log.d("SharedPrefUtils", " Topup Count "+ topupCount);
        return topupCount;
    }



    /**
     *
     * @param context
     * @param userChoice the feedback choice to store.
     */
    public static void setUserFeedbackChoice(Context context, String userChoice) {
        SharedPreferences prefs = getSharedPreference(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("user_feedback_choice", userChoice);
        editor.commit();
    }

    /**
     * Unlike clearU18UserPreferences, this sets FIRST_TIME_USE to false. The null EPN and PEPN
     * remove those keys, and the service agreement flag is reset even though
     * clearSharedPreferences would keep it.
     */
    public static void newUserReset(Context context) {
        setOTPVerificationDone(context, false);
        setEPN(context, null);
        setPEPN(context, null);
        setOnboardedPhoneNumber(context, null);
        SharedPrefsUtils.setUnderAgeUser(context, false);
        setNewUserCreateAccountSuccess(context, false);
        setBADone(context, false);
        setAppServiceAgreementDone(context, false);
        SharedPrefsUtils.setFirstTimeUse(context, false);
    }
//endregion

}
