/*
 * Parses the check capture details with a property set that declares no keys, so the class exposes
 * no accessors of its own.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * Details of a check capture payment (PaymentActivityDetails key "checkCaptureDetails").
 */
public class CheckCaptureDetails extends DataObject {

    protected CheckCaptureDetails(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    @Override
    protected Class propertySetClass() {
        return CheckCaptureDetailsPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Declares nothing. To expose a field, override defineProperties and read the key in the
     * constructor, as the other models here do.
     */
    public static class CheckCaptureDetailsPropertySet extends PropertySet {
    }
}
