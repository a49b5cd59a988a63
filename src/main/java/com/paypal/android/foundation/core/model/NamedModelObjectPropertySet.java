/*
 * Base property set for named model objects: it adds a required, non-empty "name" and an optional,
 * non-empty "shortName" string after the model-object properties that the superclass defines.
 */
package com.paypal.android.foundation.core.model;

public abstract class NamedModelObjectPropertySet<T extends UniqueId> extends ModelObjectPropertySet<T> {

    public static final String KEY_named_name = "name";
    public static final String KEY_named_shortName = "shortName";

    @Override
    protected void defineProperties() {
        super.defineProperties();
        addProperty(Property.stringProperty(KEY_named_name, PropertyTraits.traits().required().nonEmpty(), null));
        addProperty(Property.stringProperty(KEY_named_shortName, PropertyTraits.traits().optional().nonEmpty(), null));
    }

}
