/*
 * Editable ticket that holds only a PaydiantTicketType under the type key. It reuses
 * PaydiantTicket's own property set and is the base that MutablePaydiantCashAccessTicket extends.
 */
package com.paypal.android.foundation.ecistore.model.paydiant;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.MutableDataObject;

public class MutablePaydiantTicket extends MutableDataObject<PaydiantTicket, MutablePaydiantTicket> {
    /**
     * Returns the immutable ticket's property set, so both forms share one definition of the type
     * key.
     */
    protected Class propertySetClass() {
        return PaydiantTicket.PaydiantTicketPropertySet.class;
    }

    public Class immutableObjectClass() {
        return PaydiantTicket.class;
    }

    public MutablePaydiantTicket() {
    }

    public MutablePaydiantTicket(PaydiantTicket paydiantTicket) {
        super(paydiantTicket);
    }

    public MutablePaydiantTicket(MutablePaydiantTicket mutablePaydiantTicket) {
        super(mutablePaydiantTicket);
    }

    public MutablePaydiantTicket(Parcel in) {
        super(in);
    }

    public MutablePaydiantTicket(@NonNull PaydiantTicketType paydiantTicketType) {
        setType(paydiantTicketType);
    }

    @NonNull
    public PaydiantTicketType getType() {
        return (PaydiantTicketType) getObject("type");
    }

    public void setType(@NonNull PaydiantTicketType paydiantTicketType) {
        setObject(paydiantTicketType, "type");
    }

    /**
     * Parcelable factory. createFromParcel hands the Parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<MutablePaydiantTicket> CREATOR = new Parcelable.Creator() {
        public MutablePaydiantTicket createFromParcel(Parcel in) {
            return new MutablePaydiantTicket(in);
        }

        public MutablePaydiantTicket[] newArray(int size) {
            return new MutablePaydiantTicket[size];
        }
    };
}
