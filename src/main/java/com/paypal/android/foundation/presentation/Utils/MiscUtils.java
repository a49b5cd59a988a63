package com.paypal.android.foundation.presentation.Utils;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;

import java.util.Locale;

/**
 * Misc APIs
 */
public class MiscUtils {

    private static final DebugLogger logger = DebugLogger.getLogger(MiscUtils.class);

    private static String CHINA_WORLDWIDE_COUNTRY_CODE = "C2";
    private static String CHINA_COUNTRY_CODE = "CN";

    /**
     * Dismisses the soft keyboard.
     *
     * @param context        the activity
     * @param viewToHideFrom a view on the screen whose window token is used to hide the keyboard
     */
    public static void dismissKeyboard(Context context, View viewToHideFrom) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(viewToHideFrom.getWindowToken(), 0);
    }

    /**
     * Helper method to get default country code that can be used across app to make country based
     * decisions
     *
     * @return the two letter country code
     */
    public static String getDefaultCountryCode() {
        // Country sources are tried in order, each only when the previous one gave an empty value:
        // remembered user state, account profile, device info, default locale, then US.
        String countryCode = AuthRememberedStateManager.getInstance().getRememberedUserState().getCountryCode();

        if (TextUtils.isEmpty(countryCode)) {
            if (AccountInfo.getInstance().getAccountProfile() != null) {
                countryCode = AccountInfo.getInstance().getAccountProfile().getCountryCode();
            }
        }

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = FoundationCore.deviceInfo().getCountryCode();
        }

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Locale.getDefault().getCountry();
        }
        // Locale.US.getCountry() is "US", so the value is never empty after this step.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Locale.US.getCountry();
        }

        // Map the China worldwide code to "CN"
        if (CHINA_WORLDWIDE_COUNTRY_CODE.equals(countryCode)) {
            countryCode = CHINA_COUNTRY_CODE;
        }

        // Locale.getCountry() can also return a three-digit area code, which the two-letter check
        // below rejects.
        CommonContracts.ensureNonEmptyString(countryCode);
        DesignByContract.ensure(countryCode.length() == 2, "Default country code must be 2 letter");

        return countryCode;
    }

    /**
     * gets default locale country code if available. Otherwise the US country code is used
     *
     * @return lower case country code
     */
    public static String getLocaleCountryCode() {
        String countryCode;
        try {
            // The US fallback applies only when an exception is thrown; a default locale with no
            // country yields an empty string. Example: "US" becomes "us".
            countryCode = Locale.getDefault().getCountry().toLowerCase();
        } catch (Exception e) {
            logger.warning("getLocaleCountryCode::error getting country code from device locale.");
            countryCode = Locale.US.getCountry().toLowerCase();
        }
        return countryCode;
    }

    /**
     * adds query string to the given url iff url does not contain country code and locale.
     * it uses remembered state country code or app info locale and
     * webLocale to construct query string
     *
     * @return url with country code and locale added as query string
     */
    @Nullable
    public static String addCountryAndLocaleAsQueryString(@NonNull String url){
        CommonContracts.requireNonEmptyString(url);
        // The match is a case-insensitive substring test on the whole url, so either key anywhere
        // in the path or query leaves the url untouched and existing values are never replaced.
        if (url != null && (url.toLowerCase().contains("country.x") || url.toLowerCase().contains("locale.x"))){
            return url;
        }
        // This fallback is remembered state, then app locale, then default locale. There is no US
        // fallback and no C2 mapping, so the country can stay empty and produce "country.x=".
        String countryCode = AuthRememberedStateManager.getInstance().getRememberedUserState().getCountryCode();

        // Get country code
        if (TextUtils.isEmpty(countryCode)) {
            Locale appLocale = FoundationCore.appInfo().getLocale();
            if (appLocale != null) {
                countryCode = appLocale.getCountry();
            }
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = Locale.getDefault().getCountry();
            }
        }

        // Get locale
        String locale = FoundationCore.appInfo().getWebLocaleString();
        // Values are inserted without URL encoding. Example: country "US" and locale "en_US" give
        // "country.x=US&locale.x=en_US". The result can be null when addQueryStringToUrl rejects
        // the url.
        if (TextUtils.isEmpty(locale)) {
            Locale appLocale = FoundationCore.appInfo().getLocale();
            if (appLocale != null) {
                locale = appLocale.toString();
            }
            if (TextUtils.isEmpty(locale)) {
                locale = Locale.getDefault().toString();
            }
        }

        // Assemble query string
        return addQueryStringToUrl(url,
                String.format("%s=%s&%s=%s", "country.x", countryCode, "locale.x", locale));
    }

    /**
     * adds query string to a url. File urls are returned unchanged.
     *
     * @param url         is url to append the query path to.
     * @param queryString is the query string.
     * @return url with query string as query path, or null if the url is invalid.
     */
    public static String addQueryStringToUrl(@NonNull String url, @NonNull String queryString) {
        String addedQueryStringUrl = null;
        CommonContracts.requireNonEmptyString(url);
        // A url that URLUtil does not accept yields null rather than the input.
        if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                // File urls are returned unchanged, without the query string.
                if (uri.getScheme() != null && "file".equals(uri.getScheme())) {
                    return url;
                }
                String fragment = "";
                int fragmentIndex = url.indexOf('#');
                if (fragmentIndex >= 0) {
                    fragment = url.substring(fragmentIndex);
                    url = url.substring(0, fragmentIndex);
                }
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                // The separator depends on the query of the url as parsed before the slash was
                // removed: "?" when it has none, "&" otherwise.
                addedQueryStringUrl = (TextUtils.isEmpty(uri.getQuery()) ? url.trim() + "?" + queryString : url.trim() + "&" + queryString) + fragment;
            }
        }
        return addedQueryStringUrl;
    }
}
