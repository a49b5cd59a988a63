package com.paypal.android.foundation.i18n.model.server;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.i18n.model.address.DefinedAddressLabels;
import com.paypal.android.foundation.i18n.model.address.DefinedCountryAddressCoarseGroup;

import org.json.JSONObject;

/**
 * This DO holds address content returned in FoundationGriffinContent from the i18n mobile service.
 * <p/>
 * THIS OBJECT IS ONLY TO BE USED WITH THE I18N SERVICE AND SHOULD BE CONSIDERED "INTERNAL".
 *
 */
public class DefinedAddressContent extends DataObject {

    /**
     * Filled once by the constructor. There are no setters, so the fields never change after
     * parsing.
     */
    private DefinedCountryAddressCoarseGroup addressCountry;  // Address field content for current country.
    private DefinedAddressLabels addressLocale;               // Address field labels content for current locale.

    /**
     * @return Meta information about this object.
     */
    @Override
    protected Class propertySetClass() {
        return DefinedAddressContentPropertySet.class;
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
    protected DefinedAddressContent(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        // The casts must match the classes registered for the same keys in defineProperties; a
        // mismatch fails with a ClassCastException when the object is parsed.
        addressCountry = (DefinedCountryAddressCoarseGroup) getObject(DefinedAddressContentPropertySet.KEY_DefinedAddressContent_country);
        addressLocale = (DefinedAddressLabels) getObject(DefinedAddressContentPropertySet.KEY_DefinedAddressContent_locale);
    }

    public DefinedCountryAddressCoarseGroup getAddressCountry() {
        return this.addressCountry;
    }

    public DefinedAddressLabels getAddressLocale() {
        return this.addressLocale;
    }

    /**
     * The property set for this data object.
     */
    public static class DefinedAddressContentPropertySet extends PropertySet {

        // Keys for the properties defined here.
        public static final String KEY_DefinedAddressContent_country = "country";
        public static final String KEY_DefinedAddressContent_locale = "locale";

        /**
         * Define the properties for the class.
         */
        @Override
        protected void defineProperties() {

            // The base set's properties are defined first, and this class adds its own to them.
            super.defineProperties();

            // Both nested objects are required. The key strings must match the JSON field names
            // "country" and "locale" in the service response.
            addProperty(Property.modelProperty(KEY_DefinedAddressContent_country, DefinedCountryAddressCoarseGroup.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_DefinedAddressContent_locale, DefinedAddressLabels.class, PropertyTraits.traits().required(), null));
        }
    }
}
