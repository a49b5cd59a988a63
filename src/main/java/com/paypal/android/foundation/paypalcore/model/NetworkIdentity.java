/*
 * Models a network identity parsed from JSON: an id, a required display name, two status enums and
 * a list of tags. Each enum goes through a translator that is given its type's UNKNOWN constant.
 * The same fields can also travel through a Parcel: writeToParcel writes them in a fixed order,
 * and setMembersAndPropertySet reads them back in that order and then copies each value into the
 * matching property. Only displayName is required; the other getters are marked Nullable.
 */
package com.paypal.android.foundation.paypalcore.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.EnumListPropertyTranslator;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetworkIdentity extends DataObject implements Parcelable {
    private String id;
    private String displayName;
    private Status status;
    private OptInStatus optInStatus;
    private List<Tag> tags;

    protected NetworkIdentity(JSONObject jsonSource, ParsingContext context) {
        super(jsonSource, context);
        this.id = getString(NetworkIdentityPropertySet.KEY_NetworkIdentity_id);
        this.displayName = getString(NetworkIdentityPropertySet.KEY_NetworkIdentity_displayName);
        // These casts match the translator properties declared in NetworkIdentityPropertySet,
        // whose translators are built for Status, OptInStatus and Tag.
        this.status = (Status) getObject(NetworkIdentityPropertySet.KEY_NetworkIdentity_status);
        this.optInStatus = (OptInStatus) getObject(NetworkIdentityPropertySet.KEY_NetworkIdentity_optInStatus);
        this.tags = (List<Tag>) getObject(NetworkIdentityPropertySet.KEY_NetworkIdentity_tags);
    }

    @Override
    protected Class propertySetClass() {
        return NetworkIdentityPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @Override
    protected void setMembersAndPropertySet(Parcel source) {
        // local object
        this.id = source.readString();
        this.displayName = source.readString();
        // The enums round-trip through writeSerializable/readSerializable, so a null status
        // written there comes back as null.
        this.status = (Status) source.readSerializable();
        this.optInStatus = (OptInStatus) source.readSerializable();
        this.tags = new ArrayList<>();
        // readList needs a class loader to rebuild the list elements, so the Tag enum's loader is
        // passed.
        source.readList(tags, Tag.class.getClassLoader());

        // propertySet
        getPropertySet().getProperty(NetworkIdentityPropertySet.KEY_NetworkIdentity_id).setObject(this.id);
        getPropertySet().getProperty(NetworkIdentityPropertySet.KEY_NetworkIdentity_displayName).setObject(this.displayName);
        getPropertySet().getProperty(NetworkIdentityPropertySet.KEY_NetworkIdentity_status).setObject(this.status);
        getPropertySet().getProperty(NetworkIdentityPropertySet.KEY_NetworkIdentity_optInStatus).setObject(this.optInStatus);
        // The tags property receives the freshly built list, the same instance held in the field.
        getPropertySet().getProperty(NetworkIdentityPropertySet.KEY_NetworkIdentity_tags).setObject(this.tags);
    }

    @Nullable
    public String getId() {
        return this.id;
    }

    @NonNull
    public String getDisplayName() {
        return this.displayName;
    }

    @Nullable
    public Status getStatus() {
        return this.status;
    }

    @Nullable
    public OptInStatus getOptInStatus() {
        return this.optInStatus;
    }

    @Nullable
    public List<Tag> getTags() {
        return this.tags;
    }

    /**
     * UNKNOWN is the value StatusTranslator returns from getUnknown.
     */
    public enum Status {
        UNKNOWN,
        ACTIVE,
        INACTIVE
    }

    public enum OptInStatus {
        UNKNOWN,
        ELIGIBLE,
        OPTED_IN
    }

    /**
     * UNKNOWN is passed to EnumListPropertyTranslator for the tags list.
     */
    public enum Tag {
        UNKNOWN,
        NETWORK_IDENTITY_USER
    }

    static class NetworkIdentityPropertySet extends PropertySet {
        private static final String KEY_NetworkIdentity_id = "id";
        private static final String KEY_NetworkIdentity_displayName = "displayName";
        private static final String KEY_NetworkIdentity_status = "status";
        private static final String KEY_NetworkIdentity_optInStatus = "optInStatus";
        private static final String KEY_NetworkIdentity_tags = "tags";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_NetworkIdentity_id, PropertyTraits.traits().optional().sensitive(), null));
            // displayName is the only required property here, which matches its NonNull getter.
            // The id and all enum values are optional.
            addProperty(Property.stringProperty(KEY_NetworkIdentity_displayName, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            addProperty(Property.translatorProperty(KEY_NetworkIdentity_status, new StatusTranslator(), PropertyTraits.traits().optional(), null));
            addProperty(Property.translatorProperty(KEY_NetworkIdentity_optInStatus, new OptInStatusTranslator(), PropertyTraits.traits().optional(), null));
            // Tags use a generic enum-list translator, configured with the Tag class and
            // Tag.UNKNOWN, instead of a dedicated subclass.
            addProperty(Property.translatorProperty(KEY_NetworkIdentity_tags, new EnumListPropertyTranslator<NetworkIdentity.Tag>(Tag.class, Tag.UNKNOWN), PropertyTraits.traits().optional().sensitive(), null));
        }
    }

    /**
     * The private constructor can still be called from NetworkIdentity, as defineProperties does,
     * because the class is nested.
     */
    static class StatusTranslator extends EnumPropertyTranslator {
        private StatusTranslator() {
        }

        @Override
        public Class getEnumClass() {
            return NetworkIdentity.Status.class;
        }

        /**
         * The value handed to the base translator for this enum is Status.UNKNOWN.
         */
        @Override
        public Object getUnknown() {
            return Status.UNKNOWN;
        }
    }

    static class OptInStatusTranslator extends EnumPropertyTranslator {
        private OptInStatusTranslator() {
        }

        @Override
        public Class getEnumClass() {
            return NetworkIdentity.OptInStatus.class;
        }

        @Override
        public Object getUnknown() {
            return OptInStatus.UNKNOWN;
        }
    }

    public static final Parcelable.Creator<NetworkIdentity> CREATOR = new Parcelable.Creator<NetworkIdentity>() {
        @Override
        public NetworkIdentity createFromParcel(Parcel source) {
            return new NetworkIdentity(source);
        }

        @Override
        public NetworkIdentity[] newArray(int size) {
            return new NetworkIdentity[size];
        }
    };

    protected NetworkIdentity(Parcel source) {
        super(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.displayName);
        dest.writeSerializable(this.status);
        dest.writeSerializable(this.optInStatus);
        // writeList pairs with the readList call above, and the tags keep their element order.
        dest.writeList(this.tags);
    }
}
