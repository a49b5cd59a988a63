/*
 * Formats a Money amount for display through the shared CurrencyFormatter. When a Context is given
 * it compares the amount's currency with the currency of the device locale and picks symbol style
 * on a match and international style otherwise; without a Context it uses the formatter's default
 * style.
 */
package com.paypal.android.telcel.activityitems.common;

import android.content.Context;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.Money;
import com.paypal.android.foundation.i18n.CurrencyFormatter;

import java.util.Currency;

public class CurrencyFormatterDisplayManager {

    private static final String TAG = CurrencyFormatterDisplayManager.class.getSimpleName();

    CurrencyFormatter formatter;

    public CurrencyFormatterDisplayManager(){
        formatter = CurrencyFormatter.getInstance();
    }

    /**
     * A null context means the locale cannot be read, so the style lookup is skipped and the
     * formatter's single-argument call decides the style.
     */
    public String format(Context context, @NonNull Money balance){
        String formattedString = "";

        if(context != null){
            CurrencyFormatter.CurrencyStyleEnum currencyStyleEnum = resolveCurrencyStyle(context, balance.getCurrencyCode());

            formattedString = formatter.format(balance, currencyStyleEnum);
        }else{
            formattedString = formatter.format(balance);
        }

        return formattedString;
    }

    @NonNull
    private CurrencyFormatter.CurrencyStyleEnum resolveCurrencyStyle(
            @NonNull Context context, @NonNull String inMoneyCurrencyCode) {
        CurrencyFormatter.CurrencyStyleEnum resolvedCurrencyStyle;
        try {
            // Currency.getInstance throws for a locale with no country or no currency, and the
            // catch turns that into international style. Example: a Mexican locale with an MXN
            // amount gives SYMBOL_STYLE, while a USD amount gives INTERNATIONAL_STYLE.
            final Currency systemCurrency = Currency.getInstance(context.getResources().getConfiguration().locale);
            resolvedCurrencyStyle = systemCurrency.getCurrencyCode().equals(inMoneyCurrencyCode) ?
                    CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE :
                    CurrencyFormatter.CurrencyStyleEnum.INTERNATIONAL_STYLE;
        } catch (final Exception ex) {
            resolvedCurrencyStyle = CurrencyFormatter.CurrencyStyleEnum.INTERNATIONAL_STYLE;
        }
        return resolvedCurrencyStyle;
    }

}
