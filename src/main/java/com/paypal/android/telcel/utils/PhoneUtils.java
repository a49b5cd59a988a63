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
     * The number written the way it is dialled inside the country (national format). A number
     * that cannot be parsed is returned as given.
     */
    public static String formatToOriginal(String number, String regionCode) {
        Phonenumber.PhoneNumber parsed = parse(number, regionCode);
        return parsed == null ? number
                : PhoneNumberUtil.getInstance().format(parsed, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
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
