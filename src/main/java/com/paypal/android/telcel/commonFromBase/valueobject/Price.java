/*
 * Wraps the single Amount found under the price's "amount" key.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The price of a catalogue Product.
 */
public class Price {

    @Expose
    @SerializedName("amount")
    private Amount amount;

    /**
     * Returns null if the price had no amount object.
     */
    public Amount getAmount() {
        return amount;
    }
}
