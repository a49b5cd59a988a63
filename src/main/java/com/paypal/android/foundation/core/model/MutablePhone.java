/*
 * Mutable, parcelable phone record keyed by Phone.Id, whose fields live in the superclass property
 * store under the string keys declared in MutablePhonePropertySet. When state is assigned from
 * another property set, the phone type is always stored as a MutablePhoneType: either a mutable
 * copy of the incoming PhoneType, or a new one named UNKNOWN. Accessors cast the stored values to
 * String, Boolean or MutablePhoneType, so the keys used here must match that property set.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;

public class MutablePhone extends MutableModelObject<Phone, MutablePhone> {

    public static final Parcelable.Creator<MutablePhone> CREATOR = new Parcelable.Creator<MutablePhone>() {

        @Override
        public MutablePhone createFromParcel(Parcel in) {
            return createTypedPhone(in);
        }

        @Override
        public MutablePhone[] newArray(int size) {
            return createTypedPhoneArray(size);
        }

        public MutablePhone createTypedPhone(Parcel in) {
            return new MutablePhone(in);
        }

        public MutablePhone[] createTypedPhoneArray(int size) {
            return new MutablePhone[size];
        }

    };

    //  Inflates this object from a Parcel
    public MutablePhone(Parcel in) {
        super(in);
    }

    /**
     * A freshly built phone stores false for "confirmed" and "linked", so isConfirmed and isLinked
     * have a Boolean to unbox on a new instance.
     */
    public MutablePhone() {
        super();
        setObject(false, "confirmed");
        setObject(false, "linked");
    }

    public MutablePhone(Phone object) {
        super(object);
    }

    public MutablePhone(MutablePhone object) {
        super(object);
    }

    @Override
    protected Class propertySetClass() {
        return MutablePhonePropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return Phone.class;
    }

    /**
     * Narrows the superclass id to Phone.Id, matching the id class that MutablePhonePropertySet
     * declares.
     */
    @Override
    public Phone.Id getUniqueId() {
        return (Phone.Id) super.getUniqueId();
    }

    /**
     * The superclass assigns the plain members first; the phoneType slot is then overwritten so
     * that it never holds an immutable PhoneType.
     */
    @Override
    protected void assignMembersFromPropertySet(PropertySet propertySet) {
        super.assignMembersFromPropertySet(propertySet);
        // The property comes from this object's own set, and its key is used to look up the
        // matching entry in the source set.
        Property phoneTypeProperty = getPropertySet().getProperty("phoneType");
        Property sourceProperty = propertySet.getProperty(phoneTypeProperty.getKey());
        if (sourceProperty != null) {
            Object value = sourceProperty.getObject();
            if (value instanceof PhoneType) {
                MutablePhoneType mutablePhoneType = ((PhoneType) (value)).mutableCopy();
                phoneTypeProperty.setObject(mutablePhoneType);
                return;
            }
        }

        // Reached when the source has no phoneType property, its value is null, or the value is
        // not a PhoneType. Example: a source whose phoneType is null ends up with a
        // MutablePhoneType named UNKNOWN.
        MutablePhoneType unknownType = new MutablePhoneType();
        unknownType.setName(MutablePhoneType.PhoneTypeName.UNKNOWN);
        phoneTypeProperty.setObject(unknownType);
    }

    //------------------------------------
    //  ACCESSORS
    //------------------------------------

    public String getPhoneNumber() {
        return (String) getObject("phoneNumber");
    }

    public void setPhoneNumber(String phoneNumber) {
        setObject(phoneNumber, "phoneNumber");
    }

    public boolean isLinked() {
        return (Boolean) getObject("linked");
    }

    public MutablePhoneType getPhoneType() {
        return (MutablePhoneType) getObject("phoneType");
    }

    public void setPhoneType(MutablePhoneType phoneType) {
        setObject(phoneType, "phoneType");
    }

    public void setPrimary(boolean primary) {
        setObject(primary, "primary");
    }

    /**
     * Null-tolerant, unlike isLinked and isConfirmed: a phone with no "primary" value reports
     * false.
     */
    public boolean isPrimary() {
        Boolean primary = (Boolean) getObject("primary");
        return primary != null && primary;
    }

    /**
     * The calling code is stored under the "countryCode" key, which MutablePhonePropertySet marks
     * as required, non-empty and sensitive.
     */
    public String getCountryCallingCode() {
        return (String) getObject("countryCode");
    }

    public void setCountryCallingCode(String callingCode) {
        CommonContracts.requireNonEmptyString(callingCode);
        setObject(callingCode, "countryCode");
    }

    public boolean isConfirmed() {
        return (Boolean) getObject("confirmed");
    }
}
