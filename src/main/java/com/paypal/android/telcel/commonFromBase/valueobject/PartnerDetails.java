package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The partner (carrier product line) a call is about, by name and identifier.
 */
public class PartnerDetails {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("identifier")
    private String identifier;

    public PartnerDetails() {
    }

    public PartnerDetails(String name, String identifier) {
        this.name = name;
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }
}
