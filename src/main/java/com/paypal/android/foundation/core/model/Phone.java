/*
 * Holds one phone entry parsed from JSON. The constructor copies six values out of the parsed
 * object through the inherited getters, using the keys PhonePropertySet defines, so each getter
 * just returns a stored field. PhonePropertySet supplies the property definitions and names
 * Phone.Id as the id class. The phone type arrives as a nested PhoneType model object.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Phone extends ModelObject<MutablePhone> {
    private String phoneNumber;

    private PhoneType phoneType;

    private String countryCallingCode;

    private boolean linked;

    private boolean primary;

    private boolean confirmed;

    protected Phone(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        this.phoneNumber = getString(PhonePropertySet.KeyPhoneNumber);
        this.phoneType = (PhoneType) getObject(PhonePropertySet.KeyPhoneType);
        this.countryCallingCode = getString(PhonePropertySet.KeyCountryCode);
        this.linked = getBoolean(PhonePropertySet.KeyLinked);
        this.primary = getBoolean(PhonePropertySet.KeyPrimary);
        // This key is a literal rather than a constant; it matches the literal "confirmed" key in
        // PhonePropertySet, so renaming only one of them would break the pairing.
        this.confirmed = getBoolean("confirmed");
    }

    protected Class propertySetClass() {
        return PhonePropertySet.class;
    }

    public Class mutableObjectClass() {
        return MutablePhone.class;
    }

    /**
     * The cast relies on the id being the Phone.Id class that PhonePropertySet.uniqueIdClass
     * names.
     */
    public Id getUniqueId() {
        return (Id) super.getUniqueId();
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public PhoneType getPhoneType() {
        return this.phoneType;
    }

    public String getCountryCallingCode() {
        return this.countryCallingCode;
    }

    public boolean isLinked() {
        return this.linked;
    }

    public boolean isPrimary() {
        return this.primary;
    }

    public boolean isConfirmed() {
        return this.confirmed;
    }

    public static class Id extends UniqueId {
        /**
         * Android's Parcelable convention reads this static CREATOR to rebuild Id instances from a
         * Parcel and to allocate arrays of them.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator<Id>() {
            public Id createFromParcel(Parcel pIn) {
                return new Id(pIn);
            }

            public Id[] newArray(int pCount) {
                return new Id[pCount];
            }
        };

        protected Id(String pValue) {
            super(pValue);
        }

        public Id(Parcel pIn) {
            super(pIn);
        }
    }
}
