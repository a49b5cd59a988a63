/*
 * Pairs a country's date patterns with its date labels, each parsed as a nested model object under
 * the "patterns" and "labels" JSON keys. DateFormat stores these same two types through its
 * setters, and DateFormat.isLoaded reports false until both are set there.
 */
package com.paypal.android.foundation.i18n.model.date;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class DefinedDateGroup extends DataObject {
    private final DefinedDatePatterns datePatterns;

    private final DefinedDateLabels dateLabels;


    @Override
    protected Class propertySetClass() {
        return DefinedDateGroupPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected DefinedDateGroup(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        // Each cast matches the model class passed to Property.modelProperty for the same key in
        // defineProperties, so the two must change together.
        datePatterns = (DefinedDatePatterns) getObject(DefinedDateGroupPropertySet.KEY_DefinedDateGroup_patterns);
        dateLabels = (DefinedDateLabels) getObject(DefinedDateGroupPropertySet.KEY_DefinedDateGroup_labels);
    }

    public DefinedDatePatterns getDatePatterns(){return datePatterns;}

    public DefinedDateLabels getDateLabels(){return dateLabels;}
    public static class DefinedDateGroupPropertySet extends PropertySet {
        public static final String KEY_DefinedDateGroup_patterns = "patterns";
        public static final String KEY_DefinedDateGroup_labels = "labels";


        @Override
        protected void defineProperties(){
            super.defineProperties();

            // Both nested models carry the required trait, and each value is read as a whole
            // object rather than as a string.
            Property patternsProperty = Property.modelProperty(KEY_DefinedDateGroup_patterns, DefinedDatePatterns.class, PropertyTraits.traits().required(), null);
            Property labelsProperty = Property.modelProperty(KEY_DefinedDateGroup_labels, DefinedDateLabels.class, PropertyTraits.traits().required(), null);

            addProperty(patternsProperty);
            addProperty(labelsProperty);
        }
    }
}
