package com.paypal.android.foundation.core.model;

/**
 * The Property Set for Model object
 * {@link com.paypal.android.foundation.core.model.ValidationFailureMessage ValidationFailureMessage}.
 *
 */
 class ValidationFailureMessagePropertySet extends ServiceMessage.ServiceMessagePropertySet {

    @Override
    protected void defineProperties() {

        super.defineProperties();
        // Added on top of every ServiceMessage property, which means title, message, code and kind
        // are still required.
        addProperty(Property.listProperty("validationItems"
                , ValidationFailureItem.class, PropertyTraits.traits().optional(), null));
    } // defineProperties

} // ValidationFailureMessagePropertySet
