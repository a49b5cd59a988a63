package com.paypal.android.foundation.i18n.model.server;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.i18n.model.personname.DefinedCountryLanguageGroup;
import com.paypal.android.foundation.i18n.model.personname.DefinedPersonNameLabels;

import org.json.JSONObject;

/**
 * This DO holds personal name content returned in FoundationGriffinContent from the i18n mobile service.
 * <p/>
 * THIS OBJECT IS ONLY TO BE USED WITH THE I18N SERVICE AND SHOULD BE CONSIDERED "INTERNAL".
 *
 */
public class DefinedNameContent extends DataObject {

    /**
     * Set only by the constructor, so these fields are read-only after parsing.
     */
    private DefinedCountryLanguageGroup countryLanguageGroup;  // Name field content for country/locales
    private DefinedPersonNameLabels personNameLabels;               // Name labels content for current locale.

    /**
     * @return Meta information about this object.
     */
    @Override
    protected Class propertySetClass() {
        return DefinedNameContentPropertySet.class;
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
    protected DefinedNameContent(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        // The country key holds a DefinedCountryLanguageGroup and the locale key holds the labels.
        // Each cast must match its registration in defineProperties, or parsing fails with a
        // ClassCastException.
        countryLanguageGroup = (DefinedCountryLanguageGroup) getObject(DefinedNameContentPropertySet.KEY_DefinedPersonNameContent_country);
        personNameLabels = (DefinedPersonNameLabels) getObject(DefinedNameContentPropertySet.KEY_DefinedPersonNameContent_locale);
    }

    public DefinedCountryLanguageGroup getCountryLanguageGroup() {
        return this.countryLanguageGroup;
    }

    public DefinedPersonNameLabels getPersonNameLabels() {
        return this.personNameLabels;
    }

    /**
     * The property set for this data object.
     */
    public static class DefinedNameContentPropertySet extends PropertySet {

        // Keys for the properties defined here.
        public static final String KEY_DefinedPersonNameContent_country = "country";
        public static final String KEY_DefinedPersonNameContent_locale = "locale";

        /**
         * Define the properties for the class.
         */
        @Override
        protected void defineProperties() {

            // The base set's properties are defined first, and this class adds its own to them.
            super.defineProperties();

            // Both nested objects are required. The keys must match the JSON field names "country"
            // and "locale", even though the constant names use the PersonName spelling.
            addProperty(Property.modelProperty(KEY_DefinedPersonNameContent_country, DefinedCountryLanguageGroup.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_DefinedPersonNameContent_locale, DefinedPersonNameLabels.class, PropertyTraits.traits().required(), null));
        }
    }
}
