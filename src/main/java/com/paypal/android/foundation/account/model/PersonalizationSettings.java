/*
 * Read-only model built from JSON through DataObject, with an empty property set and no mutable
 * counterpart. It implements Parcelable through CREATOR and the Parcel constructor so that it can
 * travel inside PublicIdentityResult.
 */
package com.paypal.android.foundation.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * Personalization settings of a public identity (key "personalization_settings").
 * Carried inside PublicIdentityResult, which parcels it with writeParcelable.
 */
public class PersonalizationSettings extends DataObject implements Parcelable {

    public PersonalizationSettings(JSONObject source, ParsingContext context) {
        super(source, context);
    }

    /**
     * Used by CREATOR to rebuild an instance from a Parcel.
     */
    protected PersonalizationSettings(Parcel source) {
        super(source);
    }

    @Override
    protected Class propertySetClass() {
        return PersonalizationSettingsPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Null means there is no mutable form of this object.
        return null;
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors in its parcel form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<PersonalizationSettings> CREATOR = new Creator<PersonalizationSettings>() {
        @Override
        public PersonalizationSettings createFromParcel(Parcel source) {
            return new PersonalizationSettings(source);
        }

        @Override
        public PersonalizationSettings[] newArray(int size) {
            return new PersonalizationSettings[size];
        }
    };

    /**
     * Adds no properties to those of the base PropertySet.
     */
    static class PersonalizationSettingsPropertySet extends PropertySet {
    }
}
