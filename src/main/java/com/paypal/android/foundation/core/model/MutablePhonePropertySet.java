/*
 * Schema for MutablePhone: it adds six properties to the model-object base, whose id class is
 * Phone.Id. The number and country code are required, non-empty strings flagged as sensitive, the
 * phone type is an optional, editable MutablePhoneType, and linked, primary and confirmed are
 * booleans.
 */
package com.paypal.android.foundation.core.model;

class MutablePhonePropertySet extends ModelObjectPropertySet<Phone.Id> {

    @Override
    protected Class<Phone.Id> uniqueIdClass() {
        return Phone.Id.class;
    }

    @Override
    protected void defineProperties() {
        // The superclass definitions are added first, so the base model-object properties precede
        // the phone fields.
        super.defineProperties();

        addProperty(Property.stringProperty("phoneNumber", PropertyTraits.traits().required().nonEmpty().sensitive(), null));
        addProperty(Property.mutableModelProperty("phoneType", MutablePhoneType.class, PropertyTraits.traits().optional().editable(), null));
        addProperty(Property.stringProperty("countryCode", PropertyTraits.traits().required().nonEmpty().sensitive(), null));
        addProperty(Property.booleanProperty("linked", null));
        addProperty(Property.booleanProperty("primary", null));
        addProperty(Property.booleanProperty("confirmed", null));
    }
}
