/*
 * Describes a kind of phone, parsed from JSON into a name and a short name. The constructor reads
 * both through the inherited getString, using literal keys. PhoneTypePropertySet, a
 * NamedModelObjectPropertySet, is named as the property set and supplies PhoneType.Id, the class
 * that getUniqueId casts to. Phone holds one of these under its phoneType key.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PhoneType extends ModelObject<MutablePhoneType> implements Named {
    private String name;

    private String shortName;

    protected Class propertySetClass() {
        return PhoneTypePropertySet.class;
    }

    public Class mutableObjectClass() {
        return MutablePhoneType.class;
    }

    public Id getUniqueId() {
        return (Id) super.getUniqueId();
    }

    protected PhoneType(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        this.name = getString("name");
        this.shortName = getString("shortName");
    }

    public String getName() {
        return this.name;
    }

    public String getShortName() {
        return this.shortName;
    }

    public static class Id extends UniqueId {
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
