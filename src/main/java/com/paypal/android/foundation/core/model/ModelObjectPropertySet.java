/*
 * Base property set for identified objects: it registers a required, non-empty, sensitive
 * "uniqueId" property, translated by UniqueIdPropertyTranslator into the UniqueId subclass named
 * by uniqueIdClass, which ModelObject's constructor reads.
 */
package com.paypal.android.foundation.core.model;

public abstract class ModelObjectPropertySet<T extends UniqueId> extends PropertySet {

    public static final String KEY_modelObject_uniqueId = "uniqueId";

    abstract protected Class<T> uniqueIdClass();

    @Override
    protected void defineProperties() {
        super.defineProperties();
        addProperty(Property.translatorProperty(KEY_modelObject_uniqueId,
                new UniqueIdPropertyTranslator<T>(uniqueIdClass()),
                PropertyTraits.traits().required().nonEmpty().sensitive(),
                null));
    }
}
