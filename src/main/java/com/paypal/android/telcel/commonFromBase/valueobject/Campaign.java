package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The campaign part of an Ad; the ad unit id tells where in the app the ad is placed.
 */
public class Campaign {

    @Expose
    @SerializedName("adunitId")
    private String adunitId;

    public String getAdunitId() {
        return adunitId;
    }
}
