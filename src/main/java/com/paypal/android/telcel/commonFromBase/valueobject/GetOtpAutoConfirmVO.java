/*
 * Carries Gson-mapped strings for encryptedMsisdn, carrier name, country code, external customer
 * name and onboard type, plus a nested PhoneNumber. All fields start null through the implicit
 * no-arg constructor and are set one by one. The class overrides neither equals, hashCode nor
 * toString, so two instances with the same values are unequal, and an instance prints as class
 * name and hex hash code.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOtpAutoConfirmVO {

    /**
     * Held as the string it was given; this class neither encrypts nor decrypts it.
     */
    @Expose
    @SerializedName("encrypted_msisdn")
    private String encryptedMsisdn;
    @Expose
    @SerializedName("carrier_name")
    private String carrierName;
    @Expose
    @SerializedName("country_code")
    private String countryCode;
    @Expose
    @SerializedName("external_customer_name")
    private String externalCustomerName;
    /**
     * Gson matches fields by their SerializedName key, so the order of the fields and of their
     * accessors does not affect mapping.
     */
    @Expose
    @SerializedName("onboard_type")
    private String onboardType;
    /**
     * getPhoneNumber hands back this same nested instance, so changes made through it also change
     * this object.
     */
    @Expose
    @SerializedName("phone_number")
    private PhoneNumber phoneNumber;

    /**
     * 
     * @return
     *     The encryptedMsisdn
     */
    public String getEncryptedMsisdn() {
        return encryptedMsisdn;
    }

    /**
     * 
     * @param encryptedMsisdn
     *     The encrypted_msisdn
     */
    public void setEncryptedMsisdn(String encryptedMsisdn) {
        this.encryptedMsisdn = encryptedMsisdn;
    }

    /**
     * 
     * @return
     *     The carrierName
     */
    public String getCarrierName() {
        return carrierName;
    }

    /**
     * 
     * @param carrierName
     *     The carrier_name
     */
    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    /**
     * 
     * @return
     *     The countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * 
     * @param countryCode
     *     The country_code
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * 
     * @return
     *     The externalCustomerName
     */
    public String getExternalCustomerName() {
        return externalCustomerName;
    }

    /**
     * 
     * @param externalCustomerName
     *     The external_customer_name
     */
    public void setExternalCustomerName(String externalCustomerName) {
        this.externalCustomerName = externalCustomerName;
    }

    /**
     * 
     * @return
     *     The phoneNumber
     */
    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * 
     * @param phoneNumber
     *     The phone_number
     */
    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * 
     * @return
     *     The onboardType
     */
    public String getOnboardType() {
        return onboardType;
    }

    /**
     * 
     * @param onboardType
     *     The onboard_type
     */
    public void setOnboardType(String onboardType) {
        this.onboardType = onboardType;
    }

}
