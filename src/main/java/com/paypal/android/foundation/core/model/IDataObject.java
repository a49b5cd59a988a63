package com.paypal.android.foundation.core.model;

/**
 * This interface defines the characteristics of an object
 * as a DataObject.
 *
 * @param <MT> is the type of IMutable objects associated with this class.
 */
public interface IDataObject<MT extends IMutableDataObject> extends PropertySetContainer {

    /**
     * This method returns a mutable copy of the object.
     *
     * @return the copy in {@link IMutableDataObject} format.
     */
    MT mutableCopy();

}
