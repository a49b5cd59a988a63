package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of verify-ba. billing_agreement_exist is "yes" when the user already has an agreement.
 */
public class VerifyBAResponseVO {

    @Expose
    @SerializedName("billing_agreement_exist")
    private String billingAgreementExist;

    public String getBillingAgreementExist() {
        return billingAgreementExist;
    }
}
