/*
 * Request body built by one of three constructors or by setters; any field left unset stays null.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of product-catalogs: the country, and optionally the phone number, the catalogue is asked for.
 */
public class ProductDetailsGetBody {

    @Expose
    @SerializedName("country_code")
    private String countryCode;
    @Expose
    @SerializedName("phone_number")
    private PhoneNumber phoneNumber;

    public ProductDetailsGetBody() {
    }

    /**
     * Sets the country only; the phone number stays null, for a catalogue asked for by country
     * alone.
     */
    public ProductDetailsGetBody(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Sets both parts at once, the same result as the one-argument constructor followed by
     * setPhoneNumber.
     */
    public ProductDetailsGetBody(String countryCode, PhoneNumber phoneNumber) {
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
