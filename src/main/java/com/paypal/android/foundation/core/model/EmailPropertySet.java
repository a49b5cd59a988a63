/*
 * Declares the JSON schema for Email: the inherited required uniqueId translated to Email.Id, a
 * required, non-empty, sensitive emailAddress checked by EmailValidator's validators, and two
 * plain booleans, confirmed and primary.
 */
package com.paypal.android.foundation.core.model;

class EmailPropertySet extends ModelObjectPropertySet<Email.Id> {

    static final String KEY_email_address = "emailAddress";
    static final String KEY_email_confirmed = "confirmed";
    static final String KEY_email_primary = "primary";


    //region ModelObjectPropertySet Members
    @Override public Class<Email.Id> uniqueIdClass() {
        return Email.Id.class;
    }

    @Override
    public void defineProperties() {
        // Calling super first registers the uniqueId property that ModelObject's constructor
        // reads.
        super.defineProperties();
        addProperty(Property.stringProperty(KEY_email_address,
                PropertyTraits.traits().required().nonEmpty().sensitive(),
                EmailValidator.validatorList()));
        addProperty(Property.booleanProperty(KEY_email_confirmed,
                null));
        addProperty(Property.booleanProperty(KEY_email_primary,
                null));
    }
    //endregion
}
