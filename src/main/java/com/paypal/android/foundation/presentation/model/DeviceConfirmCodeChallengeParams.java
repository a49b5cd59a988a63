/*
 * Wraps a device confirmation code challenge for its screen, adding the phone the code went to as
 * a PhoneNumber. Parceling is layered: the base ChallengeParams writes its fields first and this
 * class appends the phone after them. readFromParcel mirrors that by calling super before reading
 * the phone.
 */
package com.paypal.android.foundation.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.auth.model.DeviceConfirmCodeChallenge;
import com.paypal.android.foundation.presentation.views.ChallengeParams;

/**
 * Params for the device confirmation code screen: the phone the code was sent to.
 */
public class DeviceConfirmCodeChallengeParams extends ChallengeParams<DeviceConfirmCodeChallenge> {
    private PhoneNumber phoneNumber;

    public DeviceConfirmCodeChallengeParams(DeviceConfirmCodeChallenge challenge) {
        super(challenge);
        // A PhoneNumber is built only when the challenge has a number; otherwise phoneNumber stays
        // null and getPhoneNumber returns null. The country calling code is not checked, so it may
        // be null inside a non-null PhoneNumber.
        if (challenge.getPhoneNumber() != null) {
            phoneNumber = new PhoneNumber(challenge.getPhoneNumber(), challenge.getCountryCallingCode());
        }
    }

    public DeviceConfirmCodeChallengeParams(Parcel in) {
        super(in);
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable accepts a null phone and readParcelable then returns null, so the
        // no-number case survives a round trip.
        dest.writeParcelable(phoneNumber, flags);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // PhoneNumber's own loader is passed so its CREATOR can be found when the phone is read
        // back.
        phoneNumber = in.readParcelable(PhoneNumber.class.getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public DeviceConfirmCodeChallengeParams createFromParcel(Parcel source) {
            return new DeviceConfirmCodeChallengeParams(source);
        }

        public DeviceConfirmCodeChallengeParams[] newArray(int size) {
            return new DeviceConfirmCodeChallengeParams[size];
        }
    };
}
