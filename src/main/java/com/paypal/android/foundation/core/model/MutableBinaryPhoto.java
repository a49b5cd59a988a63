/*
 * Mutable holder for a photo's encoded byte stream, stored as a string under the "data" key
 * defined by MutableBinaryPhotoPropertySet. No immutable class is paired with it, because
 * immutableObjectClass returns null. Every write goes through setEncodedByteStream, which rejects
 * null or empty strings. The parcel constructor and CREATOR restore an instance through the base
 * class.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;

public class MutableBinaryPhoto extends MutableDataObject<Photo, MutableBinaryPhoto> {
    @Override
    protected Class propertySetClass() {
        return MutableBinaryPhotoPropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return null;      //we do not have a immutable object for photo
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Constructor and Copy method definitions
    ////////////////////////////////////////////////////////////////////////////////

    public MutableBinaryPhoto() {
    }

    /**
     * Applies the same non-empty rule as the setter, so this constructor rejects a null or empty
     * string.
     */
    public MutableBinaryPhoto(String encodedByteStream) {
        setEncodedByteStream(encodedByteStream);
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Parceling Support
    ////////////////////////////////////////////////////////////////////////////////

    public MutableBinaryPhoto(Parcel parcel) {
        super(parcel);
    }

    public static final Parcelable.Creator<MutableBinaryPhoto> CREATOR = new Parcelable.Creator<MutableBinaryPhoto>() {
        @Override
        public MutableBinaryPhoto createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        public MutableBinaryPhoto readFromParcel(Parcel parcel) {
            // createFromParcel reaches the parcel constructor through this helper.
            return new MutableBinaryPhoto(parcel);
        }

        @Override
        public MutableBinaryPhoto[] newArray(int size) {
            return allocateArray(size);
        }

        // newArray delegates here to create a typed array of the requested size.
        public MutableBinaryPhoto[] allocateArray(int size) {
            return new MutableBinaryPhoto[size];
        }
    };


    ////////////////////////////////////////////////////////////////////////////////
    // Getter  and Setter Definition
    ////////////////////////////////////////////////////////////////////////////////

    public String getEncodedByteStream() {
        return (String) getObject("data");
    }

    /**
     * @param encodedByteStream an encoded string of bytes representing the photo
     */
    public void setEncodedByteStream(String encodedByteStream) {
        // Checked before storing, so an invalid value never reaches the "data" property.
        CommonContracts.requireNonEmptyString(encodedByteStream);
        setObject(encodedByteStream, "data");
    }


}
