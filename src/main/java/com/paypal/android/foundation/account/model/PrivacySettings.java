package com.paypal.android.foundation.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * Privacy settings of a public identity (key "privacy_settings"). LocationComponent names the parts a
 * supported location format is made of.
 * Carried inside PublicIdentityResult, which parcels it with writeParcelable.
 */
public class PrivacySettings extends DataObject implements Parcelable {

    public PrivacySettings(JSONObject source, ParsingContext context) {
        super(source, context);
    }

    protected PrivacySettings(Parcel source) {
        super(source);
    }

    @Override
    protected Class propertySetClass() {
        return PrivacySettingsPropertySet.class;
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

    public static final Creator<PrivacySettings> CREATOR = new Creator<PrivacySettings>() {
        @Override
        public PrivacySettings createFromParcel(Parcel source) {
            return new PrivacySettings(source);
        }

        @Override
        public PrivacySettings[] newArray(int size) {
            return new PrivacySettings[size];
        }
    };

    /**
     * Parts of a location; entries that match no constant become UNKNOWN.
     */
    public enum LocationComponent {
        CITY,
        STATE,
        COUNTRY,
        UNKNOWN
    }

    static class PrivacySettingsPropertySet extends PropertySet {
    }
}
