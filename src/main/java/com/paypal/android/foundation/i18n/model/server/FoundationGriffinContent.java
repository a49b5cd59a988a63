package com.paypal.android.foundation.i18n.model.server;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * This DO holds top-level of content returned from the i18n mobile service. This is the aggregated
 * data object representing the content based on country context at initialization time.
 * <p/>
 * THIS OBJECT IS ONLY TO BE USED WITH THE I18N SERVICE AND SHOULD BE CONSIDERED "INTERNAL".
 *
 */
public class FoundationGriffinContent extends DataObject {

    /**
     * Together these four fields hold everything the formatters read for the current country and
     * locale. They are set once and have no setters.
     */
    private DefinedCurrencyContent currencyContent;         // Currency formatting routines and content.
    private DefinedAddressContent addressContent;           // Address formatting routines and content.
    private DefinedNameContent personNameContent;           // Personal name formatting routines and content.
    private DefinedDateContent dateContent;                 // Date formatting routines and content.

    /**
     * @return Meta information about this object.
     */
    @Override
    protected Class propertySetClass() {
        return FoundationGriffinContentPropertySet.class;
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
    protected FoundationGriffinContent(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        // Each nested object is parsed as its own data object under its key. Each cast must match
        // the class registered for that key, so any change to a type needs both places updated
        // together.
        currencyContent = (DefinedCurrencyContent) getObject(FoundationGriffinContentPropertySet.KEY_FoundationGriffinContent_currency);
        addressContent = (DefinedAddressContent) getObject(FoundationGriffinContentPropertySet.KEY_FoundationGriffinContent_address);
        personNameContent = (DefinedNameContent) getObject(FoundationGriffinContentPropertySet.KEY_FoundationGriffinContent_name);
        dateContent = (DefinedDateContent) getObject(FoundationGriffinContentPropertySet.KEY_FoundationGriffinContent_date);
    }

    public DefinedCurrencyContent getCurrencyContent() {
        return this.currencyContent;
    }

    public DefinedAddressContent getAddressContent() {
        return this.addressContent;
    }

    public DefinedNameContent getPersonNameContent() {
        return this.personNameContent;
    }

    public DefinedDateContent getDateContent() {
        return this.dateContent;
    }

    /**
     * The property set for this data object.
     */
    public static class FoundationGriffinContentPropertySet extends PropertySet {

        // Keys for the properties defined here.
        public static final String KEY_FoundationGriffinContent_currency = "currency";
        public static final String KEY_FoundationGriffinContent_address = "address";
        public static final String KEY_FoundationGriffinContent_name = "name";
        public static final String KEY_FoundationGriffinContent_date = "date";

        /**
         * Define the properties for the class.
         */
        @Override
        protected void defineProperties() {

            // The base set's properties are defined first, and the four content sections are added
            // to them.
            super.defineProperties();

            // All four sections are required: "currency", "address", "name" and "date" must all be
            // present at the top level of the response. The value of each one is parsed as the
            // nested class given here.
            addProperty(Property.modelProperty(KEY_FoundationGriffinContent_currency, DefinedCurrencyContent.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_FoundationGriffinContent_address, DefinedAddressContent.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_FoundationGriffinContent_name, DefinedNameContent.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_FoundationGriffinContent_date, DefinedDateContent.class, PropertyTraits.traits().required(), null));
        }
    }
}
