/*
 * Decides which login alternatives a login screen shows, as five flags fixed when the object is
 * built from a LoginTypesEnum. Some flags are fixed per type; others are read once from the
 * remembered PIN and biometric state, so later state changes do not update an existing instance.
 * The object is Parcelable, and the Parcel constructor must read the flags in the same order
 * writeToParcel writes them.
 */
package com.paypal.android.foundation.presentation.Utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentation.state.LoginTypesEnum;

public class LoginOptionAttributes implements Parcelable {
    public static final String LOGIN_OPTION_ATTRIBUTES = "login_option_attributes";
    private boolean mShowLoginWithPinOption;
    private boolean mShowLoginWithPasswordOption;
    private boolean mShowSwitchUserOption;
    private boolean mShowForgotPasswordOption;
    private boolean mShowLoginWithFingerprintOption;

    public LoginOptionAttributes(LoginTypesEnum loginTypesEnum) {
        // A value with no case leaves all five flags false, and a null argument throws
        // NullPointerException, because switch on an enum dereferences it.
        switch (loginTypesEnum) {
            case EMAIL_PASSWORD_LOGIN_TYPE:
                setAttributesForEmailPasswordLoginView();
                break;
            case PHONE_PASSWORD_LOGIN_TYPE:
                setAttributesForPhonePasswordLoginView();
                break;
            case PIN_LOGIN_TYPE:
                setAttributesForPinLoginView();
                break;
            case FINGERPRINT_LOGIN_TYPE:
                setAttributesForFingerprintLoginView();
                break;
        }
    }

    /**
     * The PIN screen hides forgot-password and offers the password option; fingerprint shows only
     * when biometric login is enrolled.
     */
    private void setAttributesForPinLoginView() {
        mShowLoginWithPasswordOption = true;
        mShowLoginWithPinOption = true;
        mShowForgotPasswordOption = false;
        mShowLoginWithFingerprintOption = AuthRememberedStateManager.getInstance().getBiometricUserState().hasEnrolled();
        mShowSwitchUserOption = true;
    }

    /**
     * The phone-password view never offers PIN, whatever the stored PIN state.
     */
    private void setAttributesForPhonePasswordLoginView() {
        mShowLoginWithPasswordOption = true;
        mShowLoginWithPinOption = false;
        mShowLoginWithFingerprintOption = AuthRememberedStateManager.getInstance().getBiometricUserState().hasEnrolled();
        mShowForgotPasswordOption = true;
        mShowSwitchUserOption = true;
    }

    /**
     * PIN is offered only when the remembered PIN state reports PIN login as applicable.
     */
    private void setAttributesForEmailPasswordLoginView() {
        mShowLoginWithPasswordOption = true;
        mShowLoginWithPinOption = AuthRememberedStateManager.getInstance().getPinUserState().getPinLoginApplicable();
        mShowLoginWithFingerprintOption = AuthRememberedStateManager.getInstance().getBiometricUserState().hasEnrolled();
        mShowForgotPasswordOption = true;
        mShowSwitchUserOption = true;
    }

    /**
     * Fingerprint is shown even here, where it is the current login type; password and switch-user
     * are true for all four login types.
     */
    private void setAttributesForFingerprintLoginView() {
        mShowLoginWithPasswordOption = true;
        mShowLoginWithPinOption = AuthRememberedStateManager.getInstance().getPinUserState().getPinLoginApplicable();
        mShowLoginWithFingerprintOption = true;
        mShowForgotPasswordOption = true;
        mShowSwitchUserOption = true;
    }

    public boolean isShowLoginWithPinOption() {
        return mShowLoginWithPinOption;
    }

    public boolean isShowLoginWithFingerprintOption() {
        return mShowLoginWithFingerprintOption;
    }

    public boolean isShowLoginWithPasswordOption() {
        return mShowLoginWithPasswordOption;
    }

    public boolean isShowSwitchUserOption() {
        return mShowSwitchUserOption;
    }

    public boolean isShowForgotPasswordOption() {
        return mShowForgotPasswordOption;
    }


    /**
     * Restores the flags without querying remembered state, so a round trip keeps the values
     * computed by the sender.
     */
    private LoginOptionAttributes(Parcel in) {
        mShowLoginWithPinOption = in.readByte() != 0;
        mShowLoginWithPasswordOption = in.readByte() != 0;
        mShowSwitchUserOption = in.readByte() != 0;
        mShowForgotPasswordOption = in.readByte() != 0;
        mShowLoginWithFingerprintOption = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LoginOptionAttributes> CREATOR = new Parcelable.Creator<LoginOptionAttributes>() {
        @Override
        public LoginOptionAttributes createFromParcel(Parcel in) {
            return new LoginOptionAttributes(in);
        }

        @Override
        public LoginOptionAttributes[] newArray(int size) {
            return new LoginOptionAttributes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One byte per flag, 1 for true, written in the same order the Parcel constructor reads them;
     * reordering only one side swaps flags after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mShowLoginWithPinOption ? 1 : 0));
        dest.writeByte((byte) (mShowLoginWithPasswordOption ? 1 : 0));
        dest.writeByte((byte) (mShowSwitchUserOption ? 1 : 0));
        dest.writeByte((byte) (mShowForgotPasswordOption ? 1 : 0));
        dest.writeByte((byte) (mShowLoginWithFingerprintOption ? 1 : 0));
    }
}
