/*
 * Editable latitude and longitude pair, stored as Double properties under the keys "lat" and "lon"
 * of GeoLocationPropertySet, with GeoLocation as its immutable baseline. Every constructor chains
 * to the base class, which builds the property set before any setter runs.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MutableGeoLocation extends MutableDataObject<GeoLocation, MutableGeoLocation> {
    public static final Parcelable.Creator<MutableGeoLocation> CREATOR =
            new Parcelable.Creator<MutableGeoLocation>() {
                public MutableGeoLocation createFromParcel(Parcel in) {
                    return readParcel(in);
                }

                public MutableGeoLocation[] newArray(int size) {
                    return allocArray(size);
                }

                public MutableGeoLocation readParcel(Parcel in) {
                    return new MutableGeoLocation(in);
                }

                public MutableGeoLocation[] allocArray(int size) {
                    return new MutableGeoLocation[size];
                }
            };

    @Override
    public Class propertySetClass() { return GeoLocationPropertySet.class; }

    @Override
    public Class immutableObjectClass() { return GeoLocation.class; }


    public MutableGeoLocation() {
        super();
    }

    public MutableGeoLocation(GeoLocation baselineObject) {
        super(baselineObject);
    }

    public MutableGeoLocation(MutableGeoLocation mutableObject) {
        super(mutableObject);
    }

    public MutableGeoLocation(Parcel in) {
        super(in);
    }

    /**
     * Runs the implicit no-arg super constructor first, so the property set exists when the
     * setters store the two values.
     */
    public MutableGeoLocation(double latitude, double longitude) {
        this.setLatitude(latitude);
        this.setLongitude(longitude);
    }

    public double getLatitude() {
        // The stored object is cast to Double and unboxed. The setters box with Double.valueOf to
        // match this cast.
        return (Double)this.getObject("lat");
    }

    public void setLatitude(double latitude) {
        this.setObject(Double.valueOf(latitude), "lat");
    }

    public double getLongitude() {
        return (Double)this.getObject("lon");
    }

    public void setLongitude(double longitude) { this.setObject(Double.valueOf(longitude), "lon"); }
}
