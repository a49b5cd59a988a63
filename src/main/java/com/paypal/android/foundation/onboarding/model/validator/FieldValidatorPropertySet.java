/*
 * Declares the required, non-empty error property for every FieldValidator. Subclass property sets
 * extend it and call super.defineProperties first so error is always present.
 */
package com.paypal.android.foundation.onboarding.model.validator;

import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

/**
 * A property set class describing a <code>FieldValidator</code>.
 */
class FieldValidatorPropertySet extends PropertySet {

    @Override
    protected void defineProperties() {
        super.defineProperties();
        addProperty(Property.stringProperty(
                "error", PropertyTraits.traits().required().nonEmpty(), null));
    }
}
