/*
 * Carries four string values describing a TLS connection and passes them through a Parcel, reading
 * them back in the order they are written.
 */
package org.braderix.uaf.client;

import android.os.Parcel;
import android.os.Parcelable;

public class TLSData implements Parcelable {
    /**
     * Shared default value given to all four fields by the public constructor.
     */
    public static final String none = "None";

    public static final Creator<TLSData> CREATOR =
            new Creator<TLSData>() {
                @Override
                public TLSData createFromParcel(Parcel source) {
                    return new TLSData(source);
                }

                @Override
                public TLSData[] newArray(int size) {
                    return new TLSData[size];
                }
            };
    public String serverEndPoint;
    public String tlsServerCertificate;
    public String tlsUnique;
    public String cid_pubkey;

    /**
     * Every field starts as the none value, so a default instance serializes that text rather than
     * nulls, and any field the caller never sets keeps it.
     */
    public TLSData() {
        serverEndPoint = none;
        tlsServerCertificate = none;
        tlsUnique = none;
        cid_pubkey = none;
    }

    private TLSData(Parcel in) {
        serverEndPoint = in.readString();
        tlsServerCertificate = in.readString();
        tlsUnique = in.readString();
        cid_pubkey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverEndPoint);
        dest.writeString(tlsServerCertificate);
        dest.writeString(tlsUnique);
        dest.writeString(cid_pubkey);
    }
}
