package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MutableAddress extends MutableModelObject<Address, MutableAddress> implements Formatted {
    @Override
    protected Class propertySetClass() {
        // Uses Address's property set, so keys and validation match the immutable Address built
        // from this object.
        return Address.AddressPropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return Address.class;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // UniqueId Support
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * If this object has a UniqueID-annotated Property, return its value
     * or null if no such value exists.
     *
     * @return if exists, value of UniqueID-annotated property, or null
     */
    @Override
    public Address.Id getUniqueId() {
        // Narrows the inherited result to Address.Id. The cast assumes the id came from the
        // Address property set.
        return (Address.Id) super.getUniqueId();
    }


    /**
     * Sets primary explicitly because isPrimary unboxes the stored Boolean and would throw
     * NullPointerException if primary were never set.
     */
    public MutableAddress() {
        //set the default value for primary
        setPrimary(false);
    }

    /**
     * Constructs a new mutable objects and initializes it with information from the immutable object.
     *
     * @param immutableObject the immutable object to use for initialization
     */
    public MutableAddress(Address immutableObject) {
        // Copies state from the immutable Address. primary is taken from that object, not
        // defaulted here.
        super(immutableObject);
    }

    /**
     * Constructs a new mutable objects and initializes it with information from the mutable object.
     *
     * @param mutableObject the mutable object to use for initialization
     */
    public MutableAddress(MutableAddress mutableObject) {
        super(mutableObject);
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Parceling Support
    ////////////////////////////////////////////////////////////////////////////////

    public MutableAddress(Parcel parcel) {
        super(parcel);
    }

    public static final Parcelable.Creator<MutableAddress> CREATOR = new Parcelable.Creator<MutableAddress>() {
        @Override
        public MutableAddress createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        public MutableAddress readFromParcel(Parcel parcel) {
            return new MutableAddress(parcel);
        }

        @Override
        public MutableAddress[] newArray(int size) {
            return allocateArray(size);
        }

        public MutableAddress[] allocateArray(int size) {
            return new MutableAddress[size];
        }
    };


    ////////////////////////////////////////////////////////////////////////////////
    // Getter  and Setter Definition
    ////////////////////////////////////////////////////////////////////////////////
    public String getCountryCode() {
        // These keys are literals and must match the names in Address.AddressPropertySet, or the
        // reads and writes miss the property.
        return (String) getObject("countryCode");
    }

    public void setCountryCode(String countryCode) {
        setObject(countryCode, "countryCode");
    }

    public String getFullName() {
        return (String) getObject("fullName");
    }

    public void setFullName(String fullName) {
        setObject(fullName, "fullName");
    }

    public String getLine1() {
        return (String) getObject("line1");
    }

    public void setLine1(String line1) {
        setObject(line1, "line1");
    }

    public String getLine2() {
        return (String) getObject("line2");
    }

    public void setLine2(String line2) {
        setObject(line2, "line2");
    }

    public String getCity() {
        return (String) getObject("city");
    }

    public void setCity(String city) {
        setObject(city, "city");
    }

    public String getState() {
        return (String) getObject("state");
    }

    public void setState(String state) {
        setObject(state, "state");
    }

    public String getPostalCode() {
        return (String) getObject("postalCode");
    }

    public void setPostalCode(String postalCode) {
        setObject(postalCode, "postalCode");
    }

    public void setPrimary(boolean primary) {
        setObject(primary, "primary");
    }

    public boolean isPrimary() {
        // Unboxing throws NullPointerException if primary has no value, e.g. a copy from a source
        // that never set it.
        return (Boolean) getObject("primary");
    }


    @Override
    public String getFormatted() {
        // Formatting is delegated to Address, which reads from this object's property set, so both
        // types produce the same text.
        return Address.formatted(getPropertySet());
    }

    @Override
    public List<String> getFormattedLines() {
        return Address.formattedLines(getPropertySet());
    }

    @Override
    public List<Object> getFormattedParts() {
        // Returns null rather than an empty list, so callers must check for null.
        return null;
    }
}
