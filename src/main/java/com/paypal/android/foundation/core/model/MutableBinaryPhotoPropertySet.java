/*
 * Declares one property, "data": an optional, non-empty, sensitive string holding a photo's
 * encoded bytes.
 */
package com.paypal.android.foundation.core.model;

class MutableBinaryPhotoPropertySet extends PropertySet {
    @Override
    public void defineProperties() {
        super.defineProperties();
        addProperty(Property.stringProperty("data", PropertyTraits.traits().optional().nonEmpty().sensitive(), null));
    }
}
