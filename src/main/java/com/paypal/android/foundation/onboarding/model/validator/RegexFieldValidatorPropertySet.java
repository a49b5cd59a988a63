/*
 * Adds the required regex property, translated into a Pattern by RegexPropertyTranslator, after
 * the inherited error property.
 */
package com.paypal.android.foundation.onboarding.model.validator;

import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.RegexPropertyTranslator;

/**
 * A property set class describing a <code>RegexFieldValidator</code>.
 */
class RegexFieldValidatorPropertySet extends FieldValidatorPropertySet {

    @Override
    protected void defineProperties() {
        super.defineProperties();
        addProperty(Property.translatorProperty("regex", new RegexPropertyTranslator(),
                PropertyTraits.traits().required(), null));
    }
}
