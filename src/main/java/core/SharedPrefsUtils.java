/*
 * Keeps the common layer's onboarding and identity state in the one preferences file named in
 * getSharedPreference, read and written through static getters and setters keyed by the constants
 * below. Defaults differ by key: first use and fingerprint status read as true, the other flags as
 * false, EPN and PEPN as empty text, and the phone number and unique id as null. The under-age
 * flag is the exception: it goes to the app's own helper rather than this file. newUserReset runs
 * the setters in sequence to wipe one user's state before another starts.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Static helpers over the common layer's own private preferences file. The app copies some of
 * these values into its own preferences (MainActivity.syncPreferences). Setters write with
 * commit(), which blocks until the value is on disk.
 */
public class SharedPrefsUtils {

    /**
     * These strings are the stored key names, so changing one makes existing installs read the
     * default for that key.
     */
    public static final String EPN = "epn";
    public static final String PEPN = "pepn";
    public static final String APP_INSTALLATION_GUID = "app_installation_guid";
    public static final String UNDER_AGE_USER = "under_age_user";
    public static final String FIRST_TIME_USE = "first_time_use";
    public static final String FINGERPRINT_STATUS = "fingerprint_status";
    public static final String AGREED_TO_APP_SERVICE_AGREEMENT = "agreed_to_app_service_agreement";
    public static final String OTP_VERIFICATION_DONE = "is_otp_verification_done";
    public static final String OTP_CREATE_TIME = "otp_create_time";
    public static final String BA_DONE = "ba_done";
    public static final String PHONE_ONBOARDED = "phone_onboarded";
    public static final String NEW_USER_ACCOUNT_CREATED = "new_user_account_created";
    public static final String NEW_ONBOARDING_FLOW = "new_onboarding_flow";
    public static final String OVER_16_CONFIRMED = "over_16_confirmed";
    public static final String USER_UNIQUE_ID = "user_unique_id";

    public static SharedPreferences getSharedPreference(Context context) {
        // Every helper in this class goes through here, so all keys share this single file.
        return context.getSharedPreferences("common.shared.keys", Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // A null value removes the key.
        getSharedPreference(context).edit().putString(key, value).commit();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        // A false is stored as a value, so a later read returns false rather than the key's
        // default.
        getSharedPreference(context).edit().putBoolean(key, value).commit();
    }

    /**
     * A missing or empty id is replaced by a fresh random UUID, which is stored.
     */
    public static String getInstallationGUID(Context context) {
        String guid = getSharedPreference(context).getString(APP_INSTALLATION_GUID, "");
        // On a fresh install the read gives the "" default, so a UUID is made and stored; the next
        // call reads that same UUID back and returns it unchanged.
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            putString(context, APP_INSTALLATION_GUID, guid);
        }
        return guid;
    }

    public static String getEPN(Context context) {
        // Returns empty text, not null, when nothing is stored, including after newUserReset calls
        // setEPN with null.
        return getSharedPreference(context).getString(EPN, "");
    }

    public static void setEPN(Context context, String epn) {
        putString(context, EPN, epn);
    }

    public static String getPEPN(Context context) {
        return getSharedPreference(context).getString(PEPN, "");
    }

    public static void setPEPN(Context context, String pepn) {
        putString(context, PEPN, pepn);
    }

    public static boolean getFingerPrintStatus(Context context) {
        // Defaults to true, so fingerprint status reads as on until a false is written.
        return getSharedPreference(context).getBoolean(FINGERPRINT_STATUS, true);
    }

    public static void setFingerPrintStatus(Context context, boolean value) {
        putBoolean(context, FINGERPRINT_STATUS, value);
    }

    public static String getOnboardedPhoneNumber(Context context) {
        // Null default here, unlike EPN, so callers get null after newUserReset clears the number.
        return getSharedPreference(context).getString(PHONE_ONBOARDED, null);
    }

    public static void setOnboardedPhoneNumber(Context context, String phoneNumber) {
        putString(context, PHONE_ONBOARDED, phoneNumber);
    }

