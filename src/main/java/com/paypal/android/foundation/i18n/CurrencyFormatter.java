package com.paypal.android.foundation.i18n;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Money;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.i18n.model.moneyvalue.CountryCurrencyStyle;
import com.paypal.android.foundation.i18n.model.moneyvalue.Currency;
import com.paypal.android.foundation.i18n.model.moneyvalue.CurrencyDisplay;
import com.paypal.android.foundation.i18n.model.moneyvalue.CurrencyFormat;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Formats Money values using the per-locale currency patterns held by CurrencyFormat. While that
 * data isn't loaded, it falls back to the default-locale currency NumberFormat.
 */
public class CurrencyFormatter {

    /**
     * Strings that share more than this ratio of characters are treated as too similar.
     */
    private static final float SIMILAR_PERCENTAGE = 0.66f;

    private static final DebugLogger logger = DebugLogger.getLogger(CurrencyFormatter.class);
    protected static CurrencyFormatter sCurrencyFormatter = null;

    // Locale String notation
    private static final String EMPTY_STRING = "";
    private static final String SYMBOL_NOTATION = "\u00A4";
    private static final String NUMBER_NOTATION = "#";
    private static final String MINUS_NOTATION = "-";
    /**
     * A no-break space in a pattern is written out as a plain space by format.
     */
    private static final String SPACE_NOTATION = "\u00A0";
    /**
     * Separates the positive and negative sub-patterns, e.g. "¤#;-¤#".
     */
    private static final String DELIM_NOTATION = ";";
    private static final String CURRENCY_NOTATION = "C";
    private static final String PLURAL_NOTATION = "P";

    static {
        sCurrencyFormatter = new CurrencyFormatter();
    }

    public static CurrencyFormatter getInstance() {
        // Eager singleton created in the static block above.
        return sCurrencyFormatter;
    }

    @NonNull
    public String format(@NonNull Money money, @NonNull CurrencyStyleEnum currencyStyle) {
        CommonContracts.requireNonNull(money);
        Integer numDecimal = getDigits(money.getCurrencyCode());
        // getDigits returns null when currency data isn't loaded. Using 0 then makes scaling
        // divide by money.getScale() instead of 10^digits.
        numDecimal = numDecimal == null ? 0 : numDecimal;
        return format(money, null, currencyStyle, numDecimal);
    }

    /**
     * Defaults to SYMBOL_STYLE and the CurrencyFormat locale.
     */
    public String format(@NonNull Money money) {
        CommonContracts.requireNonNull(money);

        Integer numDecimal = getDigits(money.getCurrencyCode());
        return format(money, null, CurrencyStyleEnum.SYMBOL_STYLE, numDecimal == null ? 0 : numDecimal);
    }

    /**
     * Formats the amount in the international style with the given number of digits.
     */
    @NonNull
    public String formatAmountDigits(@NonNull long amount, @NonNull String currencyCode, @NonNull int digits) {
        CommonContracts.requireNonNull(amount);
        CommonContracts.requireNonEmptyString(currencyCode);
        CommonContracts.requireNonNull(digits);

        // The amount is in minor units scaled by 10^digits. For example, 12345 with digits 2
        // formats as 123.45 in the international style.
        MutableMoneyValue money = new MutableMoneyValue();
        money.setValue(amount);
        money.setCurrencyCode(currencyCode);
        return format(money, null, CurrencyStyleEnum.INTERNATIONAL_STYLE, digits);
    }

    @NonNull
    public String formatAmountDigits(@NonNull Money money, CurrencyStyleEnum currencyStyle, int digits) {
        CommonContracts.requireNonNull(money);
        // A null style yields just the absolute amount, with no symbol, code or minus sign.
        if (currencyStyle == null) {
            return formatAmountAbs(money, digits);
        } else {
            return format(money, null, currencyStyle, digits);
        }
    }

    @NonNull
    public String format(@NonNull Money money, String locale, @NonNull CurrencyStyleEnum currencyStyle) {
        CommonContracts.requireNonNull(money);
        CommonContracts.requireNonNull(currencyStyle);

        Integer numDecimal = getDigits(money.getCurrencyCode());
        numDecimal = numDecimal == null ? 0 : numDecimal;
        return format(money, locale, currencyStyle, numDecimal);
    }

    /**
     * This method returns a native currency display.
     *
     * @param currencyCode, currency code of currency
     * @return CurrencyDisplay, currency display of that country
     */
    @Nullable
    public CurrencyDisplay getCurrencyDisplay(@NonNull String currencyCode) {
        return getCurrencyDisplay(null, currencyCode, CurrencyStyleEnum.SYMBOL_STYLE);
    }

