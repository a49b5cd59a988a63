package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;

/**
 * Non-generic root of DataObject and MutableDataObject. getObject lives here because a generic
 * class's own methods lose their type parameters when a model extends the raw base type, while
 * methods inherited from a non-generic class keep them.
 */
public abstract class PropertySetObject implements PropertySetContainer {

    /**
     * Returns the value of the property, or null when no property has that key or it holds no
     * value. The key must be non-empty.
     */
    @SuppressWarnings("unchecked")
    public final <T> T getObject(String key) {
        CommonContracts.requireNonEmptyString(key);
        return (T) getPropertySet().getObject(key);
    }
}
