package com.paypal.android.foundation.core.model;

/**
 * A mutable counterpart of an {@link IDataObject}, tied to the baseline object it was created from.
 */
public interface IMutableDataObject<T extends IDataObject,MT extends IMutableDataObject> extends PropertySetContainer {

    /**
     * Disassociate the baseline entity from this mutable object.
     */
    void disassociateBaselineObject();


    /**
     * This returns a mutable copy of the object.
     *
     * @return the copy in {@link IMutableDataObject} format
     */
    MT mutableCopy();

    /**
     * @return The baseline object.
     */
    T getBaselineObject();

    /**
     * @return The immutable object class.
     */
    Class<T> immutableObjectClass();
}
