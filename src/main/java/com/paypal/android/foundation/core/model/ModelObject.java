package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;

import org.json.JSONObject;

/**
 * Base class for data objects that are identified by a {@link UniqueId}.
 */

public abstract class ModelObject<MT extends MutableModelObject> extends DataObject<MT> implements IModelObject<MT> {

    /**
     * Read from the uniqueId property once, at construction.
     */
    private UniqueId uniqueId;

    protected ModelObject(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);

        // Runs after super has already parsed jsonObject. requireAny lets a null context through.
        CommonContracts.requireNonNull(jsonObject);
        CommonContracts.requireAny(context);

        // Read the parsed 'uniqueId' property
        uniqueId = (UniqueId) getObject(ModelObjectPropertySet.KEY_modelObject_uniqueId);
    }

    //region IModelObject members
    @Override
    public UniqueId getUniqueId() {
        return uniqueId;
    }
    //endregion
}
