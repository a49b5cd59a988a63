package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;

/**
 * A property translator for a {@link UniqueId UniqueID}.
 *
 * <p>Translates between the <code>String</code> value of a {@link UniqueId UniqueId} and the
 * {@link UniqueId UniqueId} instance itself.</p>
 *
 * @param <T> an object that subclasses {@link UniqueId UniqueID}.
 */
public class UniqueIdPropertyTranslator<T extends UniqueId> implements PropertyTranslator {

    private Class<T> type;

    /**
     * Constructor for instantiation.
     *
     * @param type the {@link UniqueId UniqueId} subclass used by this <code>PropertyTranslator</code> instance.
     */
    public UniqueIdPropertyTranslator(Class<T> type) {

        this.type = type;
    }

    /**
     * Required method to implement {@link PropertyTranslator PropertyTranslator}.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Class getSimpleType() {

        // The JSON side of a unique id is always its String value.
        return String.class;
    }

    /**
     * Required method to implement {@link PropertyTranslator PropertyTranslator}.
     *
     * @return the {@link UniqueId UniqueId} subclass that backs this <code>PropertyTranslator</code> instance.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Class getComplexType() {
        return type;
    }

    /**
     * Required method to implement {@link PropertyTranslator PropertyTranslator}.
     */
    @Override
    public Object translateToComplexObject(Object simpleObject) {
        CommonContracts.requireNonNull(simpleObject);
        CommonContracts.requireTypeRelated(simpleObject, getSimpleType());

        UniqueId contentInstance = null;

        // Input that is not a String yields null, not an id.
        if (getSimpleType().isAssignableFrom(simpleObject.getClass())) {
            final String uniqueIdValue = (String) simpleObject;

            if (uniqueIdValue != null) {
                // Returns the interned instance, so equal strings map to one shared object.
                contentInstance = UniqueId.idOfType(type, uniqueIdValue);
            }
        }

        return contentInstance;
    }

    /**
     * Required method to implement {@link PropertyTranslator PropertyTranslator}.
     */
    @Override
    public Object translateToSimpleObject(Object complexObject) {
        CommonContracts.requireNonNull(complexObject);
        CommonContracts.requireTypeRelated(complexObject, getComplexType());

        String value = null;
        // Returns the raw value, so the empty sentinel is written out as "__EMPTY__".
        if (UniqueId.class.isAssignableFrom(complexObject.getClass())) {
            final UniqueId uniqueId = (UniqueId) complexObject;

            if (uniqueId != null) {
                value = uniqueId.getValue();
            }
        }

        return value;
    }
}
