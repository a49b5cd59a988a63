/*
 * Defines the JSON properties that a Phone is parsed from and validated against, and names
 * Phone.Id as its id class.
 */
package com.paypal.android.foundation.core.model;

class PhonePropertySet extends ModelObjectPropertySet<Phone.Id> {
    static final String KeyCountryCode = "countryCode";
    static final String KeyLinked = "linked";
    static final String KeyPhoneNumber = "phoneNumber";
    static final String KeyPhoneType = "phoneType";
    static final String KeyPrimary = "primary";

    PhonePropertySet() {
    }

    protected Class<Phone.Id> uniqueIdClass() {
        return Phone.Id.class;
    }

    protected void defineProperties() {
        super.defineProperties();
        // The number is required, must be a non-empty string and is flagged sensitive; the phone
        // type is a required nested PhoneType.
        addProperty(Property.stringProperty(KeyPhoneNumber, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
        addProperty(Property.modelProperty(KeyPhoneType, PhoneType.class, PropertyTraits.traits().required(), null));
        addProperty(Property.stringProperty(KeyCountryCode, PropertyTraits.traits().optional(), null));
        // booleanProperty without traits makes linked, primary and confirmed required.
        addProperty(Property.booleanProperty(KeyLinked, null));
        addProperty(Property.booleanProperty(KeyPrimary, null));
        addProperty(Property.booleanProperty("confirmed", null));
    }
}
