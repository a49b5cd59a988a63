/*
 * Extends the paypalcore PhoneUtils with helpers that parse, validate, format and mask phone
 * strings through libphonenumber, read the device's own number, and summarize or pick from lists
 * of account Phone records. Strings without an international prefix are read in the region given
 * by MiscUtils.getDefaultCountryCode, except the device number, which uses the SIM's country.
 * Masking builds on the domestic formatter, and the list helpers share one case-insensitive test
 * against the MOBILE type name. Parse failures are logged and become null, false or the unchanged
 * input instead of being thrown.
 */
package com.paypal.android.foundation.presentation.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.MutablePhoneType;
import com.paypal.android.foundation.core.model.Phone;
import com.paypal.android.foundation.presentation.config.DeveloperConfigState;
import com.paypal.android.foundation.presentation.instrumentation.TrackerUtil;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.PhoneNumber;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Phone Utility APIs
 */
public class PhoneUtils extends com.paypal.android.foundation.paypalcore.util.PhoneUtils {

    private static final DebugLogger logger = DebugLogger.getLogger(PhoneUtils.class);

    /**
     * compose a {@link PhoneNumber} from phone string
     *
     * @return phone number model, or null if the string could not be parsed
     */
    public static PhoneNumber composePhone(@NonNull String phoneNumberString) {
        // An empty string is rejected here by contract before any parsing is attempted.
        CommonContracts.requireNonEmptyString(phoneNumberString);
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        PhoneNumber phoneNumber = null;
        try {
            // The default region only matters for input without a leading "+". The model receives
            // the national number and the country calling code as decimal strings, e.g. "1" for a
            // +1 number, not a two-letter region.
            Phonenumber.PhoneNumber number = phoneNumberUtil.parse(phoneNumberString, MiscUtils.getDefaultCountryCode());
            phoneNumber = new PhoneNumber(Long.toString(number.getNationalNumber()), Long.toString(number.getCountryCode()));
        } catch (NumberParseException e) {
            logger.logException(DebugLogger.LogLevel.WARNING, e);
        }
        return phoneNumber;
    }

    /**
     * Get masked phone number. Digits of the domestic formatted number are masked, except the
     * first two and the last four characters
     *
     * @return masked phone number string, or null if the formatted number contains no dash
     */
    public static String getMaskedPhoneNumber(@NonNull PhoneNumber phone) {
        // If the number can't be parsed, the formatter hands back the raw string, so masking then
        // works on unformatted text.
        String formattedPhoneNumber = getFormattedDomesticPhoneNumber(phone.getNumber());
        String maskedPhoneNumber = null;

        // Only a formatted string containing a dash is masked; any other input yields null.
        if (formattedPhoneNumber.contains("-")) {
            List<String> phoneCharArray = new ArrayList<String>();

            Integer strLength = formattedPhoneNumber.length();
            char[] strChars = new char[strLength + 1];
            formattedPhoneNumber.getChars(0, strLength, strChars, 0);
            for (int i = 0; i < strLength; i++) {
                phoneCharArray.add(String.valueOf(strChars[i]));
            }

            // Walks from the fifth character from the end down to index 2, leaving the first two
            // and last four characters untouched. For "415-555-1234" (length 12), indices 7 down
            // to 2 are visited, giving "41*-***-1234". Strings of six characters or fewer are left
            // fully visible because the loop never runs.
            for (Integer i = Integer.valueOf(phoneCharArray.size()).intValue() - 5; i > 1; i--) {
                String c = phoneCharArray.get(i);
                char theChar = '\0';
                try {
                    // URL-encoding a single digit leaves it unchanged, while other non-ASCII
                    // characters start with '%'. If encoding throws, theChar stays '\0', so the
                    // character is kept.
                    theChar = URLEncoder.encode(c, "UTF-8").charAt(0);
                } catch (UnsupportedEncodingException e) {
                    // no action required
                }
                // Only digits are replaced; dashes, spaces and brackets stay, so the layout of the
                // formatted number survives.
                if (theChar >= '0' && theChar <= '9') {
                    phoneCharArray.set(i, "*");
                }
            }
            StringBuilder strBuilder = new StringBuilder();
            for (String ch : phoneCharArray) {
                strBuilder.append(ch).append("");
            }
            maskedPhoneNumber = strBuilder.toString();
        }
        return maskedPhoneNumber;

    }

