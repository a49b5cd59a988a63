/*
 * Holds label strings for name entry, read from JSON into final fields. The base DataObject parses
 * the JSON with the nested LocaleNamePropertySet, the constructor copies each member with
 * getString, and the getters return the stored strings. PersonNameFormat and PersonNameDisplay
 * each hold one instance of this class.
 */
package com.paypal.android.foundation.i18n.model.personname;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class DefinedPersonNameLabels extends DataObject {

    private final String givenNameLabel;
    private final String middleNameLabel;
    private final String optionalLabel;
    private final String surnameLabel;

    @Override
    protected Class propertySetClass() {
        // The property set is named LocaleNamePropertySet rather than after this class, but it is
        // the one that defines these label keys.
        return LocaleNamePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected DefinedPersonNameLabels(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        // Each value is read through the same key constants that defineProperties registers, so a
        // key rename must go through the constant.
        givenNameLabel = getString(LocaleNamePropertySet.KEY_givenNameLabel);
        middleNameLabel = getString(LocaleNamePropertySet.KEY_middleNameLabel);
        optionalLabel = getString(LocaleNamePropertySet.KEY_optionalLabel);
        surnameLabel = getString(LocaleNamePropertySet.KEY_surnameLabel);
    }

    public String getGivenNameLabel() {
        return givenNameLabel;
    }

    public String getMiddleNameLabel() {
        return middleNameLabel;
    }

    public String getOptionalLabel() {
        return optionalLabel;
    }

    public String getSurnameLabel() {
        return surnameLabel;
    }

    public static class LocaleNamePropertySet extends PropertySet {
        public static final String KEY_givenNameLabel = "givenNameLabel";
        public static final String KEY_middleNameLabel = "middleNameLabel";
        public static final String KEY_optionalLabel = "optionalLabel";
        public static final String KEY_surnameLabel = "surnameLabel";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Required: the given-name label is the one label the JSON must supply; the
            // middle-name, optional and surname labels may be left out.
            addProperty(Property.stringProperty(KEY_givenNameLabel,
                    PropertyTraits.traits().required(),
                    null));
            addProperty(Property.stringProperty(KEY_middleNameLabel,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.stringProperty(KEY_optionalLabel,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.stringProperty(KEY_surnameLabel,
                    PropertyTraits.traits().optional(),
                    null));
        }
    }
}
