/*
 * Mutable phone number with two text parts. It is built empty for Gson or with both parts, and
 * either part can be replaced later.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A phone number as country calling code plus national number.
 */
public class PhoneNumber {

    @Expose
    @SerializedName("country_code")
    private String countryCode;
    @Expose
    @SerializedName("national_number")
    private String nationalNumber;

    public PhoneNumber() {
    }

    /**
     * Country calling code comes first and national number second; swapping them would send each
     * under the other's key.
     */
    public PhoneNumber(String countryCode, String nationalNumber) {
        this.countryCode = countryCode;
        this.nationalNumber = nationalNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Values are stored as given; no digits or format are checked.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getNationalNumber() {
        return nationalNumber;
    }

    public void setNationalNumber(String nationalNumber) {
        this.nationalNumber = nationalNumber;
    }
}