    /**
     * checks if a given phone is valid
     *
     * @return true if the number parses and is valid
     */
    public static boolean isValidNumber(@NonNull String phoneNumberString) {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        boolean isTheNumberValid = false;
        try {
            Phonenumber.PhoneNumber number = phoneNumberUtil.parse(phoneNumberString, MiscUtils.getDefaultCountryCode());
            // A successful parse is not enough: the parsed number must also match the numbering
            // rules of its region. Unparseable input returns false rather than throwing.
            isTheNumberValid = phoneNumberUtil.isValidNumber(number);
        } catch (NumberParseException e) {
            logger.logException(DebugLogger.LogLevel.WARNING, e);
        }

        return isTheNumberValid;
    }

    @NonNull
    public static String getFormattedInternationalPhoneNumber(@NonNull String phoneString) {
        return getFormattedPhoneNumberOfType(phoneString, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    @NonNull
    public static String getFormattedDomesticPhoneNumber(@NonNull String phoneString) {
        return getFormattedPhoneNumberOfType(phoneString, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
    }

    @NonNull
    public static String getFormattedPhoneNumberOfType(@NonNull String phoneString, PhoneNumberUtil.PhoneNumberFormat phoneNumberFormat) {
        CommonContracts.requireNonNull(phoneString);
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            // The region is looked up again on every call. When parsing fails, the input string is
            // returned unchanged, which keeps the @NonNull result as long as the argument is
            // non-null.
            phoneString = phoneUtil.format(phoneUtil.parse(phoneString, MiscUtils.getDefaultCountryCode()), phoneNumberFormat);
        } catch (NumberParseException e) {
            logger.logException(DebugLogger.LogLevel.WARNING, e);
        }
        return phoneString;
    }

    /**
     * Returns the phone number for the device if it's available, and the app has requested
     * READ_PHONE_STATE
     *
     * @param context the context
     * @return the device phone number or null
     */
    @Nullable
    public static PhoneNumber getDevicePhoneNumber(@NonNull Context context) {
        // The developer switch to skip reading the number is honoured only in debuggable builds.
        if (FoundationCore.appInfo().isDebuggable() && DeveloperConfigState.getInstance().isSkipReadDevicePhoneNumber()) {
            return null;
        }

        // Without READ_PHONE_STATE the line number can't be read, so the method stops before
        // touching TelephonyManager.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            logger.warning("To allow the app to read device phone number, add " + Manifest.permission.READ_PHONE_STATE);
            // Each early exit below reports READ_PHONE_FAILURE with its own code, so the reason a
            // lookup failed can be told apart in tracking.
            TrackerUtil.trackFailure(UsageTrackerKeys.READ_PHONE_FAILURE, "NO_READ_PHONE_PERM", "No READ_PHONE_STATE permission");
            return null;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            logger.debug("No TelephonyManager");
            TrackerUtil.trackFailure(UsageTrackerKeys.READ_PHONE_FAILURE, "NO_TELEPHONY_MGR", "No TelephonyManager");
            return null;
        }

        String phoneNumberString = telephonyManager.getLine1Number();
        if (TextUtils.isEmpty(phoneNumberString)) {
            logger.debug("No phone number available");
            TrackerUtil.trackFailure(UsageTrackerKeys.READ_PHONE_FAILURE, "EMPTY_PHONE_NUM", "No phone number available");
            return null;
        }

        // The SIM's country, rather than the app's default country, is used as the parse region
        // for the line number.
        String phoneCountryCode = telephonyManager.getSimCountryIso();
        if (TextUtils.isEmpty(phoneCountryCode)) {
            logger.debug("No phone country code");
            TrackerUtil.trackFailure(UsageTrackerKeys.READ_PHONE_FAILURE, "EMPTY_PHONE_CNTRY", "No phone country code");
            return null;
        }

        if (phoneCountryCode == null) {
            phoneCountryCode = MiscUtils.getDefaultCountryCode().toUpperCase();
        } else {
            // The ISO code is upper-cased so it has the same two-letter region form that
            // getDefaultCountryCode returns.
            phoneCountryCode = phoneCountryCode.toUpperCase();
        }

        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        PhoneNumber phoneNumber = null;
        try {
            // A number that the SIM region can't make sense of is tracked as PHONE_PARSE_EXCP and
            // yields null.
            Phonenumber.PhoneNumber number = phoneNumberUtil.parse(phoneNumberString, phoneCountryCode);
            phoneNumber = new PhoneNumber(Long.toString(number.getNationalNumber()), Long.toString(number.getCountryCode()));
        } catch (NumberParseException e) {
            logger.warning("Failed to parse phone");
            TrackerUtil.trackFailure(UsageTrackerKeys.READ_PHONE_FAILURE, "PHONE_PARSE_EXCP", "Failed to parse phone");
            return null;
        }

        if (phoneNumber != null) {
            // The success event is published only when a model was built, so each call reports
            // either a failure or a success.
            UsageTrackerKeys.READ_PHONE_SUCCESS.publish();
        }
        return phoneNumber;
    }

    /**
     * calculate total number of phone attributes
     * @param phones phone attributes
     * @return PhoneAttributeCount model contains phone attributes count
     */
    @NonNull
    public static PhoneAttributeCount getTotalPhonesByType(@Nullable List<Phone> phones){
        // A null list gives all-zero counts instead of null, matching the @NonNull contract.
        if (phones == null){
            return new PhoneAttributeCount();
        }
        int totalMobilePhones = 0;
        int totalNonMobilePhones = 0;
        int totalConfirmedMobilePhones = 0;
        int totalConfirmedNonMobilePhones = 0;
        // Each phone adds one to exactly one total and, if confirmed, to the matching confirmed
        // count. For example, [confirmed mobile, unconfirmed mobile, confirmed home] gives 2
        // mobile, 1 confirmed mobile, 1 non-mobile and 1 confirmed non-mobile.
        for(Phone phone : phones) {
            // Elements and their phone type must be non-null here. Any type name other than
            // MOBILE, in any letter case, counts as non-mobile.
            if (MutablePhoneType.PhoneTypeName.MOBILE.getValue().equalsIgnoreCase(phone.getPhoneType().getName())) {
                if (phone.isConfirmed()) {
                    ++totalConfirmedMobilePhones;
                }
                ++totalMobilePhones;
            } else {
                if (phone.isConfirmed()) {
                    ++totalConfirmedNonMobilePhones;
                }
                ++totalNonMobilePhones;
            }
        }
        PhoneAttributeCount phoneAttributeCount = new PhoneAttributeCount();
        phoneAttributeCount.setTotalMobilePhones(totalMobilePhones);
        phoneAttributeCount.setTotalNonMobilePhones(totalNonMobilePhones);
        phoneAttributeCount.setTotalConfirmedMobilePhones(totalConfirmedMobilePhones);
        phoneAttributeCount.setTotalConfirmedNonMobilePhones(totalConfirmedNonMobilePhones);
        return phoneAttributeCount;
    }

    /**
     * returns Phone mobile phone attribute if its primary and confirmed, null otherwise
     * @param phones list of phones
     * @return Phone mobile phone attribute if its primary and confirmed, null otherwise
     */
    @Nullable
    public static Phone getConfirmedPrimaryMobilePhone(@Nullable List<Phone> phones){
        if (phones != null) {
            for (Phone phone : phones) {
                // The first match in list order wins. Null elements are skipped, and the type is
                // only read for phones that are already primary and confirmed.
                if (phone != null && phone.isPrimary() && phone.isConfirmed() && MutablePhoneType.PhoneTypeName.MOBILE.getValue().equalsIgnoreCase(phone.getPhoneType().getName())) {
                    return phone;
                }
            }
        }
        return null;
    }

    /**
     * returns Phone non mobile phone attribute if its primary and confirmed, null otherwise
     * @param phones list of phones
     * @return Phone non mobile phone attribute if its primary and confirmed, null otherwise
     */
    @Nullable
    public static Phone getConfirmedPrimaryNonMobilePhone(@Nullable List<Phone> phones){
        if (phones != null) {
            for (Phone phone : phones) {
                // This is the same scan as above with the type test negated, so any primary,
                // confirmed phone whose type isn't MOBILE qualifies.
                if (phone != null && phone.isPrimary() && phone.isConfirmed() && !MutablePhoneType.PhoneTypeName.MOBILE.getValue().equalsIgnoreCase(phone.getPhoneType().getName())) {
                    return phone;
                }
            }
        }
        return null;
    }

    /**
     * returns Phone non mobile phone attribute if its primary, null otherwise
     * @param phones list of phones
     * @return Phone non mobile phone attribute if its primary, null otherwise
     */
    @Nullable
    public static Phone getPrimaryNonMobilePhone(@Nullable List<Phone> phones) {
        if (phones != null) {
            for (Phone phone : phones) {
                // Unlike the confirmed variants, this one does not require confirmation, and it
                // skips phones without a type instead of reading their name.
                if (phone != null && phone.isPrimary() && phone.getPhoneType() != null &&
                        !MutablePhoneType.PhoneTypeName.MOBILE.getValue().equalsIgnoreCase(phone.getPhoneType().getName())) {
                    return phone;
                }
            }
        }
        return null;
    }
}
