/*
 * Declares the string properties that ValidationFailureItem reads from its JSON, added after those
 * from PropertySet. Only fieldPath is required and must be non-empty; ValidationFailureItem
 * derives its field id from it and requires it to be non-empty. Title, message and suggestion may
 * be absent.
 */
package com.paypal.android.foundation.core.model;

/**
 * The Property Set for Model object
 * {@link com.paypal.android.foundation.core.model.ValidationFailureItem ValidationFailureItem}.
 *
 */
 class ValidationFailureItemPropertySet extends PropertySet {

    @Override
    protected void defineProperties() {

        super.defineProperties();

        addProperty(Property.stringProperty("title"
                , PropertyTraits.traits().optional(), null));
        addProperty(Property.stringProperty("message"
                , PropertyTraits.traits().optional(), null));
        addProperty(Property.stringProperty("suggestion"
                , PropertyTraits.traits().optional(), null));
        addProperty(Property.stringProperty("fieldPath"
                , PropertyTraits.traits().required().nonEmpty(), null));
    } // defineProperties

} // ValidationFailureItemPropertySet
