package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One airtime balance of a phone line: what is available and when it expires.
 */
public class Balance {

    @Expose
    @SerializedName("available_balance")
    private LimitedBalance availableBalance;
    @Expose
    @SerializedName("balance_expiry_date")
    private String balanceExpiryDate;

    public LimitedBalance getAvailableBalance() {
        return availableBalance;
    }

    public String getBalanceExpiryDate() {
        return balanceExpiryDate;
    }
}
