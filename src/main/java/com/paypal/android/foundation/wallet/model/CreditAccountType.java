/*
 * Holds the kind of a credit account parsed from JSON: a type string plus a name and a short name.
 * The constructor lets ModelObject parse the input, then reads the three strings by key; the
 * property set comes from CreditAccountTypePropertySet via propertySetClass. CreditAccount uses
 * getType for its account-kind checks and getName for its own name.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.Named;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.UniqueId;

import org.json.JSONObject;

public class CreditAccountType extends ModelObject implements Named {
    /**
     * CreditAccount compares this with exact literals such as "bml" in its is...() checks.
     */
    private String type;
    private String name;
    private String shortName;

    protected CreditAccountType(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        this.type = getString("type");
        this.name = getString("name");
        this.shortName = getString("shortName");
    }

    @Override
    protected Class propertySetClass() {
        return CreditAccountTypePropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        // Returns null, so no mutable class is supplied for this model.
        return null;
    }

    @Override
    public Id getUniqueId() {
        // The cast relies on CreditAccountTypePropertySet.uniqueIdClass returning this nested Id
        // class.
        return (Id) super.getUniqueId();
    }

    public String getType() {
        return this.type;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getShortName() {
        return this.shortName;
    }

    /**
     * Parcelable typed id. Its CREATOR forwards to the Parcel constructor and to a typed array
     * factory.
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
