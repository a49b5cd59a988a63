/*
 * Declares the JSON keys that FieldItem reads and their traits. fieldId and label are required
 * non-empty strings, fieldType is a required enum mapped through an anonymous
 * EnumPropertyTranslator, and the remaining keys are optional. options is declared as a list of
 * generic DataObjects with an extra validator requiring each element to implement FieldOption, so
 * one list can hold different option classes.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.PropertyValidator;
import com.paypal.android.foundation.onboarding.model.validator.FieldValidator;

import java.util.ArrayList;

class FieldItemPropertySet extends PropertySet {

    @Override
    protected void defineProperties() {
        super.defineProperties();


        addProperty(Property.stringProperty("fieldId", PropertyTraits.traits().required().nonEmpty(), null));
        // fieldGroup is optional yet carries nonEmpty, unlike the other optional strings in this
        // set.
        addProperty(Property.stringProperty("fieldGroup", PropertyTraits.traits().optional().nonEmpty(), null));

        // Anonymous translator that maps fieldType onto FieldItem.Type, with Unknown as its
        // unknown value; it mirrors EmailVerificationResultStatusPropertyTranslator.
        addProperty(Property.translatorProperty("fieldType",
                new EnumPropertyTranslator() {
                    @Override
                    public Class getEnumClass() {
                        return FieldItem.Type.class;
                    }

                    @Override
                    public Object getUnknown() {
                        return FieldItem.Type.Unknown;
                    }
                }, PropertyTraits.traits().required(), null));
        addProperty(Property.stringProperty("label", PropertyTraits.traits().required().nonEmpty(), null));

        addProperty(Property.stringProperty("placeholder", PropertyTraits.traits().optional(), null));
        addProperty(Property.stringProperty("prompt", PropertyTraits.traits().optional(), null));
        addProperty(Property.stringProperty("formatString", PropertyTraits.traits().optional(), null));
        addProperty(Property.listProperty("validators", FieldValidator.class, PropertyTraits.traits().optional(), null));

        // Options are parsed as generic data objects and must implement FieldOption
        addProperty(Property.listProperty("options",
                DataObject.class,
                PropertyTraits.traits().optional(),
                new ArrayList<PropertyValidator>() {
                    {
                        // isValidObject returns true only for a FieldOption. For example, a
                        // FieldOptionGroup passes, while a DataObject that does not implement the
                        // interface fails.
                        add(new PropertyValidator() {
                            @Override
                            public boolean isValidObject(Object value, ParsingContext context) {
                                return value instanceof FieldOption;
                            }
                        });
                    }
                }));

        addProperty(Property.stringProperty("default", PropertyTraits.traits().optional(), null));

        // lookupEnabled is the only boolean key, and it is optional.
        addProperty(Property.booleanProperty("lookupEnabled", PropertyTraits.traits().optional(), null));
    }
}
