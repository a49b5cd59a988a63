/*
 * Carries one flag telling whether the party is a registered charity, read from the
 * "registered_charity" JSON key and also passed through Android parcels. writeToParcel stores the
 * flag as a single byte. setMembersAndPropertySet reads that byte back into both the field and the
 * property set, so a parcelled copy answers isRegisteredCharity the same way as the parsed
 * original.
 */
package com.paypal.android.foundation.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Charity information.
 */
public class CharityInfo extends DataObject implements Parcelable {

    private boolean registeredCharity;

    public CharityInfo(JSONObject json, ParsingContext context) {
        super(json, context);
        registeredCharity = this.getBoolean("registered_charity");
    }

    @Override
    protected Class propertySetClass() {
        return CharityInfoPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public boolean isRegisteredCharity() {
        return registeredCharity;
    }

    @Override
    protected void setMembersAndPropertySet(Parcel in) {
        // Only a byte of 1 gives true; the writer emits 1 for true and 0 for false, so the round
        // trip keeps the value.
        registeredCharity = (in.readByte() == 1);
        // The property is updated along with the field so that both views of the object agree
        // after unparcelling.
        this.getPropertySet().getProperty("registered_charity").setObject(registeredCharity);
    }

    static class CharityInfoPropertySet extends PropertySet {

        private CharityInfoPropertySet() {}

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.booleanProperty("registered_charity", PropertyTraits.traits().optional().sensitive(), null));
        }
    }

    protected CharityInfo(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This single byte is the whole parcel payload and must stay in step with the read in
        // setMembersAndPropertySet.
        parcel.writeByte((byte) (registeredCharity ? 1 : 0));
    }

    public static final Parcelable.Creator<CharityInfo> CREATOR = new Parcelable.Creator<CharityInfo>() {
        @Override
        public CharityInfo createFromParcel(Parcel in) {
            return new CharityInfo(in);
        }

        @Override
        public CharityInfo[] newArray(int size) {
            return new CharityInfo[size];
        }
    };
}
