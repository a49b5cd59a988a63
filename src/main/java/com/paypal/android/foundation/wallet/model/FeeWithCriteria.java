/*
 * A parsed fee entry: a required type plus an optional fixed amount, an optional percentage and an
 * optional cap amount. The constructor lets ModelObject parse the JSON through
 * FeeWithCriteriaPropertySet, then reads each value by key and casts it to the class its property
 * definition produces. The type goes through FeeWithCriteriaTypePropertyTranslator, which names
 * FeeWithCriteriaType as its enum class. Each fee has a typed Id that can be rebuilt from a
 * Parcel.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import org.json.JSONObject;

public class FeeWithCriteria extends ModelObject {
    private final FeeWithCriteriaType type;
    private final MoneyValue amount;
    private final Double percent;
    private final MoneyValue capAmount;

    static class FeeWithCriteriaPropertySet extends ModelObjectPropertySet<Id> {
        @Override
        protected Class<Id> uniqueIdClass() {
            // Makes parsed ids instances of FeeWithCriteria.Id, which getUniqueId casts to.
            return Id.class;
        }

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Only type is required. The property set does not demand either amount or percent, so
            // a fee can carry neither, one or both, each with or without capAmount.
            addProperty(Property.translatorProperty("type", new FeeWithCriteriaTypePropertyTranslator(), PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty("amount", MoneyValue.class, PropertyTraits.traits().optional(), null));
            // Registered as a plain number property, while the constructor later casts its value
            // to Double.
            addProperty(Property.numberProperty("percent", PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty("capAmount", MoneyValue.class, PropertyTraits.traits().optional(), null));
        }
    }

    @Override
    protected Class propertySetClass() {
        return FeeWithCriteriaPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @Override
    public Id getUniqueId() {
        return (Id) super.getUniqueId();
    }

    protected FeeWithCriteria(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        this.type = (FeeWithCriteriaType) getObject("type");
        this.amount = (MoneyValue) getObject("amount");
        // A direct cast rather than a numeric conversion, so this relies on the number property
        // yielding a Double.
        this.percent = (Double) getObject("percent");
        this.capAmount = (MoneyValue) getObject("capAmount");
    }

    @NonNull
    public FeeWithCriteriaType getType() {
        return this.type;
    }

    @Nullable
    public MoneyValue getAmount() {
        return this.amount;
    }

    @Nullable
    public Double getPercent() {
        return this.percent;
    }

    @Nullable
    public MoneyValue getCapAmount() {
        return this.capAmount;
    }

    /**
     * Parcelable typed id built on the same CREATOR pattern as the ids of the other models.
     */
    public static class Id extends UniqueId {
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Id createFromParcel(Parcel parcel) {
                return createIdFromParcel(parcel);
            }

            @Override
            public Id[] newArray(int size) {
                return newIdArray(size);
            }

            public Id createIdFromParcel(Parcel parcel) {
                return new Id(parcel);
            }

            public Id[] newIdArray(int size) {
                return new Id[size];
            }
        };

        protected Id(String value) {
            super(value);
        }

        public Id(Parcel source) {
            super(source);
        }
    }
}
