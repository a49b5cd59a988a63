package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An amount with its currency, as used for top-up amounts and catalogue prices. The amount is text.
 */
public class Amount {

    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("currency_code")
    private String currencyCode;

    public Amount() {
    }

    public Amount(String amount, String currencyCode) {
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