    @Nullable
    public CurrencyDisplay getCurrencyDisplay(@NonNull String currencyCode, @NonNull CurrencyStyleEnum currencyStyle) {
        return getCurrencyDisplay(null, currencyCode, currencyStyle);
    }

    @Nullable
    public CurrencyDisplay getCurrencyDisplay(String locale, @NonNull String currencyCode, @NonNull CurrencyStyleEnum currencyStyle) {
        CommonContracts.requireNonEmptyString(currencyCode);
        CommonContracts.requireNonNull(currencyStyle);

        //
        // Bail out immediately if required class data was not loaded prior to this method call.
        //
        if (!CurrencyFormat.getInstance().isLoaded()) {
            return null;
        }

        CurrencyDisplay display = new CurrencyDisplay();

        // Unlike format, this keeps the whole pattern, including both the positive and the
        // negative sub-pattern.
        display.setCurrencyFormat(getCurrencyStyle(currencyCode, currencyStyle, locale));

        display.setCurrencyCode(currencyCode);

        display.setDecimalFormat(getDecimalFormatString(currencyCode));

        display.setSymbol(getCurrencySymbol(currencyCode));

        // A null locale is reported as the CurrencyFormat locale, which is also the one used for
        // the pattern.
        display.setDeviceLocale(locale == null ? CurrencyFormat.getInstance().getLocale().toString() : locale);

        display.setDisplayName(getDisplayName(currencyCode));

        display.setDigits(getDigits(currencyCode));

        return display;
    }

    @Nullable
    public String getDisplayName(@NonNull String currencyCode) {
        CommonContracts.requireNonEmptyString(currencyCode);

        //
        // Bail out immediately if required class data was not loaded prior to this method call.
        //
        return !CurrencyFormat.getInstance().isLoaded() ? null : getCurrencyByCode(currencyCode).getDisplayName();
    }

    @Nullable
    public String getCurrencySymbol(@NonNull String currencyCode) {
        CommonContracts.requireNonEmptyString(currencyCode);

        //
        // Bail out immediately if required class data was not loaded prior to this method call.
        //
        return !CurrencyFormat.getInstance().isLoaded() ? null : getCurrencyByCode(currencyCode).getSymbol();
    }

    @Nullable
    public Integer getDigits(@NonNull String currencyCode) {
        CommonContracts.requireNonEmptyString(currencyCode);

        //
        // Bail out immediately if required class data was not loaded prior to this method call.
        //
        return !CurrencyFormat.getInstance().isLoaded() ? null : getCurrencyByCode(currencyCode).getDigits();
    }

    @Nullable
    public Currency getCurrencyByCode(@NonNull String currencyCode) {
        CommonContracts.requireNonEmptyString(currencyCode);

        //
        // Bail out immediately if required class data was not loaded prior to this method call.
        //
        return !CurrencyFormat.getInstance().isLoaded() ? null : CurrencyFormat.getInstance().getLocaleCurrency()
                .getCurrencyForCode(currencyCode);
    }

    @Nullable
    public List<Currency> getSupportedCurrencyList() {
        //
        // Bail out immediately if required class data was not loaded prior to this method call.
        //
        return !CurrencyFormat.getInstance().isLoaded() ? null : CurrencyFormat.getInstance().getLocaleCurrency()
                .getCurrency();
    }

    /**
     * This method returns the codes of the supported currencies.
     *
     * @return List<String>, currency code collection
     */
    @Nullable
    public List<String> getSupportedCurrencyCodeList() {
        //
        // Bail out immediately if required class data was not loaded prior to this method call.
        //
        if (!CurrencyFormat.getInstance().isLoaded()) {
            return null;
        }

        List<String> currencyCodeList = new ArrayList<>();

        // Codes are in the same order as getSupportedCurrencyList.
        for (Currency currency : CurrencyFormat.getInstance().getLocaleCurrency().getCurrency()) {
            currencyCodeList.add(currency.getCode());
        }

        return currencyCodeList;
    }

    @Nullable
    public String getDecimalFormatString(@NonNull String currencyCode) {
        CommonContracts.requireNonEmptyString(currencyCode);

        //
        // Bail out immediately if required class data was not loaded prior to this method call.
        //
        return !CurrencyFormat.getInstance().isLoaded() ? null : getDecimalFormat(getCurrencyByCode(currencyCode).getDigits(), currencyCode).toPattern();
    }

