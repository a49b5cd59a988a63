/*
 * Immutable data object parsed from JSON that carries address field labels, state and city lists,
 * grouped state and city lists, and a validation error text. The nested property set declares the
 * JSON keys and their types for the DataObject base class. The constructor lets the base class
 * parse first, then copies each value out by key into a final field. Every key is optional, so a
 * partial label set from the server still produces an object.
 */
package com.paypal.android.foundation.i18n.model.address;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class DefinedAddressLabels extends DataObject {
    private final String cityLabel;
    private final String line1Label;
    private final String line2Label;
    private final String optionalLabel;
    private final String postcodeLabel;
    private final String stateLabel;
    private final List<DefinedCityStateElement> stateList;
    private final List<DefinedCityStateElement> cityList;
    private final List<DefinedGroupElement> groupStateList;
    private final List<DefinedGroupElement> groupCityList;
    private final String validationError;

    public String getCityLabel() {
        return cityLabel;
    }

    public String getLine1Label() {
        return line1Label;
    }

    public String getLine2Label() {
        return line2Label;
    }

    public String getOptionalLabel() {
        return optionalLabel;
    }

    public String getPostcodeLabel() {
        return postcodeLabel;
    }

    public String getStateLabel() {
        return stateLabel;
    }

    public List<DefinedCityStateElement> getStateList() {
        return stateList;
    }

    public List<DefinedCityStateElement> getCityList() {
        return cityList;
    }

    public List<DefinedGroupElement> getGroupStateList() {
        return groupStateList;
    }

    public List<DefinedGroupElement> getGroupCityList() {
        return groupCityList;
    }

    public String getValidationError() {
        return validationError;
    }

    /**
     * Schema the base class uses to parse this object, selected through propertySetClass.
     */
    public static class LocaleAddressPropertySet extends PropertySet {
        protected void defineProperties(){
            super.defineProperties();
            // Every property is marked optional, so JSON lacking any of these keys still parses;
            // the matching getter then returns whatever the base class yields for a missing key.
            this.addProperty(Property.stringProperty(KEY_cityLabel, PropertyTraits.traits().optional(), null));
            this.addProperty(Property.stringProperty(KEY_line1Label, PropertyTraits.traits().optional(), null));
            this.addProperty(Property.stringProperty(KEY_line2Label, PropertyTraits.traits().optional(), null));
            this.addProperty(Property.stringProperty(KEY_optionalLabel, PropertyTraits.traits().optional(), null));
            this.addProperty(Property.stringProperty(KEY_postcodeLabel, PropertyTraits.traits().optional(), null));
            this.addProperty(Property.stringProperty(KEY_stateLabel, PropertyTraits.traits().optional(), null));
            // The element class tells the base class to parse each entry of the state and city
            // lists into a DefinedCityStateElement.
            this.addProperty(Property.listProperty(KEY_stateList, DefinedCityStateElement.class, PropertyTraits.traits().optional(), null));
            this.addProperty(Property.listProperty(KEY_cityList, DefinedCityStateElement.class, PropertyTraits.traits().optional(), null));
            // Grouped lists are parsed into DefinedGroupElement entries instead of plain
            // id/element pairs.
            this.addProperty(Property.listProperty(KEY_groupStateList, DefinedGroupElement.class, PropertyTraits.traits().optional(), null));
            this.addProperty(Property.listProperty(KEY_groupCityList, DefinedGroupElement.class, PropertyTraits.traits().optional(), null));
            this.addProperty(Property.stringProperty(KEY_validationError, PropertyTraits.traits().optional(), null));

        }
        /**
         * These names must match the JSON keys exactly; the same constants are used both to
         * declare and to read each property.
         */
        public static final String KEY_cityLabel = "cityLabel";
        public static final String KEY_line1Label = "line1Label";
        public static final String KEY_line2Label = "line2Label";
        public static final String KEY_optionalLabel = "optionalLabel";
        public static final String KEY_postcodeLabel = "postcodeLabel";
        public static final String KEY_stateLabel = "stateLabel";
        public static final String KEY_stateList = "stateList";
        public static final String KEY_cityList = "cityList";
        public static final String KEY_groupStateList = "groupStateList";
        public static final String KEY_groupCityList = "groupCityList";
        public static final String KEY_validationError = "validationError";
    }

    @Override
    protected Class propertySetClass() {
        // Points the base class at the nested schema above.
        return LocaleAddressPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Returning null declares no mutable counterpart for this type.
        return null;
    }

    protected DefinedAddressLabels(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        CommonContracts.requireNonNull(jsonObject);
        CommonContracts.requireAny(context);

        // The base constructor has already parsed the JSON by this point, so these reads use its
        // parsed values.
        this.cityLabel = this.getString(LocaleAddressPropertySet.KEY_cityLabel);
        this.line1Label = this.getString(LocaleAddressPropertySet.KEY_line1Label);
        this.line2Label = this.getString(LocaleAddressPropertySet.KEY_line2Label);
        this.optionalLabel = this.getString(LocaleAddressPropertySet.KEY_optionalLabel);
        this.postcodeLabel = this.getString(LocaleAddressPropertySet.KEY_postcodeLabel);
        this.stateLabel = this.getString(LocaleAddressPropertySet.KEY_stateLabel);
        // The raw List casts are unchecked; the element types rely on the classes declared in the
        // list properties.
        this.stateList = (List) getObject(LocaleAddressPropertySet.KEY_stateList);
        this.cityList = (List) getObject(LocaleAddressPropertySet.KEY_cityList);
        this.groupStateList = (List) getObject(LocaleAddressPropertySet.KEY_groupStateList);
        this.groupCityList = (List) getObject(LocaleAddressPropertySet.KEY_groupCityList);
        this.validationError = getString(LocaleAddressPropertySet.KEY_validationError);
    }
}
