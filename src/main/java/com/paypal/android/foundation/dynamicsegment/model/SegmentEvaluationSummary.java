/*
 * Wraps the result of a segment evaluation. The superclass parses the JSON against the nested
 * property set, and the constructor then caches the list stored under the segmentCodes key. That
 * key is declared as a required list of strings, so the getter returns whatever list parsing
 * produced, and no mutable counterpart class is named.
 */
package com.paypal.android.foundation.dynamicsegment.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class SegmentEvaluationSummary extends DataObject {
    private final List<String> segmentCodes;

    public SegmentEvaluationSummary(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        // The key constant is the same one the property set registers, so parsing and lookup
        // always use the same field name.
        segmentCodes = (List) this.getObject(SegmentEvaluationSummaryPropertySet.KEY_SegmentEvaluationSummary_segmentCodes);
    }

    @Override
    protected Class propertySetClass() {
        return SegmentEvaluationSummaryPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public List<String> getSegmentCodes() {
        return segmentCodes;
    }

    /**
     * The PropertySet class for SegmentEvaluationSummary.
     */
    public static class SegmentEvaluationSummaryPropertySet extends PropertySet {
        static final String KEY_SegmentEvaluationSummary_segmentCodes = "segmentCodes";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            this.addProperty(Property.listProperty(KEY_SegmentEvaluationSummary_segmentCodes, String.class, PropertyTraits.traits().required(), null));
        }
    }
}
