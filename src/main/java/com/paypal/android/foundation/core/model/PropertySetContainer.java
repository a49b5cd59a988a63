/*
 * Lets an object expose its backing PropertySet and serialize itself to JSON.
 */
package com.paypal.android.foundation.core.model;

import org.json.JSONObject;

public interface PropertySetContainer {
    PropertySet getPropertySet();
    JSONObject serialize(ParsingContext context);
}
