package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GET v1/wallet/topup-users: the wallet user's name and phone number.
 */
public class UserDetailsVO {

    @Expose
    @SerializedName("name")
    private Name name;
    @Expose
    @SerializedName("phone_number")
    private PhoneNumber phoneNumber;

    public Name getName() {
        return name;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
