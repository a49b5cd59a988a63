/*
 * Pairs the two rule sets kept for one script: how a name is captured in a form and how it is
 * shown. The base DataObject parses the JSON with CountryLanguageTypePropertySet, which declares
 * both members as required nested models, and the constructor then reads the built
 * DefinedCapturePersonName and DefinedDisplayPersonName through getObject and keeps them in final
 * fields.
 */
package com.paypal.android.foundation.i18n.model.personname;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class DefinedCountryLanguageType extends DataObject {

    private final DefinedCapturePersonName mDefinedCapturePersonName;
    private final DefinedDisplayPersonName mDefinedDisplayPersonName;

    @Override
    protected Class propertySetClass() {
        return CountryLanguageTypePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected DefinedCountryLanguageType(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        // Each cast matches the class given to the model property of the same key, so changing one
        // without the other makes construction throw ClassCastException.
        mDefinedCapturePersonName = (DefinedCapturePersonName)getObject(CountryLanguageTypePropertySet.KEY_capturePersonName);
        mDefinedDisplayPersonName = (DefinedDisplayPersonName)getObject(CountryLanguageTypePropertySet.KEY_displayPersonName);

    }

    public DefinedCapturePersonName getDefinedCapturePersonName() {
        return mDefinedCapturePersonName;
    }

    public DefinedDisplayPersonName getDefinedDisplayPersonName() {
        return mDefinedDisplayPersonName;
    }

    public static class CountryLanguageTypePropertySet extends PropertySet {
        public static final String KEY_capturePersonName = "capturePersonName";
        public static final String KEY_displayPersonName = "displayPersonName";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Both members are declared required, unlike the optional script entries in
            // DefinedCountryLanguageGroup.
            addProperty(Property.modelProperty(KEY_capturePersonName,
                    DefinedCapturePersonName.class,
                    PropertyTraits.traits().required(),
                    null));
            addProperty(Property.modelProperty(KEY_displayPersonName,
                    DefinedDisplayPersonName.class,
                    PropertyTraits.traits().required(),
                    null));
        }
    }
}
