package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The carrier a phone number belongs to.
 */
public class Carrier {

    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
