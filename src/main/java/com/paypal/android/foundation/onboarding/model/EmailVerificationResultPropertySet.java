/*
 * Declares the single required status key for EmailVerificationResult, translated to
 * EmailVerificationResult.Status through EmailVerificationResultStatusPropertyTranslator.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

class EmailVerificationResultPropertySet extends PropertySet {

    @Override
    protected void defineProperties() {
        super.defineProperties();

        // A new translator instance is created each time this set defines its properties.
        addProperty(Property.translatorProperty("status",
                new EmailVerificationResultStatusPropertyTranslator(),
                PropertyTraits.traits().required(), null));
    }
}
