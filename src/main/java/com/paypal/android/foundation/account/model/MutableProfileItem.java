/*
 * Describes one profile change: an action plus one address, phone, email or photo. It is built
 * only through static factories, which all use a private constructor that stores the action and
 * puts the item under its key. Add takes an address, phone or email. Update also takes a photo.
 * Delete takes immutable address, phone or email objects and stores a mutable copy of each. The
 * property set declares the action as required and each item key as optional.
 */
package com.paypal.android.foundation.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.Address;
import com.paypal.android.foundation.core.model.Email;
import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.core.model.MutableBinaryPhoto;
import com.paypal.android.foundation.core.model.MutableDataObject;
import com.paypal.android.foundation.core.model.MutableEmail;
import com.paypal.android.foundation.core.model.MutablePhone;
import com.paypal.android.foundation.core.model.Phone;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

/**
 * One profile change to send with ProfileItemsContainer: an action and the address, phone, email
 * or photo it applies to. Built through the createProfileItemFor...Action factories.
 */
public class MutableProfileItem extends MutableDataObject<ProfileItem, MutableProfileItem> {

    /**
     * What to do with the item.
     */
    public enum Action {
        ADD,
        UPDATE,
        DELETE,
        /**
         * Target for action strings that match no other constant; see ActionPropertyTranslator.
         */
        UNKNOWN
    }

    /**
     * Lets the item cross a Parcel; it rebuilds through the Parcel constructor.
     */
    static public final Parcelable.Creator<MutableProfileItem> CREATOR = new Parcelable.Creator<MutableProfileItem>() {
        @Override
        public MutableProfileItem createFromParcel(Parcel in) {
            return new MutableProfileItem(in);
        }

        @Override
        public MutableProfileItem[] newArray(int size) {
            return new MutableProfileItem[size];
        }
    };

    public MutableProfileItem() {
        super();
    }

    public MutableProfileItem(Parcel in) {
        super(in);
    }

    /**
     * Sets the action first, then stores the item under the key chosen by the calling factory.
     */
    private MutableProfileItem(Action action, String itemKey, MutableDataObject item) {
        this();
        // Rejects a null item for every factory before anything is stored.
        CommonContracts.requireNonNull(item);
        setObject(action, MutableProfileItemPropertySet.KEY_ProfileItem_action);
        setObject(item, itemKey);
    }

    @Override
    protected Class propertySetClass() {
        return MutableProfileItemPropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return ProfileItem.class;
    }

    /**
     * Each ADD factory differs only in the key under which the item is stored.
     */
    public static MutableProfileItem createProfileItemForAddAction(MutableAddress address) {
        return new MutableProfileItem(Action.ADD, MutableProfileItemPropertySet.KEY_ProfileItem_address, address);
    }

    public static MutableProfileItem createProfileItemForAddAction(MutablePhone phone) {
        return new MutableProfileItem(Action.ADD, MutableProfileItemPropertySet.KEY_ProfileItem_phone, phone);
    }

    public static MutableProfileItem createProfileItemForAddAction(MutableEmail email) {
        return new MutableProfileItem(Action.ADD, MutableProfileItemPropertySet.KEY_ProfileItem_email, email);
    }

    public static MutableProfileItem createProfileItemForUpdateAction(MutableAddress address) {
        return new MutableProfileItem(Action.UPDATE, MutableProfileItemPropertySet.KEY_ProfileItem_address, address);
    }

    public static MutableProfileItem createProfileItemForUpdateAction(MutablePhone phone) {
        return new MutableProfileItem(Action.UPDATE, MutableProfileItemPropertySet.KEY_ProfileItem_phone, phone);
    }

    public static MutableProfileItem createProfileItemForUpdateAction(MutableEmail email) {
        return new MutableProfileItem(Action.UPDATE, MutableProfileItemPropertySet.KEY_ProfileItem_email, email);
    }

    /**
     * Only UPDATE takes a photo; ADD and DELETE have no photo overload.
     */
    public static MutableProfileItem createProfileItemForUpdateAction(MutableBinaryPhoto photo) {
        return new MutableProfileItem(Action.UPDATE, MutableProfileItemPropertySet.KEY_ProfileItem_photo, photo);
    }

    /**
     * The item goes out as a mutable copy, which carries its unique id.
     */
    public static MutableProfileItem createProfileItemForDeleteAction(Address address) {
        // Must come before mutableCopy, which would otherwise be called on null.
        CommonContracts.requireNonNull(address);
        return new MutableProfileItem(Action.DELETE, MutableProfileItemPropertySet.KEY_ProfileItem_address, address.mutableCopy());
    }

    public static MutableProfileItem createProfileItemForDeleteAction(Phone phone) {
        CommonContracts.requireNonNull(phone);
        return new MutableProfileItem(Action.DELETE, MutableProfileItemPropertySet.KEY_ProfileItem_phone, phone.mutableCopy());
    }

    public static MutableProfileItem createProfileItemForDeleteAction(Email email) {
        CommonContracts.requireNonNull(email);
        return new MutableProfileItem(Action.DELETE, MutableProfileItemPropertySet.KEY_ProfileItem_email, email.mutableCopy());
    }

    /**
     * Action strings that match no constant translate to UNKNOWN.
     */
    static class ActionPropertyTranslator extends EnumPropertyTranslator {
        @Override
        public Class getEnumClass() {
            return Action.class;
        }

        @Override
        public Object getUnknown() {
            return Action.UNKNOWN;
        }
    }

    /**
     * Exactly one of address, phone, email and photo is set, by the factory that built the item.
     */
    public static class MutableProfileItemPropertySet extends PropertySet {
        public static final String KEY_ProfileItem_action = "action";
        public static final String KEY_ProfileItem_address = "address";
        public static final String KEY_ProfileItem_phone = "phone";
        public static final String KEY_ProfileItem_email = "email";
        public static final String KEY_ProfileItem_photo = "photo";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The action is required; the four item properties are optional so that one entry can
            // carry just one of them.
            addProperty(Property.translatorProperty(KEY_ProfileItem_action, new ActionPropertyTranslator(), PropertyTraits.traits().required(), null));
            addProperty(Property.mutableModelProperty(KEY_ProfileItem_address, MutableAddress.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.mutableModelProperty(KEY_ProfileItem_phone, MutablePhone.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.mutableModelProperty(KEY_ProfileItem_email, MutableEmail.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.mutableModelProperty(KEY_ProfileItem_photo, MutableBinaryPhoto.class, PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
