/*
 * Write-only request body filled through four setters before Gson serializes it; there are no
 * getters.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of an OTP confirmation: the code the user entered for the phone number.
 */
public class TopupOTPConfirmVO {

    @Expose
    @SerializedName("domain_id")
    private String domainId;
    @Expose
    @SerializedName("phone_number")
    private PhoneNumber phoneNumber;
    @Expose
    @SerializedName("pin")
    private String pin;
    /**
     * The onboard type is free text here; no list of allowed values is enforced.
     */
    @Expose
    @SerializedName("onboard_type")
    private String onboardType;

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * The pin is stored as text, so leading zeros such as "0042" stay intact.
     */
    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setOnboardType(String onboardType) {
        this.onboardType = onboardType;
    }
}