    /**
     * Epoch milliseconds of the last OTP request; 0 when none is recorded.
     */
    public static long getOtpCreateTime(Context context) {
        return getSharedPreference(context).getLong(OTP_CREATE_TIME, 0L);
    }

    public static void setOtpCreateTime(Context context, long time) {
        // Uses its own editor because putString and putBoolean cover only strings and booleans; it
        // still commits at once.
        getSharedPreference(context).edit().putLong(OTP_CREATE_TIME, time).commit();
    }

    public static boolean isBADone(Context context) {
        return getSharedPreference(context).getBoolean(BA_DONE, false);
    }

    public static void setBADone(Context context, boolean baDone) {
        putBoolean(context, BA_DONE, baDone);
    }

    public static boolean isNewUserCreateAccountSuccess(Context context) {
        return getSharedPreference(context).getBoolean(NEW_USER_ACCOUNT_CREATED, false);
    }

    public static void setNewUserCreateAccountSuccess(Context context, boolean value) {
        putBoolean(context, NEW_USER_ACCOUNT_CREATED, value);
    }

    public static boolean isOTPVerificationDone(Context context) {
        return getSharedPreference(context).getBoolean(OTP_VERIFICATION_DONE, false);
    }

    public static void setOTPVerificationDone(Context context, boolean otpVerificationDone) {
        putBoolean(context, OTP_VERIFICATION_DONE, otpVerificationDone);
    }

    /**
     * Kept in the app's own preferences, where its screens read it before MainActivity syncs.
     */
    public static boolean isUnderAgeUser(Context context) {
        return com.paypal.android.telcel.utils.SharedPrefsUtils.isUnderAgeUser(context);
    }

    public static void setUnderAgeUser(Context context, boolean underAge) {
        com.paypal.android.telcel.utils.SharedPrefsUtils.setUnderAgeUser(context, underAge);
    }

    public static void setAppServiceAgreementDone(Context context, boolean agreementDone) {
        putBoolean(context, AGREED_TO_APP_SERVICE_AGREEMENT, agreementDone);
    }

    public static boolean isFirstTimeUse(Context context) {
        // Defaults to true on a fresh install; once false is written, by setFirstTimeUse or
        // newUserReset, it stays false.
        return getSharedPreference(context).getBoolean(FIRST_TIME_USE, true);
    }

    public static void setFirstTimeUse(Context context, boolean firstTimeUse) {
        putBoolean(context, FIRST_TIME_USE, firstTimeUse);
    }

    public static void setNewOnboardingFlow(Context context, boolean newOnboardingFlow) {
        putBoolean(context, NEW_ONBOARDING_FLOW, newOnboardingFlow);
    }

    public static void setOver16Confirmed(Context context, boolean confirmed) {
        putBoolean(context, OVER_16_CONFIRMED, confirmed);
    }

    public static String getUserUniqueId(Context context) {
        // Null when no id has been stored.
        return getSharedPreference(context).getString(USER_UNIQUE_ID, null);
    }

    public static void setUserUniqueId(Context context, String uniqueId) {
        putString(context, USER_UNIQUE_ID, uniqueId);
    }

    /**
     * Clears the stored state of the previous user: OTP, EPN/PEPN, phone number, age, account,
     * BA and agreement flags. First use is set to false, so the reset user is not treated as a
     * fresh install.
     */
    public static void newUserReset(Context context) {
        // Each setter commits on its own, so the keys are cleared one after another, not as one
        // write. The unique id, installation id, fingerprint status, OTP create time, new
        // onboarding flow and over-16 keys are not touched.
        setOTPVerificationDone(context, false);
        setEPN(context, null);
        setPEPN(context, null);
        setOnboardedPhoneNumber(context, null);
        // This write lands in the app's own preferences through the forwarding setter, not in this
        // file.
        setUnderAgeUser(context, false);
        setNewUserCreateAccountSuccess(context, false);
        setBADone(context, false);
        setAppServiceAgreementDone(context, false);
        // Written as false rather than removed, so isFirstTimeUse returns false afterwards instead
        // of its true default.
        setFirstTimeUse(context, false);
    }
}
