package com.paypal.android.foundation.i18n.model.server;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.i18n.model.date.DefinedDateGroup;

import org.json.JSONObject;

/**
 * This DO holds date content returned in FoundationGriffinContent from the i18n mobile service.
 * THIS OBJECT IS ONLY TO BE USED WITH THE I18N SERVICE AND SHOULD BE CONSIDERED "INTERNAL".
 */
public class DefinedDateContent extends DataObject {

    // Date content for the current locale.
    private DefinedDateGroup dateGroup;

    /**
     * @return Meta information about this object.
     */
    @Override
    protected Class propertySetClass() {
        return DefinedDateContentPropertySet.class;
    }

    /**
     * Get mutable object not implemented.
     *
     * @return This operation unsupported, object is read only.
     */
    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Class constructor.
     */
    protected DefinedDateContent(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        // This cast must match the class registered under "locale" in defineProperties, or parsing
        // fails with a ClassCastException.
        dateGroup = (DefinedDateGroup) getObject(DefinedDateContent.DefinedDateContentPropertySet.KEY_DefinedDateContent_locale);
    }

    public DefinedDateGroup getDateGroup() {
        return this.dateGroup;
    }

    /**
     * The property set for this data object.
     */
    public static class DefinedDateContentPropertySet extends PropertySet {

        // Keys for the properties defined here.
        public static final String KEY_DefinedDateContent_locale = "locale";


        /**
         * Define the properties for the class.
         */
        @Override
        protected void defineProperties() {

            // The base set's properties are defined first, and the locale property is added to
            // them.
            super.defineProperties();

            // The only property here, and it is required. Date content has no country part, unlike
            // the address, currency and name content.
            addProperty(Property.modelProperty(KEY_DefinedDateContent_locale, DefinedDateGroup.class, PropertyTraits.traits().required(), null));
        }
    }
}