    /**
     * This method calculates the amount according to the locale, and returns formatted string of absolute amount.
     *
     * @param money, object of Money class
     * @return String, formatted absolute amount
     */
    @Nullable
    public String formatAmountAbs(@NonNull Money money) {
        CommonContracts.requireNonNull(money);

        Integer numDecimal = getDigits(money.getCurrencyCode());
        numDecimal = numDecimal == null ? 0 : numDecimal;
        return formatAmountAbs(money, numDecimal);
    }

    @Nullable
    public String formatAmountAbs(@NonNull Money money, @Nullable String locale) {
        CommonContracts.requireNonNull(money);

        Integer numDecimal = getDigits(money.getCurrencyCode());
        numDecimal = numDecimal == null ? 0 : numDecimal;
        return formatAmountAbs(money, numDecimal, locale);
    }

    private String formatAmountAbs(@NonNull Money money, int numDecimal) {
        CommonContracts.requireNonNull(money);
  
        // Fallback while currency data isn't loaded: scales the same way, then formats with the
        // default currency NumberFormat.
        if (!CurrencyFormat.getInstance().isLoaded()) {
            return formatNative(money, true, numDecimal);
        }
        return getScaledAmount(money.getValue(), money.getScale(), numDecimal, money.getCurrencyCode());
    }

    private String formatAmountAbs(@NonNull Money money, int numDecimal, String locale) {
        CommonContracts.requireNonNull(money);

        //
        // Bail out immediately if required class data was not loaded prior to this method call.
        //
        if (!CurrencyFormat.getInstance().isLoaded()) {
            return formatNative(money, true, numDecimal);
        }
        return getScaledAmount(money.getValue(), money.getScale(), numDecimal, money.getCurrencyCode(), locale);

    }

    /**
     * With numDecimal 0 the divisor is the money's own scale, and a scale of 0 leaves the value
     * unchanged. For example, value 12345 with numDecimal 2 gives 123.45, and value 5000 with
     * scale 100 and numDecimal 0 gives "50". The sign is dropped here; any minus comes from the
     * negative sub-pattern.
     */
    private String getScaledAmount(double moneyValue, int moneyScale, int numDecimal, String currencyCode) {
        double scale;
        if (numDecimal == 0) {
            scale = moneyScale;
        } else {
            scale = Math.pow(10, numDecimal);
        }

        double amount = (scale == 0) ? moneyValue : moneyValue / scale;
        return getDecimalFormat(numDecimal, currencyCode).format(Math.abs(amount));
    }

    /**
     * Same scaling as the overload above, but the digit grouping and separators come from the
     * given locale when one is set.
     */
    private String getScaledAmount(double moneyValue, int moneyScale, int numDecimal, String currencyCode, String locale) {
        double scale;
        if (numDecimal == 0) {
            scale = moneyScale;
        } else {
            scale = Math.pow(10, numDecimal);
        }

        double amount = (scale == 0) ? moneyValue : moneyValue / scale;
        return getDecimalFormat(numDecimal, currencyCode, locale).format(Math.abs(amount));
    }

    @NonNull
    private String format(@NonNull Money money, String locale, @NonNull CurrencyStyleEnum currencyStyle, int numDecimal) {
        CommonContracts.requireNonNull(money);
        CommonContracts.requireNonNull(currencyStyle);

        //
        // Bail out immediately if required class data was not loaded prior to this method call.
        //
        if (!CurrencyFormat.getInstance().isLoaded()) {
            return formatNative(money, false, numDecimal);
        }

        Currency currency = getCurrencyByCode(money.getCurrencyCode());

        Long amount = money.getValue();

        String currencyStyleStr = getCurrencyStyle(currencyStyle, amount, currency, locale);

        StringBuilder appendableCurrency = new StringBuilder();

        // "(?!^)" splits between every pair of characters, so "¤#" becomes ["¤", "#"].
        String[] splitString = currencyStyleStr.split("(?!^)");

        for (int i = 0; i < splitString.length; i++) {

            String stringAtIndex = splitString[i];

            if (SYMBOL_NOTATION.equalsIgnoreCase(stringAtIndex)) {
                appendableCurrency.append(currency.getSymbol());
            } else if (NUMBER_NOTATION.equalsIgnoreCase(stringAtIndex)) {
                // This is always the absolute amount. A minus appears only when the negative
                // sub-pattern chosen in getCurrencyStyle contains '-'.
                appendableCurrency.append(formatAmountAbs(money, numDecimal, locale));
            } else if (CURRENCY_NOTATION.equalsIgnoreCase(stringAtIndex)) {
                appendableCurrency.append(currency.getCode());
            } else if (MINUS_NOTATION.equalsIgnoreCase(stringAtIndex)) {
                appendableCurrency.append(stringAtIndex);
            } else if (SPACE_NOTATION.equalsIgnoreCase(stringAtIndex)) {
                appendableCurrency.append(" ");
            } else {
                // Any other character is copied literally.
                appendableCurrency.append(stringAtIndex);
            }

        }

        return (appendableCurrency.toString());
    }

