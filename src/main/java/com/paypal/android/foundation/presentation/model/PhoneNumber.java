/*
 * An immutable pair of national number and country calling code that can travel in a Parcel. Both
 * the Parcel constructor and writeToParcel use the order number, then code. toString joins the two
 * parts into international form.
 */
package com.paypal.android.foundation.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone number split into its national number and country calling code.
 */
public class PhoneNumber implements Parcelable {
    private final String number;
    private final String countryCallingCode;

    public PhoneNumber(String number, String countryCallingCode) {
        this.number = number;
        this.countryCallingCode = countryCallingCode;
    }

    protected PhoneNumber(Parcel in) {
        number = in.readString();
        countryCallingCode = in.readString();
    }

    public String getNumber() {
        return number;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }

    /**
     * International form, "+" calling code then national number.
     */
    @Override
    public String toString() {
        // Example: number "5551234" with calling code "1" gives "+15551234"; no separator is
        // added, and a null part is concatenated as the text "null".
        return "+" + countryCallingCode + number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(countryCallingCode);
    }

    public static final Parcelable.Creator<PhoneNumber> CREATOR = new Parcelable.Creator<PhoneNumber>() {
        @Override
        public PhoneNumber createFromParcel(Parcel in) {
            return new PhoneNumber(in);
        }

        @Override
        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };
}
