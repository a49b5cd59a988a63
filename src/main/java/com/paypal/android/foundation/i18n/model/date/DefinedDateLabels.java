/*
 * Holds three required label strings read from JSON under the keys "ccexpirationShort",
 * "ccexpirationLong" and "yMMdd", exposed as ccExpShort, ccExpLong and fullDate. All fields are
 * final and only getters are public, so an instance is fixed once the constructor returns.
 */
package com.paypal.android.foundation.i18n.model.date;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class DefinedDateLabels extends DataObject {
    private final String ccExpShort;

    private final String ccExpLong;

    private final String fullDate;

    @Override
    protected Class propertySetClass() {
        return DefinedDateLabelsPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Each field is taken with getString using its matching key constant. Field names and key
     * names differ, so the constant, not the field name, links a value to its JSON entry.
     */
    protected DefinedDateLabels(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        ccExpShort = getString(DefinedDateLabelsPropertySet.KEY_DefinedDateLabels_ccExpShort);
        ccExpLong = getString(DefinedDateLabelsPropertySet.KEY_DefinedDateLabels_ccExpLong);
        fullDate = getString(DefinedDateLabelsPropertySet.KEY_DefinedDateLabels_fullDate);
    }

    public String getCcExpShort(){return ccExpShort;}

    public String getCcExpLong(){return ccExpLong;}

    public String getFullDate(){return fullDate;}


    public static class DefinedDateLabelsPropertySet extends PropertySet {
        /**
         * These string values are the JSON names. "yMMdd" is the key under which fullDate arrives,
         * so here it acts only as a field name and this class does not apply it as a pattern.
         */
        public static final String KEY_DefinedDateLabels_ccExpShort = "ccexpirationShort";
        public static final String KEY_DefinedDateLabels_ccExpLong = "ccexpirationLong";
        public static final String KEY_DefinedDateLabels_fullDate = "yMMdd";


        @Override
        protected void defineProperties(){
            super.defineProperties();

            // All three are string properties with the required trait and a null final argument.
            Property ccExpShortProperty = Property.stringProperty(KEY_DefinedDateLabels_ccExpShort, PropertyTraits.traits().required(), null);
            Property ccExpLongProperty = Property.stringProperty(KEY_DefinedDateLabels_ccExpLong, PropertyTraits.traits().required(), null);
            Property fullDateProperty = Property.stringProperty(KEY_DefinedDateLabels_fullDate, PropertyTraits.traits().required(), null);

            addProperty(ccExpShortProperty);
            addProperty(ccExpLongProperty);
            addProperty(fullDateProperty);
        }
    }
}