    private String formatNative(Money money, boolean abs, int numDecimal) {
        CommonContracts.requireNonNull(money);

        // Same scaling rule as getScaledAmount: 10^numDecimal, or money.getScale() when numDecimal
        // is 0, or no division when that scale is 0.
        double moneyValue = money.getValue();

        double scale;
        if (numDecimal == 0)
            scale = money.getScale();
        else
            scale = Math.pow(10, numDecimal);

        moneyValue = scale == 0 ? moneyValue : moneyValue / scale;

        if (abs)
            moneyValue = Math.abs(moneyValue);

        return NumberFormat.getCurrencyInstance().format(moneyValue);
    }

    private String getCurrencyStyle(CurrencyStyleEnum currencyStyle, long amount, Currency currency, String locale) {
        CommonContracts.requireNonNull(currencyStyle);
        CommonContracts.requireNonNull(amount);
        CommonContracts.requireNonNull(currency);

        //
        // get the currency pattern of the locale for the requested style
        //
        String currencyPattern = checkCurrencyStyle(currencyStyle, locale);

        if (currencyPattern != null) {
            // Negative amounts use the sub-pattern after ';' and everything else, including zero,
            // uses the part before it. For example, "¤#;-¤#" with -500 uses "-¤#".
            if (amount < 0)
                currencyPattern = currencyPattern.substring(currencyPattern.indexOf(DELIM_NOTATION) + 1,
                        currencyPattern.length());
            else
                currencyPattern = currencyPattern.substring(0, currencyPattern.indexOf(DELIM_NOTATION));
        }

        //
        // check for the exceptions cases and return appropriate currency style
        //
        return detectExceptionScenarios(currencyStyle, currency.getSymbol(), currency.getCode(), currencyPattern);
    }

    /**
     * This method adjusts currency style patterns for special cases: the Turkish lira in Turkey, and
     * international style where the symbol is too similar to the currency code.
     */
    private String detectExceptionScenarios(CurrencyStyleEnum currencyStyle, String symbol, String code, String currencyPattern) {
        CommonContracts.requireNonNull(symbol);
        CommonContracts.requireNonNull(code);
        CommonContracts.requireNonNull(currencyPattern);

        //
        // For the Turkish lira in Turkey, show the symbol in place of the code
        //
        if (CurrencyFormat.getInstance().getCountry().equalsIgnoreCase("TR")
                && code.equalsIgnoreCase("TRY")) {
            if (currencyStyle == CurrencyStyleEnum.PLURAL_STYLE) { // for plural style, the symbol replaces the plural notation
                currencyPattern = currencyPattern.replace(PLURAL_NOTATION, SYMBOL_NOTATION);
            } else {
                currencyPattern = currencyPattern.replace(CURRENCY_NOTATION, SYMBOL_NOTATION);
            }
        }
        //
        // handle cases for strings which are too similar in international codes
        //
        else if (currencyStyle == CurrencyStyleEnum.INTERNATIONAL_STYLE
                && isTooSimilarStrings(symbol, code)) {
            currencyPattern = currencyPattern.replace(SYMBOL_NOTATION, EMPTY_STRING);
        }

        return currencyPattern;
    }

