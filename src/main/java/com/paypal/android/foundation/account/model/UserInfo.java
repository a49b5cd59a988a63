/*
 * Holds the user information of a public identity result as a DataObject built either from JSON or
 * from a Parcel, with a property set that declares no properties of its own. CREATOR rebuilds
 * instances through the Parcel constructor, which hands the parcel to DataObject.
 */
package com.paypal.android.foundation.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * User information part of a public identity result (key "user_info").
 * Carried inside PublicIdentityResult, which parcels it with writeParcelable.
 */
public class UserInfo extends DataObject implements Parcelable {

    public UserInfo(JSONObject source, ParsingContext context) {
        super(source, context);
    }

    protected UserInfo(Parcel source) {
        super(source);
    }

    @Override
    protected Class propertySetClass() {
        return UserInfoPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android finds this field by the name CREATOR when unparceling, so it must stay public,
     * static and named so.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    static class UserInfoPropertySet extends PropertySet {
    }
}
