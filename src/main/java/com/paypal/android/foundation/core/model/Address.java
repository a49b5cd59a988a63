/*
 * Models a postal address parsed from JSON into a property set whose required fields depend on the
 * country code. AddressPropertySet defines the keys and traits. Its configureProperties step asks
 * CountryCodeValidator whether city, state and postal code are required for the stored country.
 * The constructor lets DataObject deserialize and validate the set, then copies each value into
 * plain fields for the getters. Formatting reads the property set instead: it builds an array of
 * lines ordered by AddressUtil.AddressFields, which AddressUtil turns into a single string or a
 * list.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.util.AddressUtil;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class Address extends ModelObject<MutableAddress> implements Formatted, Primary {

    /**
     * Narrows the base unique id to Address.Id; the cast holds because AddressPropertySet declares
     * Address.Id as its unique id class.
     */
    @Override
    public Id getUniqueId() {
        return (Id) super.getUniqueId();
    }

    /**
     * A null property set yields null instead of reaching AddressUtil; otherwise the lines come
     * from getAddressLines.
     */
    public static List<String> formattedLines(PropertySet addressPropertySet) {
        CommonContracts.requireNonNull(addressPropertySet);

        return addressPropertySet != null ? AddressUtil.getFormattedLines(getAddressLines
                (addressPropertySet)) : null;
    }

    /**
     * Takes the same path as formattedLines, but AddressUtil receives the lines to produce one
     * string.
     */
    public static String formatted(PropertySet addressPropertySet) {
        CommonContracts.requireNonNull(addressPropertySet);

        return addressPropertySet != null ? AddressUtil.getFormatted(getAddressLines
                (addressPropertySet)) : null;
    }

    /**
     * Returns null when the country code is null. Otherwise it returns an array sized to
     * AddressUtil.AddressFields, with each value at its field's ordinal and any field not assigned
     * here left null. The literal keys match the AddressPropertySet KEY_ constants.
     */
    private static String[] getAddressLines(PropertySet addressPropertySet) {

        String countryCode = (String)addressPropertySet.getProperty("countryCode").getObject();
        CommonContracts.requireNonNull(countryCode);

        if (countryCode == null) {
            return null;
        }

        // Each line is stored at the position of its address field
        String[] lines = new String[AddressUtil.AddressFields.values().length];
        lines[AddressUtil.AddressFields.COUNTRY_CODE.ordinal()] = countryCode;
        lines[AddressUtil.AddressFields.LINE1.ordinal()] = (String)addressPropertySet.getProperty("line1").getObject();
        lines[AddressUtil.AddressFields.LINE2.ordinal()] = (String)addressPropertySet.getProperty("line2").getObject();
        lines[AddressUtil.AddressFields.CITY.ordinal()] = (String)addressPropertySet.getProperty("city").getObject();
        lines[AddressUtil.AddressFields.STATE.ordinal()] = (String)addressPropertySet.getProperty("state").getObject();
        lines[AddressUtil.AddressFields.POSTAL_CODE.ordinal()] =
                (String)addressPropertySet.getProperty("postalCode").getObject();
        // The country name is derived, not stored: new Locale("", "US").getDisplayCountry() gives
        // "United States" under an English default locale, so this line follows the device locale.
        lines[AddressUtil.AddressFields.COUNTRY.ordinal()] = new Locale("", countryCode).getDisplayCountry();
        return lines;
    }

    //region Constants

    private static final String NEW_LINE = "\n";

    private static final String SPACE = " ";

    //endregion

    //region Member properties

    private String countryCode;

    private String fullName;

    private String line1;

    private String line2;

    private String city;

    private String state;

    private String postalCode;

    private boolean primary;

    //endregion

    //region PropertySet subclass

    @Override
    protected Class propertySetClass() {
        return Address.AddressPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return MutableAddress.class;
    }

    public static class AddressPropertySet extends ModelObjectPropertySet<Address.Id> {

        protected AddressPropertySet() {
        }

        @Override
        protected Class<Address.Id> uniqueIdClass() {
            return Address.Id.class;
        }

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Country code is the only field with a validator: it must be present, non-empty and
            // accepted by CountryCodeValidator, which takes strings of exactly two characters.
            addProperty(Property.stringProperty(KEY_address_countryCode,
                    PropertyTraits.traits().required().nonEmpty().sensitive(),
                    CountryCodeValidator.createValidators()));

            addProperty(Property.stringProperty(KEY_address_fullName,
                    PropertyTraits.traits().optional().sensitive(), null));

            addProperty(Property.stringProperty(KEY_address_line1,
                    PropertyTraits.traits().required().nonEmpty().sensitive(), null));

            addProperty(Property.stringProperty(KEY_address_line2,
                    PropertyTraits.traits().optional().sensitive(), null));

            // City, state and postal code get no required or optional trait here;
            // configureProperties sets it later from the country code.
            addProperty(Property.stringProperty(KEY_address_city,
                    PropertyTraits.traits().sensitive(), null));

            addProperty(Property.stringProperty(KEY_address_state,
                    PropertyTraits.traits().sensitive(), null));

            addProperty(Property.stringProperty(KEY_address_postalCode,
                    PropertyTraits.traits().sensitive(), null));

            addProperty(Property.booleanProperty(AddressPropertySet.KEY_Primary_primary, null));
        }

        @Override
        protected void configureProperties() {
            // Configuration is skipped when the country code property or its value is absent,
            // leaving the three traits as defined. Example: "DE" makes city and postal code
            // required and state optional, while a code missing from the validator's tables, such
            // as "FR", makes all three optional.
            Property property = getProperty(KEY_address_countryCode);

            if (property == null) {
                return;
            }

            String countryCode = (String)property.getObject();
            if (countryCode == null) {
                return;
            }

            updateProperty(KEY_address_city, CountryCodeValidator.isCityRequired(countryCode));

            updateProperty(KEY_address_state, CountryCodeValidator.isStateRequired(countryCode));

            updateProperty(KEY_address_postalCode, CountryCodeValidator.isPostalCodeRequired(countryCode));
        }

        /**
         * A name with no matching property is ignored rather than reported.
         */
        private void updateProperty(String propertyName, boolean isRequired) {
            CommonContracts.requireNonEmptyString(propertyName);

            Property property = getProperty(propertyName);
            if (property != null) {
                if (isRequired) {
                    property.getTraits().setRequired();
                } else {
                    property.getTraits().setOptional();
                }
            }
        }

        public static final String KEY_address_countryCode = "countryCode";
        public static final String KEY_address_fullName = "fullName";
        public static final String KEY_address_line1 = "line1";
        public static final String KEY_address_line2 = "line2";
        public static final String KEY_address_city = "city";
        public static final String KEY_address_state = "state";
        public static final String KEY_address_postalCode = "postalCode";
        public static final String KEY_Primary_primary = "primary";
    }

    //endregion

    //region Accessors/Mutators

    //region Primary

    @Override
    public boolean isPrimary() {
        return this.primary;
    }

    //endregion

    public String getCountryCode() {
        return countryCode;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    //endregion

    //region Formatted

    @Override
    public String getFormatted() {
        return formatted(getPropertySet());
    }

    @Override
    public List<String> getFormattedLines() {
        return formattedLines(getPropertySet());
    }

    @Override
    public List<Object> getFormattedParts() {
        // not [yet] implemented.
        return null;
    }

    //endregion

    //region Constructors

    public static class Id extends UniqueId {

        //region Constructors/Destructors

        protected Id(String idString) {
            super(idString);
        }

        //region Parcelability

        /**
         * Parcelable constructor.
         */
        public Id(Parcel source) {
            super(source);
        }

        /**
         * Rebuilds Id instances from a Parcel through the Parcel constructor, as Android's
         * Parcelable mechanism requires.
         */
        public static final Parcelable.Creator<Id> CREATOR
            = new Parcelable.Creator<Id>() {

            public Id createFromParcel(Parcel in) {
                return new Id(in);
            }

            public Id[] newArray(int size) {
                return new Id[size];
            }
        };

        //endregion

        //endregion
    }

    /**
     * super deserializes the JSON and throws IllegalStateException if parsing or property
     * validation fails, so the copies below run only on a validated property set.
     */
    protected Address(JSONObject jsonObject, ParsingContext context) {
        super (jsonObject, context);

        CommonContracts.requireNonNull(jsonObject);
        CommonContracts.requireAny(context);

        // These copies are taken once and never refreshed, so the getters can differ from what
        // getFormatted reads if the property set changes later.
        this.countryCode = getString("countryCode");
        this.fullName = getString("fullName");
        this.line1 = getString("line1");
        this.line2 = getString("line2");
        this.city = getString("city");
        this.state = getString("state");
        this.postalCode = getString("postalCode");
        this.primary = getBoolean("primary");
    }

    //endregion
}
