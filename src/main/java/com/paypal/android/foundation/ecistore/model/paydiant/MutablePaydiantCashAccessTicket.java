/*
 * Editable form of PaydiantCashAccessTicket. Values live only in the property set and are read and
 * written through getObject and setObject, with no cached fields. It adds originalAmount,
 * originalSurcharge, actualAmount and actualSurcharge to the ticket type inherited from
 * MutablePaydiantTicket. immutableObjectClass names PaydiantCashAccessTicket, whose
 * mutableObjectClass names this class in turn.
 */
package com.paypal.android.foundation.ecistore.model.paydiant;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.Money;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

public class MutablePaydiantCashAccessTicket extends MutablePaydiantTicket {
    protected Class propertySetClass() {
        return MutablePaydiantCashAccessTicketPropertySet.class;
    }

    public Class immutableObjectClass() {
        return PaydiantCashAccessTicket.class;
    }

    public MutablePaydiantCashAccessTicket() {
    }

    public MutablePaydiantCashAccessTicket(PaydiantCashAccessTicket paydiantCashAccessTicket) {
        super(paydiantCashAccessTicket);
    }

    public MutablePaydiantCashAccessTicket(MutablePaydiantCashAccessTicket mutablePaydiantCashAccessTicket) {
        super(mutablePaydiantCashAccessTicket);
    }

    public MutablePaydiantCashAccessTicket(Parcel in) {
        super(in);
    }

    /**
     * Sets the type through the MutablePaydiantTicket constructor first, then both original
     * values. originalSurcharge may be null, matching its optional trait, while originalAmount is
     * declared required.
     */
    public MutablePaydiantCashAccessTicket(@NonNull PaydiantTicketType paydiantTicketType, @NonNull Money originalAmount, @Nullable Money originalSurcharge) {
        super(paydiantTicketType);
        setOriginalAmount(originalAmount);
        setOriginalSurcharge(originalSurcharge);
    }

    @NonNull
    public Money getOriginalAmount() {
        return (Money) getObject("originalAmount");
    }

    public void setOriginalAmount(@NonNull Money originalAmount) {
        setObject(originalAmount, "originalAmount");
    }

    @Nullable
    public Money getOriginalSurcharge() {
        return (Money) getObject("originalSurcharge");
    }

    /**
     * Passing null stores null under originalSurcharge, which the optional trait allows.
     */
    public void setOriginalSurcharge(@Nullable Money originalSurcharge) {
        setObject(originalSurcharge, "originalSurcharge");
    }

    public static final Parcelable.Creator<MutablePaydiantCashAccessTicket> CREATOR = new Parcelable.Creator() {
        public MutablePaydiantCashAccessTicket createFromParcel(Parcel in) {
            return new MutablePaydiantCashAccessTicket(in);
        }

        public MutablePaydiantCashAccessTicket[] newArray(int size) {
            return new MutablePaydiantCashAccessTicket[size];
        }
    };

    /**
     * Extends the immutable ticket's property set, so the type key is inherited. It declares the
     * same four money keys as PaydiantCashAccessTicketPropertySet, but as MutableMoneyValue
     * models. Of the four, only the two original values have typed accessors in this class.
     */
    public static class MutablePaydiantCashAccessTicketPropertySet extends PaydiantTicket.PaydiantTicketPropertySet {
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.mutableModelProperty("originalAmount", MutableMoneyValue.class, PropertyTraits.traits().required(), null));
            addProperty(Property.mutableModelProperty("originalSurcharge", MutableMoneyValue.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.mutableModelProperty("actualAmount", MutableMoneyValue.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.mutableModelProperty("actualSurcharge", MutableMoneyValue.class, PropertyTraits.traits().optional(), null));
        }
    }
}
