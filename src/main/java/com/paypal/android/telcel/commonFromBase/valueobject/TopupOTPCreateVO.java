/*
 * Request body filled through setters; only the phone number can also be read back, through
 * getPhoneNumber.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of creating an OTP: the phone number the code is sent to.
 */
public class TopupOTPCreateVO {

    @Expose
    @SerializedName("domain_id")
    private String domainId;
    @Expose
    @SerializedName("external_customer_id")
    private String externalCustomerId;
    @Expose
    @SerializedName("phone_number")
    private PhoneNumber phoneNumber;
    /**
     * Locale here is the type in this package, not java.util.Locale, since no import names the
     * latter.
     */
    @Expose
    @SerializedName("locale")
    private Locale locale;

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setExternalCustomerId(String externalCustomerId) {
        this.externalCustomerId = externalCustomerId;
    }

    /**
     * Returns the same PhoneNumber object that was set, so changes made through its setters show
     * in this body.
     */
    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
}
