/*
 * Identified, named merchant model. ModelObject supplies the unique id, typed as Merchant.Id by
 * MerchantPropertySet, and the Named interface is met by name and shortName fields read in the
 * constructor. The property set extends NamedModelObjectPropertySet and adds only a logoUrl string
 * declared optional and nonEmpty. Id carries a Parcelable CREATOR so ids can pass through Android
 * parcels.
 */
package com.paypal.android.foundation.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.Named;
import com.paypal.android.foundation.core.model.NamedModelObjectPropertySet;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import org.json.JSONObject;

public class Merchant extends ModelObject implements Named {
    /**
     * These fields are not final, but only the constructor assigns them.
     */
    private String name;
    private String shortName;
    private String logoUrl;

    @Override protected Class propertySetClass() {
        return MerchantPropertySet.class;
    }

    @Override public Class mutableObjectClass() {
        return null;
    }

    @Override
    public Id getUniqueId() {
        // The cast relies on MerchantPropertySet.uniqueIdClass returning Id.class, so the two must
        // change together.
        return (Id)super.getUniqueId();
    }

    protected Merchant(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        // Read by literal keys that MerchantPropertySet does not add itself; it adds only logoUrl
        // on top of what super.defineProperties sets up.
        name = getString("name");
        shortName = getString("shortName");
        logoUrl = getString(MerchantPropertySet.KEY_named_logoUrl);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    static public class MerchantPropertySet extends NamedModelObjectPropertySet<Id> {
        static public final String KEY_named_logoUrl = "logoUrl";

        @Override protected Class<Id> uniqueIdClass() {
            return Id.class;
        }

        @Override protected void defineProperties() {
            super.defineProperties();

            // logoUrl is declared optional, with nonEmpty added to its traits, and its getter
            // carries no @NonNull.
            addProperty(Property.stringProperty(KEY_named_logoUrl, PropertyTraits.traits().optional().nonEmpty(), null));
        }
    }

    public static class Id extends UniqueId {
        protected Id(String value) {
            super(value);
        }

        public Id(Parcel in) {
            super(in);
        }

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
