/*
 * Read-only catalogue entry filled by Gson; the getters return the identifier, country code and
 * nested Price unchanged.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product of the catalogue: its identifier, country and price.
 */
public class Product {

    @Expose
    @SerializedName("identifier")
    private String identifier;
    @Expose
    @SerializedName("country_code")
    private String countryCode;
    @Expose
    @SerializedName("price")
    private Price price;

    public String getIdentifier() {
        return identifier;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * The amount sits two levels down, through getPrice().getAmount(), and either level may be
     * null.
     */
    public Price getPrice() {
        return price;
    }
}
