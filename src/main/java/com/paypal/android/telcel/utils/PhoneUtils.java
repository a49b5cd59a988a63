package com.paypal.android.telcel.utils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * Phone number checks and formats for the app's own country (an ISO region code such as "MX"),
 * done with libphonenumber.
 */
public class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * True when the number parses in the region and is a valid number there.
     */
    public static boolean isValidPhone(String number, String regionCode) {
        Phonenumber.PhoneNumber parsed = parse(number, regionCode);
        return parsed != null && PhoneNumberUtil.getInstance().isValidNumber(parsed);
    }

    /**
     * The number in E.164 form ("+" and country code, no spaces), or null when it cannot be parsed.
     */
    public static String toE164(String number, String regionCode) {
        Phonenumber.PhoneNumber parsed = parse(number, regionCode);
        return parsed == null ? null
                : PhoneNumberUtil.getInstance().format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /**
     * The number as the user writes it inside the country: its national digits, without country
     * code or trunk prefix (the form the wallet API takes as national_number). A number that
     * cannot be parsed is returned as given.
     */
    public static String formatToOriginal(String number, String regionCode) {
        Phonenumber.PhoneNumber parsed = parse(number, regionCode);
        return parsed == null ? number : PhoneNumberUtil.getInstance().getNationalSignificantNumber(parsed);
    }

    private static Phonenumber.PhoneNumber parse(String number, String regionCode) {
        if (number == null) {
            return null;
        }
        try {
            return PhoneNumberUtil.getInstance().parse(number, regionCode);
        } catch (NumberParseException e) {
            return null;
        }
    }
}
