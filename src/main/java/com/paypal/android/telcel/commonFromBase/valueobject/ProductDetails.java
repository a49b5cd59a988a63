package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The product part of a top-up: the partner's product id and its country.
 */
public class ProductDetails {

    @Expose
    @SerializedName("partner_product_id")
    private String partnerProductId;
    @Expose
    @SerializedName("country_code")
    private String countryCode;

    public void setPartnerProductId(String partnerProductId) {
        this.partnerProductId = partnerProductId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
