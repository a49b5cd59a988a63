/*
 * Describes a card's type parsed from JSON: a type code, a name, an optional nickname and a short
 * name. CredebitCard delegates its own getName and getNickname to this object. The nested property
 * set builds on NamedModelObjectPropertySet and adds type and nickname itself. name and shortName
 * are read by literal keys that its own defineProperties does not declare. Its Id is parcelable in
 * the same way as CredebitCard.Id.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.Named;
import com.paypal.android.foundation.core.model.NamedModelObjectPropertySet;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import org.json.JSONObject;

public class CredebitCardType extends ModelObject implements Named {
    private final String type;
    private final String name;
    private final String nickname;
    private final String shortName;

    protected CredebitCardType(JSONObject jsonObject, ParsingContext jsonContext) {
        super(jsonObject, jsonContext);
        // type and nickname are read through the property set's public key constants, while name
        // and shortName are read through literal strings.
        type = getString(CredebitCardTypePropertySet.KEY_CredebitCardType_type);
        name = getString("name");
        nickname = getString(CredebitCardTypePropertySet.KEY_CredebitCardType_nickname);
        shortName = getString("shortName");
    }

    @Override
    protected Class propertySetClass() {
        return CredebitCardTypePropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        // Returns null: no mutable class is paired with this type.
        return null;
    }

    @Override
    public Id getUniqueId() {
        // The cast to CredebitCardType.Id matches uniqueIdClass, which returns that class.
        return (Id) super.getUniqueId();
    }

    public String getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    public @Nullable String getNickname() {
        return nickname;
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    public static class Id extends UniqueId {
        protected Id(String uniqueId) {
            super(uniqueId);
        }

        public Id(Parcel in) {
            super(in);
        }

        /**
         * Both overrides forward to the helper methods, so restored values and arrays are
         * CredebitCardType.Id.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public Id parcelToId(Parcel in) {
                return new Id(in);
            }

            public Id[] newIdArray(int size) {
                return new Id[size];
            }

            @Override
            public Id createFromParcel(Parcel in) {
                return parcelToId(in);
            }

            @Override
            public Id[] newArray(int size) {
                return newIdArray(size);
            }
        };
    }

    public static class CredebitCardTypePropertySet extends NamedModelObjectPropertySet<Id> {
        public static final String KEY_CredebitCardType_type = "type";
        public static final String KEY_CredebitCardType_nickname = "nickname";

        @Override
        protected Class<Id> uniqueIdClass() {
            return Id.class;
        }

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Nickname is optional, which is why getNickname is nullable; type is required and
            // non-empty. Both are marked sensitive.
            addProperty(Property.stringProperty(KEY_CredebitCardType_nickname, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_CredebitCardType_type, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
        }
    }
}
