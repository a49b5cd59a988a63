/*
 * Holds one set of sign-in credentials, tagged with one of six types, where each static factory
 * sets the type and only the fields that type uses. The factories check their inputs before
 * building. isComplete later checks, per type, that the required fields are present. toString
 * prints only that type's fields and passes sensitive ones through DebugLogger.redactValue.
 * writeToParcel and readFromParcel share one fixed field order, and the copy constructor, equals
 * and hashCode cover all twelve fields.
 */
package com.paypal.android.foundation.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.PhoneNumberValidator;

import java.util.Arrays;

/**
 * Extensible object for encapsulating user authentication credentials.
 */
public class AccountCredentials implements Parcelable {

    /**
     * Delegates to a new PhoneNumberValidator on each call and returns its verdict. isComplete
     * uses it as the only check for PHONE_PASSWORD credentials.
     */
    public static boolean isUsernameAPhoneNumber(@NonNull String username){
        PhoneNumberValidator phoneNumberValidator = new PhoneNumberValidator();
        return phoneNumberValidator.isValidObject(username, null);
    }

    /**
     * Each constant's ordinal is written to parcels and mapped back by position, so reordering or
     * inserting constants changes how parcels are read.
     */
    public enum Type {

        /** The credential type is an email address and a password. */
        EMAIL_PASSWORD,

        /** The credential type is a country code, phone number and pin.*/
        PHONE_PIN,

        /** The credential type is a phone number and a password */
        PHONE_PASSWORD,

        /** The credential type is Fast Identity Online Biometric */
        FIDO_BIOMETRIC,

        /** Partner specific PIN */
        PARTNER_PIN,

        /** Biometric bind token **/
        NATIVE_BIOMETRIC
    }

    /** The type of credential held by this instance. */
    private Type type;

    /** Use-only with EMAIL_PASSWORD type credentials. */
    private String username;

    /** Used only with EMAIL_PASSWORD or PHONE_PASSWORD type credentials. */
    private String password;

    /** Used with the PHONE_PIN type credential; phone is also used with PHONE_PASSWORD. */
    private String countryCode;
    private String phone;
    /**
     * Set only by the PHONE_PIN factory.
     */
    private String pin;

    /** Biometric credential */
    private String mBiometricMessage;
    /**
     * Set by both FIDO factories; hasBiometric requires it to be non-empty along with the message.
     */
    private String mBiometricProtocol;

    /** Partner credential */
    private String partnerCredential;
    /**
     * Both partner fields must be non-empty for hasPartnerPin to pass.
     */
    private String partnerName;
    /**
     * Not checked by hasPartnerPin, so it may be null or empty on a complete PARTNER_PIN instance.
     */
    private String partnerOtp;

    /**
     * Used only by NATIVE_BIOMETRIC; completeness needs it to be non-empty.
     */
    private String userBindToken;

    /**
     * Protected c'tor. Instances should be allocated using the factory methods.
     */
    protected AccountCredentials() {
    }


    /**
     * Copy constructor.
     */
    public AccountCredentials(@NonNull AccountCredentials accountCredentials) {
        // Copies every field through its getter, so any new field must also be added here, in both
        // parcel methods, in equals and in hashCode.
        CommonContracts.requireNonNull(accountCredentials);
        this.mBiometricMessage = accountCredentials.getBiometricMessage();
        this.mBiometricProtocol = accountCredentials.getBiometricProtocol();
        this.partnerCredential = accountCredentials.getPartnerCredential();
        this.partnerName = accountCredentials.getPartnerName();
        this.partnerOtp = accountCredentials.getPartnerOtp();
        this.password = accountCredentials.getPassword();
        this.phone = accountCredentials.getPhone();
        this.pin = accountCredentials.getPin();
        this.type = accountCredentials.getType();
        this.userBindToken = accountCredentials.getUserBindToken();
        this.username = accountCredentials.getUsername();
        this.countryCode = accountCredentials.getCountryCode();
    }

    /** Allocates and returns a new instance with EMAIL_PASSWORD type credentials. */
    public static AccountCredentials createCredentialsWithEmailPassword(String email,
                                                                        String password) {
        // Both values go through CommonContracts before any instance is allocated.
        CommonContracts.requireNonEmptyString(email);
        CommonContracts.requireNonEmptyString(password);

        AccountCredentials accountCredentials = new AccountCredentials();
        accountCredentials.type = Type.EMAIL_PASSWORD;
        accountCredentials.username = email;
        accountCredentials.password = password;

        return accountCredentials;
    }


