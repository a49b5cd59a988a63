/*
 * Amount type used by top-up requests, as opposed to the Amount used by top-ups and prices.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An amount in minor units (text) with its currency.
 */
public class TopupAmount {

    @Expose
    @SerializedName("currency_code")
    private String currencyCode;
    @Expose
    @SerializedName("value")
    private String value;

    public TopupAmount() {
    }

    /**
     * Currency comes first and value second, the reverse of Amount(amount, currencyCode), so
     * arguments must not be copied across unchanged.
     */
    public TopupAmount(String currencyCode, String value) {
        this.currencyCode = currencyCode;
        this.value = value;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getValue() {
        return value;
    }
}
