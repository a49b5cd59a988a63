/*
 * Typed unique id for group money requests that can be built from a string or read back from a
 * Parcel. Both constructors pass straight to UniqueId, and CREATOR lets Android rebuild instances
 * from a parcel.
 */
package com.paypal.android.foundation.paypalcore.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.UniqueId;

/**
 * Models GroupMoneyRequest specific {@link UniqueId}
 *
 */
public class GroupMoneyRequestId extends UniqueId {
    /**
     * Constructs a {@link GroupMoneyRequestId}.
     *
     * @param requestId String that represents the id.
     */
    protected GroupMoneyRequestId(String requestId) {
        super(requestId);
    }

    /**
     * A non-static inner property set whose uniqueIdClass names this id type.
     */
    class GroupMoneyRequestIdPropertySet extends ModelObjectPropertySet {
        @Override
        protected Class uniqueIdClass() {
            return GroupMoneyRequestId.class;
        }
    }

    /**
     * A raw Creator rather than Parcelable.Creator<GroupMoneyRequestId>; newArray returns an array
     * of the requested size whose entries are null.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public GroupMoneyRequestId createFromParcel(Parcel source) {
            return new GroupMoneyRequestId(source);
        }

        public GroupMoneyRequestId[] newArray(int size) {
            return new GroupMoneyRequestId[size];
        }
    };

    public GroupMoneyRequestId(Parcel in) {
        super(in);
    }
}
