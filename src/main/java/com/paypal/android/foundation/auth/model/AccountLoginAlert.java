/*
 * Represents a login account-action alert that adds no properties of its own; it only gives the
 * type a constructor and a Parcelable CREATOR.
 */
package com.paypal.android.foundation.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class AccountLoginAlert extends AccountActionAlert {
    private static final DebugLogger logger = DebugLogger.getLogger(AccountLoginAlert.class);

    public AccountLoginAlert(JSONObject jSONObject, ParsingContext parsingContext) {
        super(jSONObject, parsingContext);
    }

    /**
     * Delegates to the inherited createFromParcel and passes this class as the type to rebuild.
     */
    public static final Parcelable.Creator<AccountLoginAlert> CREATOR = new Parcelable.Creator<AccountLoginAlert>() {
        @Override public AccountLoginAlert createFromParcel(Parcel source) {
            return AccountLoginAlert.createFromParcel(source, AccountLoginAlert.class);
        }

        @Override public AccountLoginAlert[] newArray(int size) {
            return new AccountLoginAlert[size];
        }
    };
}
