/*
 * Mutable, parcelable counterpart of GeneralNotificationPreferenceCollection that keeps a category
 * string and a list of mutable preferences in the property set named by propertySetClass. When
 * members are assigned from a source property set, the "preferences" list is rebuilt from mutable
 * copies of each immutable preference, so the list matches the type the nested property set
 * declares. The setters and getters read and write the "category" and "preferences" keys, and the
 * category travels as its string form rather than as the enum.
 */
package com.paypal.android.foundation.notifications.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.ListProperty;
import com.paypal.android.foundation.core.model.MutableDataObject;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.ArrayList;
import java.util.List;

public class MutableGeneralNotificationPreferenceCollection extends
        MutableDataObject<GeneralNotificationPreferenceCollection, MutableGeneralNotificationPreferenceCollection> {
    /**
     * Android Parcelable creator, which rebuilds instances through the package-private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<MutableGeneralNotificationPreferenceCollection> CREATOR = new Parcelable.Creator<MutableGeneralNotificationPreferenceCollection>() {
        @Override
        public MutableGeneralNotificationPreferenceCollection createFromParcel(Parcel source) {
            return new MutableGeneralNotificationPreferenceCollection(source);
        }

        @Override
        public MutableGeneralNotificationPreferenceCollection[] newArray(int length) {
            return new MutableGeneralNotificationPreferenceCollection[length];
        }
    };

    public MutableGeneralNotificationPreferenceCollection() {
        super();
    }

    public MutableGeneralNotificationPreferenceCollection(GeneralNotificationPreferenceCollection immutableObject) {
        super(immutableObject);
    }

    public MutableGeneralNotificationPreferenceCollection(MutableGeneralNotificationPreferenceCollection sourceObject) {
        super(sourceObject);
    }

    MutableGeneralNotificationPreferenceCollection(Parcel in) {
        super(in);
    }

    @Override
    protected void assignMembersFromPropertySet(PropertySet propertySet) {
        Property preferenceProperty;
        // The base assignment runs first, and afterwards only the "preferences" entry of this
        // object is replaced with mutable copies.
        super.assignMembersFromPropertySet(propertySet);

        preferenceProperty = propertySet.getProperty("preferences");
        // Only a list-valued "preferences" entry is converted; if the entry is missing or not a
        // list, the result of the base assignment stands.
        if (preferenceProperty != null && preferenceProperty instanceof ListProperty) {
            List preferenceList = (List<GeneralNotificationPreference>) preferenceProperty.getObject();
            if (preferenceList != null) {
                // Reads this object's own property set, not the source's, so the converted list is
                // stored here and the source keeps its immutable elements.
                Property mutablePreferenceProperty = getPropertySet()
                        .getProperty("preferences");
                if (mutablePreferenceProperty != null) {
                    List mutablePreferenceList = new ArrayList();
                    // Each element must be a GeneralNotificationPreference; for example, a source
                    // list of three preferences becomes a new list of three mutable copies in the
                    // same order, and an empty source list gives an empty list.
                    for (GeneralNotificationPreference generalNotificationPreference : (List<GeneralNotificationPreference>) preferenceList) {
                        mutablePreferenceList.add(generalNotificationPreference.mutableCopy());
                    }
                    mutablePreferenceProperty.setObject(mutablePreferenceList);
                }
            }
        }
    }

    @Override
    protected Class propertySetClass() {
        return MutableGeneralNotificationPreferenceCollectionPropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return GeneralNotificationPreferenceCollection.class;
    }

    /**
     * Sets the category of the general preference collection.
     *
     * @param category category in {@link GeneralNotificationCategory} enum
     */
    public void setCategory(GeneralNotificationCategory category) {
        // A null category fails the contract check before anything is written; otherwise the
        // enum's category string is stored, not the enum itself.
        CommonContracts.requireNonNull(category);
        setObject(category.getCategoryString(), "category");
    }

    /**
     * Getter for {@link GeneralNotificationCategory}.
     *
     * @return {@link GeneralNotificationCategory} for mutable object.
     */
    public GeneralNotificationCategory getGeneralNotificationCategory() {
        // Converts the stored string back into the enum, so getting a category mirrors what
        // setCategory stored.
        return GeneralNotificationCategory
                .createCategoryFromString((String) getObject("category"));
    }

    /**
     * Sets the list of preferences in this collection.
     *
     * @param preferenceList list of preferences
     */
    public void setPreferenceList(List<MutableGeneralNotificationPreference> preferenceList) {
        // The contract check rejects a null or empty list, so this setter cannot store an empty
        // collection.
        CommonContracts.requireNonEmptyCollection(preferenceList);
        setObject(preferenceList, "preferences");
    }

    /**
     * Getter for mutable list of {@link MutableGeneralNotificationPreference}.
     *
     * @return list of {@link MutableGeneralNotificationPreference} for mutable object.
     */
    public List<MutableGeneralNotificationPreference> getMutableGeneralNotificationPreferenceList() {
        // Unchecked cast of whatever the "preferences" property holds, which after assignment from
        // a source holds the mutable copies built above.
        return (List<MutableGeneralNotificationPreference>) getObject(
                "preferences");
    }

    public static class MutableGeneralNotificationPreferenceCollectionPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();
            // "category" is a required, non-empty string, while "preferences" is an optional list
            // whose elements are MutableGeneralNotificationPreference.
            addProperty(Property.stringProperty("category",
                    PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.listProperty("preferences",
                    MutableGeneralNotificationPreference.class, PropertyTraits.traits().optional(), null));
        }
    }
}
