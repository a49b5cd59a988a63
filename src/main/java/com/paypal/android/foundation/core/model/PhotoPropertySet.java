/*
 * Adds required height and width entries to the image properties, declared as strings; Photo's
 * constructor converts them to ints.
 */
package com.paypal.android.foundation.core.model;

class PhotoPropertySet extends Image.ImagePropertySet {
    static final String KeyHeight = "height";
    static final String KeyWidth = "width";

    PhotoPropertySet() {
    }

    protected void defineProperties() {
        super.defineProperties();
        addProperty(Property.stringProperty(KeyHeight, PropertyTraits.traits().required(), null));
        addProperty(Property.stringProperty(KeyWidth, PropertyTraits.traits().required(), null));
    }
}
