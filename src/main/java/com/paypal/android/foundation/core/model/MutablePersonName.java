/*
 * Mutable, parcelable form of PersonName that reads and writes six name parts (prefix, given,
 * middle, surname, suffix, alternate) through the superclass's getObject/setObject store. Each
 * part is keyed by the PersonNamePropertySet constants, so this class and PersonName share one key
 * space and one property schema. Getters cast the stored value back to String, and setters run a
 * contract check on the new value before storing it.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;

public class MutablePersonName extends MutableDataObject<PersonName, MutablePersonName> {

    /**
     * Parcelable factory: createFromParcel rebuilds an instance through the Parcel constructor,
     * and newArray allocates an array of the requested size whose slots start as null.
     */
    public static final Parcelable.Creator<MutablePersonName> CREATOR = new Parcelable.Creator<MutablePersonName>() {

        @Override
        public MutablePersonName createFromParcel(Parcel in) {
            return createTypedPersonName(in);
        }

        @Override
        public MutablePersonName[] newArray(int size) {
            return createTypedPersonNameArray(size);
        }

        public MutablePersonName createTypedPersonName(Parcel in) {
            return new MutablePersonName(in);
        }

        public MutablePersonName[] createTypedPersonNameArray(int size) {
            return new MutablePersonName[size];
        }

    };

    //  Inflates this object from a Parcel
    public MutablePersonName(Parcel in) {
        super(in);
    }

    public MutablePersonName() {
        super();
    }

    public MutablePersonName(PersonName object) {
        super(object);
    }

    public MutablePersonName(MutablePersonName object) {
        super(object);
    }

    /**
     * Returns the same property set class PersonName uses, so the keys, required/optional traits
     * and sensitivity flags that govern the immutable form also apply here.
     */
    @Override
    protected Class propertySetClass() {
        return PersonName.PersonNamePropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return PersonName.class;
    }

    //------------------------------------
    //  ACCESSORS
    //------------------------------------

    public String getPrefix() {
        return (String) getObject(PersonName.PersonNamePropertySet.KEY_name_prefix);
    }

    /**
     * Every setter in this class follows this pattern: the value goes through
     * CommonContracts.requireNonEmptyString first, then is stored under its PersonNamePropertySet
     * key.
     */
    public void setPrefix(String prefix) {
        CommonContracts.requireNonEmptyString(prefix);
        setObject(prefix, PersonName.PersonNamePropertySet.KEY_name_prefix);
    }

    /**
     * Every getter in this class casts the stored object to String; a part that was never set
     * yields whatever getObject returns for an absent key.
     */
    public String getGivenName() {
        return (String) getObject(PersonName.PersonNamePropertySet.KEY_given_name);
    }

    public void setGivenName(String givenName) {
        CommonContracts.requireNonEmptyString(givenName);
        setObject(givenName, PersonName.PersonNamePropertySet.KEY_given_name);
    }

    public String getMiddleName() {
        return (String) getObject(PersonName.PersonNamePropertySet.KEY_middle_name);
    }

    public void setMiddleName(String middleName) {
        CommonContracts.requireNonEmptyString(middleName);
        setObject(middleName, PersonName.PersonNamePropertySet.KEY_middle_name);
    }

    public String getSurname() {
        return (String) getObject(PersonName.PersonNamePropertySet.KEY_surname);
    }

    public void setSurname(String surname) {
        CommonContracts.requireNonEmptyString(surname);
        setObject(surname, PersonName.PersonNamePropertySet.KEY_surname);
    }

    public String getNameSuffix() {
        return (String) getObject(PersonName.PersonNamePropertySet.KEY_name_suffix);
    }

    public void setNameSuffix(String nameSuffix) {
        CommonContracts.requireNonEmptyString(nameSuffix);
        setObject(nameSuffix, PersonName.PersonNamePropertySet.KEY_name_suffix);
    }

    public String getAltName() {
        return (String) getObject(PersonName.PersonNamePropertySet.KEY_alt_name);
    }

    public void setAltName(String altName) {
        CommonContracts.requireNonEmptyString(altName);
        setObject(altName, PersonName.PersonNamePropertySet.KEY_alt_name);
    }
}
