package com.paypal.android.foundation.core.model;

/**
 * Adds a unique id to IDataObject, and restricts the mutable type to MutableModelObject.
 */
public interface IModelObject<MT extends MutableModelObject> extends IDataObject<MT> {

    /***
     * All ModelObject implement getUniqueId interface. Unique object Id to be use for cache identification
     *
     * @return unique id
     */
    UniqueId getUniqueId();
}
