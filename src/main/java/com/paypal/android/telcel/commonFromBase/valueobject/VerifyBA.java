package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of verify-ba: the partner whose billing agreement is checked.
 */
public class VerifyBA {

    @Expose
    @SerializedName("partner_details")
    private PartnerDetails partnerDetails;

    public void setPartnerDetails(PartnerDetails partnerDetails) {
        this.partnerDetails = partnerDetails;
    }
}
