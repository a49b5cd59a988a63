/*
 * A parcelable value holding a button's label, its action string and an optional tracker key. It
 * is written to and read from a Parcel in a fixed field order, and CREATOR rebuilds it.
 */
package com.paypal.android.foundation.presentationcore.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ButtonAttributes implements Parcelable {

    private String mLabel;
    @Nullable
    private String mTrackerKey;
    private String mAction;

    @NonNull
    public String getLabel() {
        return mLabel;
    }

    public void setLabel(@NonNull String label) {
        mLabel = label;
    }

    @NonNull
    public String getAction() {
        return mAction;
    }

    public void setAction(@NonNull String action) {
        mAction = action;
    }

    @Nullable
    public String getTrackerKey() {
        return mTrackerKey;
    }

    /**
     * The tracker key is only set here, because the public constructor leaves it null.
     */
    public void setTrackerKey(@NonNull String trackerKey) {
        mTrackerKey = trackerKey;
    }

    /**
     * Reads the fields in the order that writeToParcel writes them: label, action, then tracker
     * key; changing one without the other mixes up the fields.
     */
    private ButtonAttributes(Parcel in) {
        mLabel = in.readString();
        mAction = in.readString();
        mTrackerKey = in.readString();
    }

    private ButtonAttributes() {
    }

    public ButtonAttributes(@NonNull String label, @NonNull String action) {
        mLabel = label;
        mAction = action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLabel);
        dest.writeString(mAction);
        dest.writeString(mTrackerKey);
    }

    /**
     * The static CREATOR field that Parcelable requires for unparcelling instances.
     */
    public static final Parcelable.Creator<ButtonAttributes> CREATOR
            = new Parcelable.Creator<ButtonAttributes>() {

        @Override
        public ButtonAttributes createFromParcel(Parcel in) {
            return new ButtonAttributes(in);
        }

        @Override
        public ButtonAttributes[] newArray(int size) {
            return new ButtonAttributes[size];
        }
    };

}
