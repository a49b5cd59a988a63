package com.paypal.android.foundation.account.model;

import android.os.Parcel;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.MutableModelObject;

/**
 * Abstract base for editable contacts. immutableObjectClass returns Contact, and each subclass
 * fixes its kind through the protected setType.
 */
public abstract class MutableContact extends MutableModelObject {

    public MutableContact() {
        super();
    }

    public MutableContact(Parcel in) {
        super(in);
    }

    @Override public Class immutableObjectClass() {
        return Contact.class;
    }

    /**
     * Kinds of contact, with Unknown as the catch-all value.
     */
    public enum Type {
        Email,
        Phone,
        Unknown
    }

    /**
     * Set the first name of the Information at time of Creation.
     *
     * @param firstName field.
     */
    public void setFirstName(String firstName) {
        // Rejects null and empty strings, so a first name cannot be cleared through this setter.
        CommonContracts.requireNonEmptyString(firstName);
        setObject(firstName, "firstName");
    }

    /**
     * First Name.
     *
     * @return Contact Instrument's first name.
     */
    public String getFirstName() {
        return getObject("firstName");
    }

    /**
     * Set the last name of the Information at time of Creation.
     *
     * @param lastName field.
     */
    public void setLastName(String lastName) {
        // Rejects null and empty strings, so a last name cannot be cleared through this setter.
        CommonContracts.requireNonEmptyString(lastName);
        setObject(lastName, "lastName");
    }

    /**
     * Last Name.
     *
     * @return Contact's last name.
     */
    public String getLastName() {
        return getObject("lastName");
    }

    /**
     * Set the Country Code of the Information at time of Creation.
     *
     * @param countryCode field.
     */
    public void setCountryCode(String countryCode) {
        // Rejects null and empty strings, just as the name setters do.
        CommonContracts.requireNonEmptyString(countryCode);
        setObject(countryCode, "countryCode");
    }

    /**
     * Country code
     *
     * @return Contact Phone's country code.
     */
    public String getCountryCode() {
        return getObject("countryCode");
    }

    /**
     * Set the type of the Information at time of Creation.
     *
     * @param type Enum field.
     */
    protected void setType(Type type) {
        // Protected, so only subclasses choose the kind. Null is rejected.
        CommonContracts.requireNonNull(type);
        setObject(type, "type");
    }
}
