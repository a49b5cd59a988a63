package com.paypal.android.foundation.i18n.model.server;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.i18n.model.moneyvalue.CountryCurrencyStyleCollection;
import com.paypal.android.foundation.i18n.model.moneyvalue.LocaleCurrency;

import org.json.JSONObject;

/**
 * This DO holds currency content returned in FoundationGriffinContent from the i18n mobile service.
 * <p/>
 * THIS OBJECT IS ONLY TO BE USED WITH THE I18N SERVICE AND SHOULD BE CONSIDERED "INTERNAL".
 *
 */
public class DefinedCurrencyContent extends DataObject {

    /**
     * Set only by the constructor. There are no setters, so these fields never change after
     * parsing.
     */
    private CountryCurrencyStyleCollection currencyCountry; // Currency field content for the current country.
    private LocaleCurrency localeCurrency;     // Currency field content for the current locale.

    /**
     * @return Meta information about this object.
     */
    @Override
    protected Class propertySetClass() {
        return DefinedCurrencyContentPropertySet.class;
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
    protected DefinedCurrencyContent(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        // Each cast must match the class registered for the same key in defineProperties, or
        // parsing fails with a ClassCastException.
        currencyCountry = (CountryCurrencyStyleCollection) getObject(DefinedCurrencyContentPropertySet.KEY_DefinedCurrencyContent_country);
        localeCurrency = (LocaleCurrency) getObject(DefinedCurrencyContentPropertySet.KEY_DefinedCurrencyContent_locale);
    }

    public CountryCurrencyStyleCollection getCurrencyCountry() {
        return this.currencyCountry;
    }

    public LocaleCurrency getLocaleCurrency() {
        return this.localeCurrency;
    }

    /**
     * The property set for this data object.
     */
    public static class DefinedCurrencyContentPropertySet extends PropertySet {

        // Keys for the properties defined here.
        public static final String KEY_DefinedCurrencyContent_country = "country";
        public static final String KEY_DefinedCurrencyContent_locale = "locale";

        /**
         * Define the properties for the class.
         */
        @Override
        protected void defineProperties() {

            // The base set's properties are defined first, and this class adds its own to them.
            super.defineProperties();

            // Both nested objects are required. The keys must match the JSON field names "country"
            // and "locale" in the service response.
            addProperty(Property.modelProperty(KEY_DefinedCurrencyContent_country, CountryCurrencyStyleCollection.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_DefinedCurrencyContent_locale, LocaleCurrency.class, PropertyTraits.traits().required(), null));
        }
    }
}
