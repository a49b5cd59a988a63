/*
 * Editable form of a government ID number with a type and a value. Reads, writes and parceling are
 * done by MutableDataObject through the property set named in propertySetClass.
 * immutableObjectClass names GovtIdNumberInfo as the read-only counterpart.
 */
package com.paypal.android.foundation.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.MutableDataObject;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

/**
 * Mutable counterpart of GovtIdNumberInfo. Its property set also serves GovtIdNumberInfo, so the
 * keys match GovtIdNumberInfoPropertySet.
 */
public class MutableGovtIdNumberInfo extends MutableDataObject<GovtIdNumberInfo, MutableGovtIdNumberInfo> {

    /**
     * Needed for Parcelable; it rebuilds instances through the Parcel constructor.
     */
    static public final Parcelable.Creator<MutableGovtIdNumberInfo> CREATOR = new Parcelable.Creator<MutableGovtIdNumberInfo>() {
        @Override
        public MutableGovtIdNumberInfo createFromParcel(Parcel in) {
            return new MutableGovtIdNumberInfo(in);
        }

        @Override
        public MutableGovtIdNumberInfo[] newArray(int size) {
            return new MutableGovtIdNumberInfo[size];
        }
    };

    /**
     * The base class builds this object's properties from this set.
     */
    @Override
    protected Class propertySetClass() {
        return MutableGovtIdNumberInfoPropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return GovtIdNumberInfo.class;
    }

    public MutableGovtIdNumberInfo() {
        super();
    }

    /**
     * Starts from the values of an existing immutable instance.
     */
    public MutableGovtIdNumberInfo(GovtIdNumberInfo govtIdNumberInfo) {
        super(govtIdNumberInfo);
    }

    public MutableGovtIdNumberInfo(MutableGovtIdNumberInfo copiedObject) {
        super(copiedObject);
    }

    public MutableGovtIdNumberInfo(Parcel in) {
        super(in);
    }

    /**
     * Returns the type of the government issued identification number.
     */
    public GovtIdNumberType.Type getType() {
        // Read from the "type" key, where the translator has already turned the raw string into a
        // Type.
        return (GovtIdNumberType.Type) getObject(MutableGovtIdNumberInfoPropertySet.KEY_GovtIdNumberInfo_type);
    }

    static public class MutableGovtIdNumberInfoPropertySet extends PropertySet {
        static public final String KEY_GovtIdNumberInfo_type = "type";
        static public final String KEY_GovtIdNumberInfo_value = "value";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The type is required and is converted through GovtIdNumberTypePropertyTranslator.
            addProperty(Property.translatorProperty(KEY_GovtIdNumberInfo_type, new GovtIdNumberTypePropertyTranslator(), PropertyTraits.traits().required(), null));
            // The value is required and marked sensitive in its traits.
            addProperty(Property.stringProperty(KEY_GovtIdNumberInfo_value, PropertyTraits.traits().required().sensitive(), null));
        }
    }
}
