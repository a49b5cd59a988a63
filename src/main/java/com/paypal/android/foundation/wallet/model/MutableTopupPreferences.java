/*
 * Editable top-up preferences: top-up amount, minimum threshold amount and funding source id, each
 * written as a string through setObject. Its property set starts from the immutable
 * TopupPreferences set and drops the topupEnabled and topupPreferencesDisabledReason fields. It
 * also marks the three fields these setters write as required and editable. Instances can be built
 * empty, from an immutable TopupPreferences, or from a Parcel.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.MutableDataObject;
import com.paypal.android.foundation.core.model.PropertyTraits;

public class MutableTopupPreferences extends MutableDataObject<TopupPreferences, MutableTopupPreferences> {
    public static final Parcelable.Creator<MutableTopupPreferences> CREATOR = new Parcelable.Creator<MutableTopupPreferences>() {
        @Override public MutableTopupPreferences[] newArray(int arraySize) { return new MutableTopupPreferences[arraySize];}

        @Override public MutableTopupPreferences createFromParcel(Parcel source) { return new MutableTopupPreferences(source);}
    };

    @Override
    public Class immutableObjectClass() { return TopupPreferences.class; }

    @Override
    protected Class propertySetClass() { return MutableTopupPreferencePropertySet.class; }

    public MutableTopupPreferences() {
    }

    public MutableTopupPreferences(TopupPreferences requestedPayment) {
        super(requestedPayment);
    }

    public MutableTopupPreferences(Parcel source) { super(source);}

    public void setTopupAmount(String topupAmount) {
        setObject(topupAmount, "topupAmount");
    }

    public void setMinimumThresholdAmount(String minimumThresholdAmount) {
        setObject(minimumThresholdAmount, "minimumThresholdAmount");
    }

    public void setTopupFundingSourceId(String topupFundingSourceId) {
        setObject(topupFundingSourceId, "topupFundingSourceId");
    }

    /**
     * Reuses the immutable definitions so keys and types match TopupPreferences. The getProperty
     * and removeProperty calls depend on super.defineProperties having defined those keys first,
     * so this order must stay.
     */
    public static class MutableTopupPreferencePropertySet extends TopupPreferences.TopupPreferencePropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();
            removeProperty("topupEnabled");
            getProperty("topupAmount").setTraits(PropertyTraits.traits().required().editable());
            getProperty("minimumThresholdAmount").setTraits(PropertyTraits.traits().required().editable());
            getProperty("topupFundingSourceId").setTraits(PropertyTraits.traits().required().editable());
            removeProperty("topupPreferencesDisabledReason");
        }
    }
}
