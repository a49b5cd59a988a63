package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of fetch-token: the country and the partner the token is asked for.
 */
public class BraintreeClientTokenVO {

    @Expose
    @SerializedName("country_code")
    private String countryCode;
    @Expose
    @SerializedName("partner_details")
    private PartnerDetails partnerDetails;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPartnerDetails(PartnerDetails partnerDetails) {
        this.partnerDetails = partnerDetails;
    }
}
