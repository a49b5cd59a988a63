/*
 * Mutable model object that describes a phone's type with a name and an optional short name. The
 * name is stored as a string and mapped back to the PhoneTypeName enum when read, with
 * unrecognised strings falling back to UNKNOWN. MutablePhone builds one named UNKNOWN whenever no
 * PhoneType is supplied.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

public class MutablePhoneType extends MutableModelObject<PhoneType, MutablePhoneType> {

    private static final DebugLogger logger = DebugLogger.getLogger(MutablePhoneType.class);

    public MutablePhoneType() {
        super();
    }

    public MutablePhoneType(PhoneType object) {
        super(object);
    }

    public MutablePhoneType(MutablePhoneType object) {
        super(object);
    }

    public MutablePhoneType(Parcel in) {
        super(in);
    }

    @Override
    public Class immutableObjectClass() {
        return PhoneType.class;
    }

    @Override
    protected Class propertySetClass() {
        return PhoneTypePropertySet.class;
    }

    @Override
    public PhoneType.Id getUniqueId() {
        return (PhoneType.Id) super.getUniqueId();
    }

    /**
     * Stores the enum's value string rather than the enum itself. Because each constant's value
     * equals its constant name, getName can read it back with valueOf.
     */
    public void setName(PhoneTypeName name) {
        CommonContracts.requireNonNull(name);
        setObject(name.getValue(), "name");
    }

    /**
     * Example: a stored "HOME" maps to HOME, while a stored "FAX" matches no constant, so valueOf
     * throws, a warning is logged and UNKNOWN is returned.
     */
    public PhoneTypeName getName() {
        String typeName = (String) getObject("name");
        PhoneTypeName phoneTypeName;
        try {
            phoneTypeName = PhoneTypeName.valueOf(typeName);
        } catch (IllegalArgumentException e) {
            logger.warning("Phone type name %s not matching PhoneTypeName enum", typeName);
            phoneTypeName = PhoneTypeName.UNKNOWN;
        }
        return phoneTypeName;
    }

    public void setShortName(String phoneTypeShortName) {
        CommonContracts.requireNonNull(phoneTypeShortName);
        setObject(phoneTypeShortName, "shortName");
    }

    public String getShortName() {
        return (String) getObject("shortName");
    }

    /**
     * Each constant's value string is spelled the same as its name, which is what makes the
     * setName/getName round trip through valueOf work.
     */
    public enum PhoneTypeName {
        UNKNOWN("UNKNOWN"),
        MOBILE("MOBILE"),
        HOME("HOME"),
        WORK("WORK"),
        CUSTOMER_SERVICES("CUSTOMER_SERVICES");

        String value;

        PhoneTypeName(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