    /** Allocates and returns a new instance with PHONE_PASSWORD type credentials. */
    public static AccountCredentials createCredentialsWithPhonePassword(@NonNull String phoneNumber,
                                                                        @NonNull String password) {
        CommonContracts.requireNonEmptyString(phoneNumber);
        CommonContracts.requireNonEmptyString(password);

        AccountCredentials accountCredentials = new AccountCredentials();
        // The number is stored in phone, not username, and countryCode stays null for this type.
        accountCredentials.type = Type.PHONE_PASSWORD;

        accountCredentials.phone = phoneNumber;
        accountCredentials.password = password;

        return accountCredentials;
    }

    /**
     * Allocates and returns a new instance with PHONE_PIN type credentials.
     *
     * @param countryCodeAsISO2 The country code.
     * @param phoneNumber       The phone number.
     * @param pin               The pin associated with the phone number.
     */
    public static AccountCredentials createCredentialsWithPhonePin(String countryCodeAsISO2,
                                                                   String phoneNumber,
                                                                   String pin) {
        CommonContracts.requireNonEmptyString(countryCodeAsISO2);
        CommonContracts.requireNonEmptyString(phoneNumber);
        CommonContracts.requireNonEmptyString(pin);

        AccountCredentials accountCredentials = new AccountCredentials();
        accountCredentials.type = Type.PHONE_PIN;
        // The country code is stored exactly as given, with no format check beyond non-empty.
        accountCredentials.countryCode = countryCodeAsISO2;
        accountCredentials.phone = phoneNumber;
        accountCredentials.pin = pin;
        return accountCredentials;
    }

    /**
     * Reads the message and protocol from the provider, then checks them after assignment, so the
     * check applies to what the provider returned.
     */
    public static AccountCredentials createCredentialsWithFido(BiometricTransactionProvider
                                                                           biometricTransactionProvider) {
        CommonContracts.requireNonNull(biometricTransactionProvider);

        AccountCredentials accountCredentials = new AccountCredentials();
        accountCredentials.type = Type.FIDO_BIOMETRIC;
        accountCredentials.mBiometricMessage = biometricTransactionProvider
                .getBiometricMessage();

        accountCredentials.mBiometricProtocol = biometricTransactionProvider
                .getBiometricProtocol();
        CommonContracts.requireNonEmptyString(accountCredentials.mBiometricMessage);
        CommonContracts.requireNonEmptyString(accountCredentials.mBiometricProtocol);
        return accountCredentials;
    }

    /**
     * Parameters are protocol first, then message, while the checks run on the message first.
     */
    public static AccountCredentials createCredentialsWithFido(String biometricProtocol,
                                                               String biometricMessage) {
        CommonContracts.requireNonEmptyString(biometricMessage);
        CommonContracts.requireNonEmptyString(biometricProtocol);

        AccountCredentials accountCredentials = new AccountCredentials();
        accountCredentials.type = Type.FIDO_BIOMETRIC;
        accountCredentials.mBiometricMessage = biometricMessage;
        accountCredentials.mBiometricProtocol = biometricProtocol;
        return accountCredentials;
    }

    public static AccountCredentials createCredentialsWithPartnerPin(String partnerCredential,
                                                                     String partnerName,
                                                                     String partnerOtp) {
        CommonContracts.requireNonEmptyString(partnerCredential);
        CommonContracts.requireNonEmptyString(partnerName);
        // The one-time code goes through requireAny instead of the non-empty check applied to the
        // other two arguments.
        CommonContracts.requireAny(partnerOtp);

        AccountCredentials accountCredentials = new AccountCredentials();
        accountCredentials.type = Type.PARTNER_PIN;
        accountCredentials.partnerCredential = partnerCredential;
        accountCredentials.partnerName = partnerName;
        accountCredentials.partnerOtp = partnerOtp;
        return accountCredentials;
    }

    @NonNull
    public static AccountCredentials createCredentialsWithNativeBiometric(@NonNull String userBindToken) {
        // The factory for NATIVE_BIOMETRIC requires a non-empty bind token; no other field is set.
        CommonContracts.requireNonEmptyString(userBindToken);

        AccountCredentials accountCredentials = new AccountCredentials();
        accountCredentials.type = Type.NATIVE_BIOMETRIC;
        accountCredentials.userBindToken = userBindToken;
        return accountCredentials;
    }

