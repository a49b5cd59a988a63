/*
 * Models a money box entry read from JSON: a required name string and a required product object
 * stored under the key "product". The constructor reads both values back by the same literal keys
 * that MoneyBoxInfoPropertySet registers, so a renamed key must change in both places. The
 * property set also names MoneyBoxInfoId as the id type, and getUniqueId relies on that for its
 * cast.
 */
package com.paypal.android.foundation.activity.model;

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

/**
 * Class that represents the Money Box or Goal objects
 */

public class MoneyBoxInfo extends ModelObject {
    private final String name;
    private final MoneyBoxProduct productType;

    /**
     * Package-private id type whose own CREATOR lets a parcel be rebuilt as a MoneyBoxInfoId
     * rather than a plain UniqueId.
     */
    static class MoneyBoxInfoId extends UniqueId {

        public MoneyBoxInfoId(String uniqueId) {
            super(uniqueId);
        }

        public MoneyBoxInfoId(Parcel in) {
            super(in);
        }

        /**
         * Writes only what UniqueId writes, which matches the Parcel constructor above because
         * that constructor also just calls super.
         */
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
        }

        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public MoneyBoxInfoId createFromParcel(Parcel parcel) {
                return parse(parcel);
            }
            public MoneyBoxInfoId parse(Parcel parcel) {
                return new MoneyBoxInfoId(parcel);
            }
            public MoneyBoxInfoId[] newArray(int size) {
                return arrayOf(size);
            }
            public MoneyBoxInfoId[] arrayOf(int size) {
                return new MoneyBoxInfoId[size];
            }
        };
    }


    static class MoneyBoxInfoPropertySet extends ModelObjectPropertySet {

        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty("name", PropertyTraits.traits().required(), null));
            // The JSON key is "product", while the field and getter use the name productType.
            addProperty(Property.modelProperty("product", MoneyBoxProduct.class, PropertyTraits.traits().required(), null));
        }

        protected Class uniqueIdClass() {
            return MoneyBoxInfoId.class;
        }
    }

    @Override
    protected Class propertySetClass() {
        return MoneyBoxInfoPropertySet.class;
    }


    @Override
    protected Class mutableObjectClass() {
        return null;
    }


    public MoneyBoxInfo(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        this.name = getString("name");
        this.productType = (MoneyBoxProduct) getObject("product");
    }

    /**
     * The cast holds because uniqueIdClass in MoneyBoxInfoPropertySet names MoneyBoxInfoId.
     */
    @Override public MoneyBoxInfoId getUniqueId() {
        return (MoneyBoxInfoId) super.getUniqueId();
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public MoneyBoxProduct getProductType() {
        return productType;
    }


}
