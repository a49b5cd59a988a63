/*
 * Holds a store's postal address read from JSON as seven strings. StoreAddressPropertySet declares
 * each key as a string property. Line1 is required and the rest are optional, and every one of
 * them carries the nonEmpty trait. Country code validators are attached to countryCode only. The
 * constructor reads the strings back by the same keys after the DataObject constructor has run.
 */
package com.paypal.android.foundation.ecistore.model.store;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CountryCodeValidator;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class StoreAddress extends DataObject {

    private final String fullName;
    private final String line1;
    private final String line2;
    private final String city;
    private final String state;
    private final String countryCode;
    private final String postalCode;

    public StoreAddress(JSONObject json, ParsingContext context) {
        super(json, context);
        // Field names match the JSON keys; each literal here must stay equal to the matching
        // KEY_STOREADDRESS constant.
        fullName = getString("fullName");
        line1 = getString("line1");
        line2 = getString("line2");
        city = getString("city");
        state = getString("state");
        countryCode = getString("countryCode");
        postalCode = getString("postalCode");
    }

    @Override
    protected Class propertySetClass() {
        return StoreAddressPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    @Nullable
    public String getFullName() {
        return fullName;
    }

    public String getLine1() {
        return line1;
    }

    @Nullable
    public String getLine2() {
        return line2;
    }

    @Nullable
    public String getCity() {
        return city;
    }

    @Nullable
    public String getState() {
        return state;
    }

    @Nullable
    public String getCountryCode() {
        return countryCode;
    }

    @Nullable
    public String getPostalCode() {
        return postalCode;
    }

    public static class StoreAddressPropertySet extends PropertySet {
        public static final String KEY_STOREADDRESS_FULLNAME = "fullName";
        public static final String KEY_STOREADDRESS_LINE1 = "line1";
        public static final String KEY_STOREADDRESS_LINE2 = "line2";
        public static final String KEY_STOREADDRESS_CITY = "city";
        public static final String KEY_STOREADDRESS_STATE = "state";
        public static final String KEY_STOREADDRESS_COUNTRYCODE = "countryCode";
        public static final String KEY_STOREADDRESS_POSTALCODE = "postalCode";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Every address property carries nonEmpty, whether it is declared required or
            // optional.
            addProperty(Property.stringProperty(KEY_STOREADDRESS_FULLNAME, PropertyTraits.traits().optional().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_STOREADDRESS_LINE1, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_STOREADDRESS_LINE2, PropertyTraits.traits().optional().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_STOREADDRESS_CITY, PropertyTraits.traits().optional().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_STOREADDRESS_STATE, PropertyTraits.traits().optional().nonEmpty(), null));
            // Only countryCode gets validators, built by CountryCodeValidator.makeValidatorList();
            // every other property passes null.
            addProperty(Property.stringProperty(KEY_STOREADDRESS_COUNTRYCODE, PropertyTraits.traits().optional().nonEmpty(), CountryCodeValidator.makeValidatorList()));
            addProperty(Property.stringProperty(KEY_STOREADDRESS_POSTALCODE, PropertyTraits.traits().optional().nonEmpty(), null));
        }
    }
}
