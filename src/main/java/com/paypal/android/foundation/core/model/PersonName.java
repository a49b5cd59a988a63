/*
 * Immutable, parsed person name made of six string parts (prefix, given, middle, surname, suffix,
 * alternate). The superclass parses the JSON against PersonNamePropertySet, and the constructor
 * then copies each part into a final-style field read by plain getters. MutablePersonName is the
 * editable counterpart and shares the same property set keys. The nested Id type gives person
 * names a parcelable unique identifier.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;

import org.json.JSONObject;

public class PersonName extends DataObject<MutablePersonName> {

    private String prefix;
    private String givenName;
    private String middleName;
    private String surname;
    private String nameSuffix;
    private String altName;

    @Override
    protected Class propertySetClass() {
        return PersonNamePropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return MutablePersonName.class;
    }

    /**
     * The fields are read with getString only after super has parsed the JSON; each part is looked
     * up by its PersonNamePropertySet key.
     */
    protected PersonName(JSONObject jsonObject, ParsingContext pc) {
        super(jsonObject, pc);

        CommonContracts.requireNonNull(jsonObject);
        CommonContracts.requireAny(pc);

        prefix = getString(PersonNamePropertySet.KEY_name_prefix);
        givenName = getString(PersonNamePropertySet.KEY_given_name);
        middleName = getString(PersonNamePropertySet.KEY_middle_name);
        surname = getString(PersonNamePropertySet.KEY_surname);
        nameSuffix = getString(PersonNamePropertySet.KEY_name_suffix);
        altName = getString(PersonNamePropertySet.KEY_alt_name);
    }

    //------------------------------------
    //  ACCESSORS
    //------------------------------------

    public String getPrefix() {
        return prefix;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getSurname() {
        return surname;
    }

    public String getNameSuffix() {
        return nameSuffix;
    }

    public String getAltName() {
        return altName;
    }

    // ------------------------------------
    // ID
    // ------------------------------------
    public static class Id extends UniqueId {

        /**
         * Raw Parcelable factory: createFromParcel delegates to the Parcel constructor, and
         * newArray returns an array of nulls.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Id createFromParcel(Parcel parcel) {
                return createTypedId(parcel);
            }

            @Override
            public Id[] newArray(int size) {
                return createTypedIdArray(size);
            }

            public Id createTypedId(Parcel parcel) {
                return new Id(parcel);
            }

            public Id[] createTypedIdArray(int size) {
                return new Id[size];
            }
        };

        /**
         * Protected, so ids are minted from strings only inside this class hierarchy or package;
         * the public constructor rebuilds them from a Parcel.
         */
        protected Id(String value) {
            super(value);
        }

        public Id(Parcel parcel) {
            super(parcel);
        }
    }

    // ------------------------------------
    // PROPERTY SET
    // ------------------------------------

    public static class PersonNamePropertySet extends PropertySet {
        public static final String KEY_name_prefix = "prefix";
        public static final String KEY_given_name = "givenName";
        public static final String KEY_middle_name = "middleName";
        public static final String KEY_surname = "surname";
        public static final String KEY_name_suffix = "nameSuffix";
        public static final String KEY_alt_name = "altName";

        @Override
        protected void defineProperties() {
            // All six parts are marked sensitive. Given name and surname are required, but only
            // surname, prefix and middle name also carry nonEmpty; suffix and alternate name are
            // optional with no emptiness rule.
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_name_prefix, PropertyTraits.traits().optional().nonEmpty().sensitive(),
                    null));
            addProperty(Property.stringProperty(KEY_given_name, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.stringProperty(KEY_middle_name, PropertyTraits.traits().optional().nonEmpty().sensitive(),
                    null));
            addProperty(Property.stringProperty(KEY_surname, PropertyTraits.traits().required().nonEmpty().sensitive(),
                    null));
            addProperty(Property.stringProperty(KEY_name_suffix, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_alt_name, PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
