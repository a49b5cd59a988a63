/*
 * Declares the three properties that ComplianceInfo reads and their traits: ofacMessage is
 * required, the other two are optional, and all three are non-empty and sensitive.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.model.DatePropertyTranslator;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

class ComplianceInfoPropertySet extends PropertySet {

    //--------------------------------------------------------------------------------------------
    // PropertySet
    //--------------------------------------------------------------------------------------------

    @Override
    protected void defineProperties() {
        // Keeps whatever the base class defines before adding these three.
        super.defineProperties();

        addProperty(Property.stringProperty("ofacMessage", PropertyTraits.traits().required().nonEmpty().sensitive(), null));
        addProperty(Property.stringProperty("holdMessage", PropertyTraits.traits().optional().nonEmpty().sensitive(), null));
        // This property goes through a DatePropertyTranslator rather than a plain string property,
        // which is why ComplianceInfo casts its value to Date.
        addProperty(Property.translatorProperty("fundsAvailableDate", new DatePropertyTranslator(), PropertyTraits.traits().optional().nonEmpty().sensitive(), null));
    }
}
