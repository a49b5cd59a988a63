/*
 * Mutable, parcelable counterpart of NotificationPreference, whose fields and accessors come from
 * BaseMutableNotificationPreference. This class adds the Parcelable creator and constructors that
 * start empty, from an immutable preference, from another mutable one, or from a Parcel. It also
 * supplies the class links the data-object framework uses to pair mutable and immutable forms.
 */
package com.paypal.android.foundation.notifications.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MutableNotificationPreference extends
        BaseMutableNotificationPreference<NotificationPreference, MutableNotificationPreference> {
    public static final Parcelable.Creator<MutableNotificationPreference> CREATOR = new Parcelable.Creator<MutableNotificationPreference>() {
        @Override
        public MutableNotificationPreference createFromParcel(Parcel source) {
            return new MutableNotificationPreference(source);
        }

        @Override
        public MutableNotificationPreference[] newArray(int length) {
            return new MutableNotificationPreference[length];
        }
    };

    public MutableNotificationPreference() {
        super();
    }

    public MutableNotificationPreference(NotificationPreference immutableObject) {
        super(immutableObject);
    }

    public MutableNotificationPreference(MutableNotificationPreference sourceObject) {
        super(sourceObject);
    }

    /**
     * Used by CREATOR to rebuild an instance from a Parcel.
     */
    public MutableNotificationPreference(Parcel in) {
        super(in);
    }

    @Override
    protected Class propertySetClass() {
        return MutableNotificationPreferencePropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return NotificationPreference.class;
    }

    /**
     * Declares no properties of its own and reuses the base mutable preference set unchanged.
     */
    public static class MutableNotificationPreferencePropertySet
            extends BaseMutableNotificationPreference.BaseMutableNotificationPreferencePropertySet {}
}
