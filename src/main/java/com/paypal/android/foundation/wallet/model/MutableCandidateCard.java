/*
 * Holds an editable candidate card whose only own property is the cvv2 string, kept in a property
 * set and read back by cast. It pairs with the immutable CandidateCard, is rebuilt from a Parcel
 * through CREATOR, and reports a CredebitCard.Id as its unique id.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.MutableModelObject;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

public class MutableCandidateCard extends MutableModelObject<CandidateCard, MutableCandidateCard> {

    public static final Parcelable.Creator<MutableCandidateCard> CREATOR = new Parcelable.Creator<MutableCandidateCard>() {

        @Override
        public MutableCandidateCard createFromParcel(Parcel parcel) {
            return new MutableCandidateCard(parcel);
        }

        @Override
        public MutableCandidateCard[] newArray(int size) {
            return new MutableCandidateCard[size];
        }
    };

    public MutableCandidateCard() {
    }

    public MutableCandidateCard(CandidateCard immutable) {
        super(immutable);
    }

    public MutableCandidateCard(MutableCandidateCard mutable) {
        super(mutable);
    }

    /**
     * Private, so outside this class a Parcel becomes an instance only through CREATOR.
     */
    private MutableCandidateCard(Parcel parcel) {
        super(parcel);
    }

    @Override protected Class propertySetClass() {
        return MutableCandidateCardPropertySet.class;
    }

    @Override public Class immutableObjectClass() {
        return CandidateCard.class;
    }

    /**
     * The cast matches CredebitCard.Id, the class the property set's uniqueIdClass returns.
     */
    @Override public CredebitCard.Id getUniqueId() {
        return (CredebitCard.Id) super.getUniqueId();
    }

    @Nullable public String getCVV2() {
        return (String) getObject(MutableCandidateCardPropertySet.KEY_mutableCandidateCard_cvv2);
    }

    /**
     * No contract check runs here, unlike the bank account setters; optional and nonEmpty are the
     * only constraints declared for cvv2.
     */
    public void setCVV2(String cvv2) {
        setObject(cvv2, MutableCandidateCardPropertySet.KEY_mutableCandidateCard_cvv2);
    }

    /**
     * Generic over CredebitCard.Id subtypes, yet uniqueIdClass returns CredebitCard.Id.class
     * through an unchecked cast.
     */
    static class MutableCandidateCardPropertySet<T extends CredebitCard.Id> extends ModelObjectPropertySet<T> {
        static final String KEY_mutableCandidateCard_cvv2 = "cvv2";

        @Override protected Class<T> uniqueIdClass() {
            return (Class<T>) CredebitCard.Id.class;
        }

        @Override protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_mutableCandidateCard_cvv2, PropertyTraits.traits().optional().nonEmpty().editable()
                    .sensitive(), null));
        }
    }
}
