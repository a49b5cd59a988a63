/*
 * Formats a double amount as a currency string, putting the symbol before or after the number by
 * probing how the default locale's currency format lays out a sample value. Both public entry
 * points build the number with formatAmount, which uses the default locale's grouping and fixes
 * the output at two fraction digits, or at none for codes in currenciesWithoutMinorUnit. The
 * symbol and its side are worked out again on every call. A NumberFormatException raised while the
 * string is assembled yields an empty string.
 */
package com.paypal.android.foundation.core.legacy.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

@Deprecated
public class LegacyCurrencyUtils {

    private static String supportedISO4217Currencies = "AUD, BRL, CAD, CHF, CZK, DKK, EUR, GBP, HKD, " +
            "HUF, ILS, JPY, MXN, MYR, NOK, NZD, PHP, PLN, RUB, SEK, SGD, THB, TRY, TWD, USD";

    /**
     * Codes formatted with zero fraction digits; hasMinorCurrencyUnit searches this text with
     * indexOf rather than splitting it into a list.
     */
    private static String currenciesWithoutMinorUnit = "HUF, JPY, TWD";

    /**
     * Checks for the minor currency unit and returns the formatted amount.
     *
     * @param amount
     * @param currency
     * @return formatted currency string with currency token.
     **/
    @Deprecated
    public static String formatCorrectlyWithCurrecnyCodeAndSymbol(double amount, Currency currency) {
        // Passes displayToken true, so the ISO code is added: in an en-US locale, 12.5 USD gives
        // "$12.50 USD", and a currency whose symbol trails gives "CODE amount symbol".
        return formatCorrectly(amount, currency, true);
    }

    /**
     * Checks for the minor currency unit and returns the formatted amount.
     *
     * @param amount
     * @param currency
     * @param displayToken whether display the currency token or not.
     * @return formatted currency string without currency token.
     **/

    @Deprecated
    public static String formatCorrectlyWithoutCurrencyCode(double amount, Currency currency, boolean displayToken) {
        String amountString = "";
        boolean amountIsNegative = false;
        boolean isSymbolFirst = isCurrencySymbolOnLeft(currency);
        String currencySymbol = getSymbol(currency);
        try {
            // The sign is removed from the number and written as U+2212 ahead of everything, so -5
            // USD with a leading symbol becomes "−$5.00" rather than "$-5.00".
            amountIsNegative = amount < 0;
            if (amountIsNegative) {
                amount = amount * (-1);
            }
            if (!displayToken) {
                // With the token off, a symbol that merely repeats the ISO code is dropped, so
                // only real symbols such as "$" are shown.
                boolean useCurrencySymbol = !currencySymbol.equals(currency.getCurrencyCode());
                currencySymbol = useCurrencySymbol ? currencySymbol : "";
            }
            amountString = (amountIsNegative ? "\u2212" : "") + // using MINUS SIGN U+2212
                    (isSymbolFirst ? currencySymbol : "") +
                    formatAmount(amount, currency.getCurrencyCode()) +
                    (!isSymbolFirst ? " " + currencySymbol : "");
        } catch (NumberFormatException e) {

        }
        return amountString;

    }

    private static boolean hasMinorCurrencyUnit(String currencyCode) {
        // Upper-cases first, so "jpy" is found at index 5 of "HUF, JPY, TWD" and returns false,
        // while "USD" gives -1 and returns true.
        return currenciesWithoutMinorUnit.indexOf(currencyCode.toUpperCase()) == -1;
    }

    private static String formatAmount(double amount, String currencyCode) {
        // Uses the default locale's separators; the cast relies on getInstance returning a
        // DecimalFormat.
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance();
        formatter.setGroupingUsed(true);
        boolean hasMinorUnit = hasMinorCurrencyUnit(currencyCode);
        // Minimum and maximum are equal, so the digit count is fixed: in an en-US locale 1234.5
        // USD gives "1,234.50" and 1234.5 JPY gives "1,234" under the default half-even rounding.
        formatter.setMaximumFractionDigits(hasMinorUnit ? 2 : 0);
        formatter.setMinimumFractionDigits(hasMinorUnit ? 2 : 0);
        return formatter.format(amount);
    }

    private static String formatCorrectly(double amount, Currency currency, boolean displayToken) {
        String amountString = "";
        boolean isSymbolFirst = isCurrencySymbolOnLeft(currency);
        String token = "";
        String currencySymbol = getSymbol(currency);
        if (displayToken) {
            token = currency.getCurrencyCode();
        }
        try {
            // RUB ignores the symbol and its side and always ends with the literal code, whether
            // or not displayToken is set.
            if ("RUB".equals(currency.getCurrencyCode())) {
                amountString = formatAmount(amount, currency.getCurrencyCode()) + " RUB";
            } else {
                // For a trailing symbol the order is token, amount, symbol; for a leading symbol
                // it is symbol, amount, token.
                amountString = (!isSymbolFirst ? token + " " : "") +
                        (isSymbolFirst ? currencySymbol : "") +
                        formatAmount(amount, currency.getCurrencyCode()) +
                        (!isSymbolFirst ? " " + currencySymbol : "") +
                        (isSymbolFirst ? " " + token : "");

            }
        } catch (NumberFormatException e) {

        }
        return amountString;
    }

    private static boolean isCurrencySymbolOnLeft(Currency currency) {
        // Formats 1234.56 with this currency in the default locale; en-US "$1,234.56" has "1" at
        // index 1, so the symbol is on the left, while "1.234,56 €" has it at 0, so the symbol
        // goes on the right.
        NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
        formatter.setCurrency(currency);
        String amount = formatter.format(1234.56);
        return amount.indexOf("1") != 0;
    }

    private static String getSymbol(Currency currency) {
        String currencySymbol = currency.getSymbol();
        // Currency.getSymbol can return the generic sign U+00A4; only EUR gets a replacement, and
        // other currencies keep that sign.
        if (TextUtils.equals("\u00A4", currencySymbol) && TextUtils.equals("EUR", currency.getCurrencyCode())) {
            // replace the generic currency sign with the euro sign
            currencySymbol = "\u20AC";
        }
        return currencySymbol;
    }
}
