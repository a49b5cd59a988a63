/*
 * Gson fills one list of TopupTransactionsList entries from the topup_transactions_list key.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the top-up list (GET v1/wallet/topups).
 */
public class TopupActivitiesResponseVO {

    @Expose
    @SerializedName("topup_transactions_list")
    private List<TopupTransactionsList> topupTransactionsList;

    /**
     * Returns the list Gson built, or null when the key is missing; an empty JSON array gives an
     * empty list.
     */
    public List<TopupTransactionsList> getTopupTransactionsList() {
        return topupTransactionsList;
    }
}
