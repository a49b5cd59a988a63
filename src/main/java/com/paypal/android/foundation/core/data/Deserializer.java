/*
 * Generic contract turning one JSONObject into a typed IDataObject result.
 */
package com.paypal.android.foundation.core.data;

import com.paypal.android.foundation.core.model.IDataObject;

import org.json.JSONObject;

public interface Deserializer<TResult extends IDataObject> {

    TResult deserialize(JSONObject jsonObject);

}
