/*
 * Concrete two-factor method used as a one-time-code target. It is parsed with the base
 * TwoFaMethodPropertySet and can be rebuilt from a parcel through CREATOR.
 */
package com.paypal.android.foundation.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class TwoFaOtpTarget extends TwoFaMethod {
    public static final Parcelable.Creator<TwoFaOtpTarget> CREATOR = new Parcelable.Creator<TwoFaOtpTarget>() {
        public TwoFaOtpTarget createFromParcel(Parcel source) {
            // Delegates to the inherited static createFromParcel, naming this class as the type to
            // rebuild.
            return TwoFaOtpTarget.createFromParcel(source, TwoFaOtpTarget.class);
        }

        public TwoFaOtpTarget[] newArray(int size) {
            // Clamps a negative size to 0, so array creation never throws
            // NegativeArraySizeException.
            return new TwoFaOtpTarget[size < 0 ? 0 : size];
        }
    };

    protected TwoFaOtpTarget(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    protected Class propertySetClass() {
        // Reuses the base set, so this type parses only methodId and displayId.
        return TwoFaMethodPropertySet.class;
    }

    protected Class mutableObjectClass() {
        return null;
    }
}
