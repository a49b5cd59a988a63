/*
 * Describes the client's supported versions, vendor, own version and the authenticators it offers,
 * and makes the whole structure Parcelable by nesting Version and Authenticator through their
 * CREATORs. Field order in writeToParcel and in the Parcel constructor must match.
 */
package org.braderix.uaf.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Discovery implements Parcelable {

    public List<Version> supportedUAFVersions = new ArrayList<>();

    public String clientVendor;

    public Version clientVersion;

    public List<Authenticator> availableAuthenticators = new ArrayList<>();

    public static final Creator<Discovery> CREATOR =
            new Creator<Discovery>() {
                @Override
                public Discovery createFromParcel(Parcel source) {
                    return new Discovery(source);
                }

                @Override
                public Discovery[] newArray(int size) {
                    return new Discovery[size];
                }
            };

    public Discovery() {
    }

    private Discovery(android.os.Parcel in) {
        supportedUAFVersions = in.createTypedArrayList(Version.CREATOR);
        clientVendor = in.readString();
        // clientVersion is written with writeParcelable, which records the class name, so it is
        // read back with readParcelable and Version's class loader; a null version comes back as
        // null.
        clientVersion = in.readParcelable(Version.class.getClassLoader());
        availableAuthenticators = in.createTypedArrayList(Authenticator.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(supportedUAFVersions);
        dest.writeString(clientVendor);
        dest.writeParcelable(clientVersion, 0);
        dest.writeTypedList(availableAuthenticators);
    }
}
