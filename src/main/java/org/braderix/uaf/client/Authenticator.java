/*
 * Holds one authenticator's description (identifier, supported versions, display text and several
 * numeric capability fields) and lets Android pass it between components as a Parcel.
 * writeToParcel and the private Parcel constructor must handle the fields in exactly the same
 * order, because a Parcel carries values only, not field names.
 */
package org.braderix.uaf.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Authenticator implements Parcelable{
    public String AAID;
    public List<Version> supportedUAFVersions;
    public String description;
    public String logo;
    public long userVerification;
    public long keyProtection;
    public long attachmentHint;
    public long secureDisplay;
    public long authenticationSuite;
    public String scheme;
    public long additionalInfo;

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel; it delegates to the
     * private constructor.
     */
    public static final Creator<Authenticator> CREATOR =
            new Creator<Authenticator>() {
                @Override
                public Authenticator createFromParcel(Parcel source) {
                    return new Authenticator(source);
                }

                @Override
                public Authenticator[] newArray(int size) {
                    return new Authenticator[size];
                }
            };

    public Authenticator() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The version list comes last here
     * even though it is declared second, so any new field must go at the same position in both
     * methods.
     */
    private Authenticator(Parcel in) {
        AAID = in.readString();
        description = in.readString();
        logo = in.readString();
        userVerification = in.readLong();
        keyProtection = in.readLong();
        attachmentHint = in.readLong();
        secureDisplay = in.readLong();
        authenticationSuite = in.readLong();
        scheme = in.readString();
        additionalInfo = in.readLong();
        supportedUAFVersions = in.createTypedArrayList(Version.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AAID);
        dest.writeString(description);
        dest.writeString(logo);
        dest.writeLong(userVerification);
        dest.writeLong(keyProtection);
        dest.writeLong(attachmentHint);
        dest.writeLong(secureDisplay);
        dest.writeLong(authenticationSuite);
        dest.writeString(scheme);
        dest.writeLong(additionalInfo);
        dest.writeTypedList(supportedUAFVersions);
    }
}
