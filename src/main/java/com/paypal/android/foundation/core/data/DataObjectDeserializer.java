/*
 * Turns a JSON object into an instance of one fixed data-object class by handing the class, the
 * JSON and a parsing context labelled "data object" to DataObject.deserialize.
 */
package com.paypal.android.foundation.core.data;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class DataObjectDeserializer<TResult extends IDataObject> implements Deserializer<TResult> {

    /**
     * Set once at construction, so each deserializer instance always builds the same model type.
     */
    private final Class<TResult> dataObjectClass;

    public DataObjectDeserializer(Class<TResult> dataObjectClass) {
        this.dataObjectClass = dataObjectClass;
    }

    @Override
    public TResult deserialize(JSONObject jsonObject) {
        return DataObject.deserialize(
                this.dataObjectClass,
                jsonObject,
                ParsingContext.makeParsingContext("data object", this)
        );
    }
}
