/*
 * Carries a phone confirmation failure as a status code, a name and a message, all set by the
 * public constructor rather than parsed from JSON as the other models here are. getName and
 * getMessage return those values unchanged, and getTitle returns an empty string.
 */
package com.paypal.android.foundation.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.data.FailureMessageDataObject;
import com.paypal.android.foundation.core.model.IMutableDataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/*
 * Wraps an error of the phone confirmation process: its name, message and status code.
 */
public class PhoneConfirmationError extends FailureMessageDataObject {

    private final int statusCode;
    private final String errorMessage;
    private final String errorName;


    /**
     * No argument is checked, so a null name or message is stored and later returned as is.
     */
    public PhoneConfirmationError(int statusCode, String errorName, String errorMessage) {

        this.errorName = errorName;
        this.errorMessage = errorMessage;
        this.statusCode = statusCode;
    }

    public String getName() {
        return errorName;
    }

    @NonNull
    @Override
    public String getTitle() {
        // An empty string meets the @NonNull contract while no title is carried.
        return "";
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}

    @Override
    public PropertySet getPropertySet() {
        return null;
    }

    @Override
    public JSONObject serialize(ParsingContext parsingContext) {
          return null;
    }

    @Override
    public IMutableDataObject mutableCopy() {
        return null;
    }

    public static final Parcelable.Creator<PhoneConfirmationError> CREATOR = new Parcelable.Creator<PhoneConfirmationError>() {


        @Override
        public PhoneConfirmationError createFromParcel(Parcel source) { return null; }

        @Override
        public PhoneConfirmationError[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null, as
            // Parcelable.Creator expects.
            return new PhoneConfirmationError[size];
        }
    };
}
