/*
 * Identified model of a holding whose only parsed field is its instrument type. ModelObject
 * handles the unique id, HoldingPropertySet tells it to use Holding.Id as the id class, and
 * getUniqueId narrows the inherited result to that class. The nested Id has a Parcelable CREATOR
 * so ids can be written to and read from Android parcels.
 */
package com.paypal.android.foundation.account.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import org.json.JSONObject;

public class Holding extends ModelObject {

    private final WithdrawalResourceType instrumentType;

    @Override protected Class propertySetClass() {
        return HoldingPropertySet.class;
    }

    @Override protected Class mutableObjectClass() {
        return null;
    }

    @Override
    public Id getUniqueId() {
        // The cast relies on HoldingPropertySet.uniqueIdClass returning Id.class, so the two must
        // change together.
        return (Id)super.getUniqueId();
    }

    protected Holding(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        // Read through WithdrawalResourceTypePropertyTranslator, so the field holds a
        // WithdrawalResourceType rather than the raw JSON value. The property is required, which
        // matches the @NonNull on its getter.
        instrumentType = getObject(HoldingPropertySet.KEY_Holding_instrumentType);
    }

    @NonNull
    public WithdrawalResourceType getInstrumentType() {
        return instrumentType;
    }

    public static class HoldingPropertySet extends ModelObjectPropertySet {
        public static final String KEY_Holding_instrumentType = "instrumentType";

        @Override protected Class uniqueIdClass() {
            return Id.class;
        }

        @Override protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.translatorProperty(KEY_Holding_instrumentType, new WithdrawalResourceTypePropertyTranslator(),
                    PropertyTraits.traits().required(), null));
        }
    }

    public static class Id extends UniqueId {
        protected Id(String value) {
            super(value);
        }

        public Id(Parcel in) {
            super(in);
        }

        /**
         * Android uses this creator to rebuild an Id from a Parcel and to allocate Id arrays of a
         * given size.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator<Id>() {
            @Override
            public Id createFromParcel(Parcel in) {
                return new Id(in);
            }

            @Override
            public Id[] newArray(int size) {
                return new Id[size];
            }
        };
    }
}
