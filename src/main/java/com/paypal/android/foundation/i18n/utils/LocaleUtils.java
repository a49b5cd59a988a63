package com.paypal.android.foundation.i18n.utils;

import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.paypalcore.AccountInfo;

import java.util.Locale;

/**
 * A utility that can be used to extract pieces of information from a locale.
 *
 */
public class LocaleUtils {
    private static final String CHINA_COUNTRY_CODE = "CN";
    private static final String CHINA_WORLDWIDE_COUNTRY_CODE = "C2";
    private static final String INVALID_COUNTRY_CODE = "XX";

    /**
     * This method includes following defaulting strategy:
     * First the country code of the account profile is used. In case it is empty,
     * the device's country code is used. If that is empty, the country code in the
     * current locale is used. If locale country code is also empty, then "XX" is used as default.
     * "C2" is mapped to "CN".
     *
     * @return The two letter ISO country code.
     */
    public static String getDefaultCountryCode() {

        // Setup a default locale.
        String countryCode = "";

        // countryCode starts empty, so this check always passes. The profile's code is used
        // whenever a profile exists and its code is not empty.
        if (TextUtils.isEmpty(countryCode)) {
            if (AccountInfo.getInstance().getAccountProfile() != null) {
                countryCode = AccountInfo.getInstance().getAccountProfile().getCountryCode();
            }
        }

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = FoundationCore.deviceInfo().getCountryCode();
        }

        if (TextUtils.isEmpty(countryCode)) {
            // This is empty when the default locale has no region, which falls through to "XX".
            countryCode = Locale.getDefault().getCountry();
        }

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = INVALID_COUNTRY_CODE;
        }

        // Special handling for China worldwide country code.
        if (CHINA_WORLDWIDE_COUNTRY_CODE.equals(countryCode)) {
            // The mapping runs after all fallbacks, so "C2" from any source becomes "CN".
            countryCode = CHINA_COUNTRY_CODE;
        }

        CommonContracts.ensureNonEmptyString(countryCode);
        // A value from any source that is not two characters long fails here instead of being
        // corrected. Both "XX" and "CN" pass.
        DesignByContract.ensure(countryCode.length() == 2, "Default country code must " + "be 2 letter");

        return countryCode;
    }
}