    /**
     * True if this instance has a non-empty username and password.
     */
    private boolean hasUsernamePassword() {
        // Example: username "a" with password "" gives false, because each string must be non-null
        // and longer than zero.
        return (username != null && username.length() > 0 && password != null && password.length() > 0);
    }

    /**
     * True if this instance has a non-empty country code, phone and pin.
     */
    private boolean hasCountryPhonePin() {
        // All three PHONE_PIN fields must be non-null and non-empty; one empty pin makes it false.
        return (countryCode != null && countryCode.length() > 0 &&
                phone != null && phone.length() > 0 &&
                pin != null && pin.length() > 0);
    }

    /**
     * Both the message and the protocol must be present.
     */
    private boolean hasBiometric() {
        return (mBiometricMessage != null && mBiometricMessage.length() > 0 &&
                mBiometricProtocol != null && mBiometricProtocol.length() > 0);
    }

    /**
     * Checks only the credential and the name; partnerOtp is left out.
     */
    private boolean hasPartnerPin() {
        return (partnerCredential != null && partnerCredential.length() > 0 &&
                partnerName != null && partnerName.length() > 0);
    }

    private boolean hasUserBindToken() {
        return !TextUtils.isEmpty(userBindToken);
    }

    /**
     * True if this instance has all the fields to complete a request.
     */
    public boolean isComplete() {
        // Precondition: type must be non-null. The protected constructor leaves it null, and
        // switching on a null enum throws NullPointerException.
        boolean isComplete = false;

        switch (type) {
            case EMAIL_PASSWORD:
                isComplete = hasUsernamePassword();
                break;
            case PHONE_PASSWORD:
                // For PHONE_PASSWORD the result depends only on the phone passing the validator;
                // the password is not checked here.
                isComplete = isUsernameAPhoneNumber(phone);
                break;
            case PHONE_PIN:
                isComplete = hasCountryPhonePin();
                break;
            case FIDO_BIOMETRIC:
                isComplete = hasBiometric();
                break;
            case PARTNER_PIN:
                isComplete = hasPartnerPin();
                break;
            case NATIVE_BIOMETRIC:
                isComplete = hasUserBindToken();
                break;
        }

        return isComplete;
    }

    /**
     * Null-tolerant form: a null argument gives false instead of throwing.
     */
    public static boolean isComplete(AccountCredentials accountCredentials) {
        return accountCredentials != null && accountCredentials.isComplete();
    }