    /**
     * Returns the currency pattern of the given locale (or the default locale) for the requested style,
     * falling back to the first available country currency style.
     */
    private String checkCurrencyStyle(CurrencyStyleEnum currencyStyle, String locale) {

        String currencyPattern;
        String currntLocale;

        // Both null and empty locale mean the CurrencyFormat locale.
        if (locale == null || locale.length() < 1) {
            currntLocale = CurrencyFormat.getInstance().getLocale().toString();
        } else {
            currntLocale = locale;
        }

        CountryCurrencyStyle countryCurrencyStyle = CurrencyFormat.getInstance()
                .getCountryCurrencyStyleCollection()
                .getCountryCurrencyStyleForLocale(currntLocale); //get locale's corresponding currency style(s)

        // An unknown locale uses the first style in the collection rather than failing.
        if(countryCurrencyStyle == null){
            countryCurrencyStyle = CurrencyFormat.getInstance().getCountryCurrencyStyleCollection().getCountryCurrencyStyles().get(0);
        }

        // Get requested currency pattern type
        if (currencyStyle == CurrencyStyleEnum.INTERNATIONAL_STYLE) {
            currencyPattern = countryCurrencyStyle.getCurrencyStyle().getInternational();
        } else if (currencyStyle == CurrencyStyleEnum.CODE_STYLE) {
            currencyPattern = countryCurrencyStyle.getCurrencyStyle().getCode();
        } else if (currencyStyle == CurrencyStyleEnum.PLURAL_STYLE) {
            currencyPattern = countryCurrencyStyle.getCurrencyStyle().getPlural();
        } else if (currencyStyle == CurrencyStyleEnum.SYMBOL_STYLE) {
            currencyPattern = countryCurrencyStyle.getCurrencyStyle().getSymbol();
        } else {
            // No current enum constant reaches this branch. A new CurrencyStyleEnum value needs
            // its own branch here, or its pattern will be null.
            currencyPattern = null;
        }

        return currencyPattern;
    }

    /**
     * Unlike the four-argument overload, this returns the pattern without splitting it on ';'.
     */
    private String getCurrencyStyle(String currencyCode, CurrencyStyleEnum currencyStyle, String locale) {
        CommonContracts.requireNonNull(currencyStyle);

        //
        // get the currency pattern of the locale for the requested style
        //
        String currencyPattern = checkCurrencyStyle(currencyStyle, locale);

        return detectExceptionScenarios(currencyStyle, getCurrencySymbol(currencyCode), currencyCode, currencyPattern);
    }

    private DecimalFormat getDecimalFormat(Integer numDecimal, String currencyCode) {
        CommonContracts.requireNonEmptyString(currencyCode);

        // The cast relies on NumberFormat returning a DecimalFormat for the format locale. Setting
        // the minimum and maximum to the same value fixes the fraction digits exactly, so 2
        // formats 5 as "5.00" and rounds 1.005 to two places.
        DecimalFormat decimalFormat = ((DecimalFormat) NumberFormat.getInstance(LocaleResolver.getInstance().getFormatLocale()));
        decimalFormat.setMinimumFractionDigits(numDecimal);

        decimalFormat.setMaximumFractionDigits(numDecimal);

        return decimalFormat;
    }

    private DecimalFormat getDecimalFormat(Integer numDecimal, String currencyCode, String locale) {
        CommonContracts.requireNonEmptyString(currencyCode);

        DecimalFormat decimalFormat;

        if (!TextUtils.isEmpty(locale)) {
            // Expects "language_COUNTRY", e.g. "fr_CA" gives Locale("fr", "CA"). Any parts after
            // the second are ignored.
            String[] localeDataStr = locale.split("_");
            decimalFormat = ((DecimalFormat) NumberFormat.getInstance(localeDataStr.length > 1
                    ? new Locale(localeDataStr[0], localeDataStr[1]) : new Locale(localeDataStr[0])));
        } else {
            decimalFormat = ((DecimalFormat) NumberFormat.getInstance(LocaleResolver.getInstance().getFormatLocale()));
        }
        decimalFormat.setMinimumFractionDigits(numDecimal);

        decimalFormat.setMaximumFractionDigits(numDecimal);

        return decimalFormat;
    }

    /**
     * Checks whether the characters of str1 found in str2 make up more than SIMILAR_PERCENTAGE of the longer string.
     *
     * @param str1
     * @param str2
     * @return true if strings are too similar
     */
    private boolean isTooSimilarStrings(String str1, String str2) {

        boolean isSame = false;
        int equalCount = 0;

        CommonContracts.requireNonEmptyString(str1);
        CommonContracts.requireNonEmptyString(str2);

        // Counts every character of str1, repeats included, that occurs anywhere in str2. The
        // count is then divided by the length of the longer string.
        String splitString[] = str1.split("(?!^)");

        for (int i = 0; i < splitString.length; i++) {

            String stringAtIndex = splitString[i];
            if (str2.contains(stringAtIndex)) {
                equalCount++;
            }
        }

        // No shared characters always means the strings are not similar.
        if (equalCount > 0) {
            if (str1.length() <= str2.length())
                str1 = str2;
            if (str1.length() >= 1 && ((float) equalCount / str1.length()) > SIMILAR_PERCENTAGE)
                isSame = true;
        }

        return isSame;
    }

    public enum CurrencyStyleEnum {
        SYMBOL_STYLE,
        INTERNATIONAL_STYLE,
        CODE_STYLE,
        PLURAL_STYLE
    }

}
