/*
 * FailureMessage for authentication failures, backed entirely by one FailureCode constant. The
 * kind, title, message and suggestion getters delegate to that constant, the error code is its
 * enum name, and the button labels are fixed strings. Parceling writes only the name, and reading
 * maps it back with valueOf, so the texts themselves never travel in the parcel.
 */
package com.paypal.android.foundation.auth.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.message.FailureMessage;

public class AuthClientMessage implements FailureMessage {


    /**
     * Each constant carries its own display texts; all three use Kind.Unknown, so getKind does not
     * tell the codes apart and callers compare the constant or its name instead.
     */
    public enum FailureCode {
        AUTH_FAILURE_UNKNOWN(Kind.Unknown, "Unknown", "Unknown failure",
                "This is a fatal failure and should be investigated."),

        AUTH_FAILURE_USER_PREVIEW(Kind.Unknown, "Account Preview", "Failed due to user preview state",
                "User preview state may be expected so this may be a valid failure."),

        AUTH_FAILURE_INVALID_UAT(Kind.Unknown, "Invalid Access Token", "Access token requested is not in a valid state",
                "User access token requested may have failed, investigate the login or current state of the Token.");

        private Kind mKind;
        private String mTitle;
        private String mMessage;
        private String mSuggestion;

        /**
         * Title, message and suggestion must be non-empty, checked through CommonContracts when
         * each constant is built; kind gets no check here.
         */
        FailureCode(@NonNull Kind kind, @NonNull String title, @NonNull String message, @NonNull String suggestion) {
            CommonContracts.requireNonEmptyString(title);
            CommonContracts.requireNonEmptyString(message);
            CommonContracts.requireNonEmptyString(suggestion);

            mKind = kind;
            mTitle = title;
            mMessage = message;
            mSuggestion = suggestion;
        }

        public Kind getKind() {
            return mKind;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getMessage() {
            return mMessage;
        }

        public String getSuggestion() {
            return mSuggestion;
        }

        @Override
        public String toString() {
            return "FailureCode {" +
                    "Kind=" + mKind +
                    ", Title='" + mTitle + '\'' +
                    ", Message='" + mMessage + '\'' +
                    ", Suggestion='" + mSuggestion + '\'' +
                    '}';
        }
    }


    private FailureCode mAuthFailureCode;

    /**
     * Leaves the code unset; the getters dereference it, so a usable instance gets its code from
     * the public constructor or from a parcel.
     */
    private AuthClientMessage() {
    }

    public AuthClientMessage(FailureCode authFailureCode) {
        mAuthFailureCode = authFailureCode;
    }


    @Override
    public Kind getKind() {
        return mAuthFailureCode.getKind();
    }

    @NonNull
    @Override
    public String getTitle() {
        return mAuthFailureCode.getTitle();
    }

    @NonNull
    @Override
    public String getMessage() {
        return mAuthFailureCode.getMessage();
    }

    @Override
    public String getSuggestion() {
        return mAuthFailureCode.getSuggestion();
    }

    /**
     * Returns the constant's name, for example AUTH_FAILURE_INVALID_UAT, which is also the value
     * writeToParcel stores.
     */
    @Override
    public String getErrorCode() {
        return mAuthFailureCode.name();
    }

    /**
     * No allow label; the other four labels are fixed English strings.
     */
    @Override
    public String getAllow() {
        return null;
    }

    @Override
    public String getDeny() {
        return "Deny";
    }

    @Override
    public String getRetry() {
        return "Retry";
    }

    @Override
    public String getCancel() {
        return "Cancel";
    }

    @Override
    public String getDismiss() {
        return "Dismiss";
    }

    @Override
    public String toString() {
        return "AuthClientMessage {" +
                "mAuthFailureCode=" + mAuthFailureCode.name() + "Details=" + mAuthFailureCode.toString() +
                '}';
    }

    /**
     * Two messages are equal when they hold the same FailureCode constant; enum identity makes ==
     * sufficient.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AuthClientMessage that = (AuthClientMessage) o;

        return mAuthFailureCode == that.mAuthFailureCode;
    }

    @Override
    public int hashCode() {
        return mAuthFailureCode != null ? mAuthFailureCode.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the enum name is written, matching the single readString in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAuthFailureCode.name());
    }

    public static final Parcelable.Creator<AuthClientMessage> CREATOR = new Parcelable.Creator<AuthClientMessage>() {
        @Override
        public AuthClientMessage createFromParcel(Parcel in) {
            return new AuthClientMessage(in);
        }

        @Override
        public AuthClientMessage[] newArray(int capacity) {
            return new AuthClientMessage[capacity];
        }
    };

    /**
     * Restores the code from its name; a name that matches no current constant yields
     * AUTH_FAILURE_UNKNOWN instead of an exception.
     */
    private AuthClientMessage(Parcel in) {
        try {
            mAuthFailureCode = FailureCode.valueOf(in.readString());
        } catch (IllegalArgumentException exception) {
            mAuthFailureCode = FailureCode.AUTH_FAILURE_UNKNOWN;
        }
    }

}
