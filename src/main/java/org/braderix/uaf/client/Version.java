/*
 * Represents a major/minor version pair that travels through a Parcel as two ints, major first;
 * Discovery and Authenticator embed it in fields and lists.
 */
package org.braderix.uaf.client;

import android.os.Parcel;
import android.os.Parcelable;

public class Version implements Parcelable{
    public int major;
    public int minor;

    public static final Creator<Version> CREATOR =
            new Creator<Version>() {
                @Override
                public Version createFromParcel(Parcel source) {
                    return new Version(source);
                }

                @Override
                public Version[] newArray(int size) {
                    return new Version[size];
                }
            };

    public Version(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    /**
     * Must read major before minor to mirror writeToParcel; swapping either side silently
     * exchanges the two numbers.
     */
    private Version(Parcel in) {
        major = in.readInt();
        minor = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(major);
        dest.writeInt(minor);
    }
}
