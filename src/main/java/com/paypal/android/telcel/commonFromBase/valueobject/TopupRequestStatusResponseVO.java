package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of changing a top-up request's status.
 */
public class TopupRequestStatusResponseVO {

    @Expose
    @SerializedName("status")
    private String status;
}