    /**
     * Dump this object to a string.
     */
    @Override
    public String toString() {
        // Each case prints only its type's fields, with values passed through redactValue, except
        // the country code and partner name. For example, EMAIL_PASSWORD gives "AccountCredentials
        // {username: …, password: …}". The biometric protocol is never printed. A null type throws
        // here, as it does in isComplete.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("AccountCredentials {");
        switch (type) {
            case EMAIL_PASSWORD:
                strBuilder.append("username: ").append(DebugLogger.redactValue(getUsername())).append(", password: ").append(DebugLogger.redactValue(getPassword()));
                break;
            case PHONE_PASSWORD:
                strBuilder.append("phoneNumber: ").append(DebugLogger.redactValue(getPhone())).append(", password: ").append(DebugLogger.redactValue(getPassword()));
                break;
            case PHONE_PIN:
                strBuilder.append("country: ").append(getCountryCode()).append(", phone: ")
                        .append(DebugLogger.redactValue(getPhone())).append(", pin: ").append(DebugLogger.redactValue(getPin()));
                break;
            case FIDO_BIOMETRIC:
                strBuilder.append("biometricMessage: ").append(DebugLogger.redactValue(getBiometricMessage()));
                break;
            case PARTNER_PIN:
                strBuilder.append("partnerName: ").append(getPartnerName()).append(", partnerCredential: ")
                        .append(DebugLogger.redactValue(getPartnerCredential())).append(", otp: ")
                        .append(DebugLogger.redactValue(getPartnerOtp()));
                break;
            case NATIVE_BIOMETRIC:
                strBuilder.append("userBindToken: ").append(DebugLogger.redactValue(getUserBindToken()));
                break;
        }
        strBuilder.append("}");
        return strBuilder.toString();
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getPin() {
        return pin;
    }

    public String getBiometricMessage() {
        return mBiometricMessage;
    }

    public String getBiometricProtocol() {
        return mBiometricProtocol;
    }

    public String getPartnerCredential() {
        return partnerCredential;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public String getPartnerOtp() {
        return partnerOtp;
    }

    @Nullable
    public String getUserBindToken() {
        return userBindToken;
    }

    public Type getType() {
        return type;
    }

    /**
     * @see Parcelable#describeContents
     */
    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so the Parcelable contract
        // expects 0.
        return 0;
    }

    /**
     * @see Parcelable#writeToParcel
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The ordinal goes first, then eleven strings; readFromParcel must read them back in
        // exactly this order.
        out.writeInt(type.ordinal());
        out.writeString(username);
        out.writeString(password);
        out.writeString(countryCode);
        out.writeString(phone);
        out.writeString(pin);
        out.writeString(mBiometricMessage);
        out.writeString(mBiometricProtocol);
        out.writeString(partnerCredential);
        out.writeString(partnerName);
        out.writeString(partnerOtp);
        out.writeString(userBindToken);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<AccountCredentials> CREATOR =
            new Parcelable.Creator<AccountCredentials>() {
                public AccountCredentials createFromParcel(Parcel in) {
                    return readFromParcel(in);
                }

                public AccountCredentials[] newArray(int size) {
                    return new AccountCredentials[size];
                }
            };

    /**
     * Support for parcelling.
     */
    private static AccountCredentials readFromParcel(Parcel in) {
        // Always builds a plain AccountCredentials through the protected constructor, whatever the
        // runtime class was when written.
        AccountCredentials me = new AccountCredentials();
        // Maps the ordinal back by position in values(), which relies on the enum order being
        // unchanged between writing and reading.
        me.type = Type.values()[in.readInt()];
        me.username = in.readString();
        me.password = in.readString();
        me.countryCode = in.readString();
        me.phone = in.readString();
        me.pin = in.readString();
        me.mBiometricMessage = in.readString();
        me.mBiometricProtocol = in.readString();
        me.partnerCredential = in.readString();
        me.partnerName = in.readString();
        me.partnerOtp = in.readString();
        me.userBindToken = in.readString();
        return me;
    }

    @Override
    public boolean equals(Object o) {
        // Uses an exact class match, so a subclass instance never equals a plain
        // AccountCredentials, even with identical fields. The fields are then compared one by one,
        // stopping at the first mismatch.
        boolean isEquals;

        if (this == o) {
            isEquals = true;
        } else if (o == null || AccountCredentials.class != o.getClass()) {
            isEquals = false;
        } else {
            AccountCredentials that = (AccountCredentials) o;

            // Each branch is a null-safe comparison: two nulls match, while null against a value
            // is a mismatch.
            if (countryCode != null ? !countryCode.equals(that.countryCode) : that.countryCode != null) {
                isEquals = false;
            } else if (mBiometricMessage != null ? !mBiometricMessage.equals(that.mBiometricMessage) : that.mBiometricMessage != null) {
                isEquals = false;
            } else
                if (mBiometricProtocol != null ? !mBiometricProtocol.equals(that.mBiometricProtocol) : that.mBiometricProtocol != null) {
                    isEquals = false;
                } else
                    if (partnerCredential != null ? !partnerCredential.equals(that.partnerCredential) : that.partnerCredential != null) {
                        isEquals = false;
                    } else
                        if (partnerName != null ? !partnerName.equals(that.partnerName) : that.partnerName != null) {
                            isEquals = false;
                        } else
                            if (partnerOtp != null ? !partnerOtp.equals(that.partnerOtp) : that.partnerOtp != null) {
                                isEquals = false;
                            } else
                                if (password != null ? !password.equals(that.password) : that.password != null) {
                                    isEquals = false;
                                } else
                                    if (phone != null ? !phone.equals(that.phone) : that.phone != null) {
                                        isEquals = false;
                                    } else
                                        if (pin != null ? !pin.equals(that.pin) : that.pin != null) {
                                            isEquals = false;
                                        } else
                                            if (type != that.type) {
                                                isEquals = false;
                                            } else
                                                if (username != null ? !username.equals(that.username) : that.username != null) {
                                                    isEquals = false;
                                                } else isEquals = userBindToken != null ? userBindToken.equals(that.userBindToken) : that.userBindToken == null;
        }

        return isEquals;
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so equal instances get equal hashes;
        // null entries contribute 0.
        return Arrays.hashCode(new Object[]{type, username, password, countryCode, phone, pin,
                mBiometricMessage, mBiometricProtocol, partnerCredential, partnerName, partnerOtp,
                userBindToken});
    }

}
