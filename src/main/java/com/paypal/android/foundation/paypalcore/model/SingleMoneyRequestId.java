/*
 * Typed unique id for single money requests that can be built from a string or read back from a
 * Parcel. Both constructors pass straight to UniqueId, and CREATOR lets Android rebuild instances
 * from a parcel.
 */
package com.paypal.android.foundation.paypalcore.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.UniqueId;

/**
 * Models SingleMoneyRequest specific {@link UniqueId}
 *
 */
public class SingleMoneyRequestId extends UniqueId {
    /**
     * Constructs a {@link SingleMoneyRequestId}.
     *
     * @param requestId String that represents the id.
     */
    protected SingleMoneyRequestId(String requestId) {
        super(requestId);
    }

    /**
     * A non-static inner property set whose uniqueIdClass names this id type.
     */
    class SingleMoneyRequestIdPropertySet extends ModelObjectPropertySet {
        @Override
        protected Class uniqueIdClass() {
            return SingleMoneyRequestId.class;
        }
    }

    /**
     * A raw Creator rather than Parcelable.Creator<SingleMoneyRequestId>; newArray returns an
     * array of the requested size whose entries are null.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public SingleMoneyRequestId createFromParcel(Parcel source) {
            return new SingleMoneyRequestId(source);
        }

        public SingleMoneyRequestId[] newArray(int size) {
            return new SingleMoneyRequestId[size];
        }
    };

    public SingleMoneyRequestId(Parcel in) {
        super(in);
    }
}
