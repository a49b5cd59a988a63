/*
 * Gson fills one list of TopupRequestsList entries from the topup_requests_list key.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the top-up request list.
 */
public class TopupRequestsGetAllResponseVO {

    @Expose
    @SerializedName("topup_requests_list")
    private List<TopupRequestsList> topupRequestsList;

    /**
     * Null when the key is missing; an empty JSON array yields an empty list.
     */
    public List<TopupRequestsList> getTopupRequestsList() {
        return topupRequestsList;
    }
}
