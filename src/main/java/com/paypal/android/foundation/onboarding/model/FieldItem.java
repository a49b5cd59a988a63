/*
 * Models one onboarding form field parsed from JSON: its id and optional group, a Type from the
 * enum below, display texts, an optional format string, validators, options, a default value and a
 * lookup flag. FieldItemPropertySet declares the keys and traits, and the constructor reads each
 * key by the same name. formatString and validators have setters so they can be replaced after
 * parsing; every other field is final. Several id constants share the homeAddress prefix that
 * FIELD_GROUP_HOME_ADDRESS holds.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.onboarding.model.validator.FieldValidator;

import java.util.List;

import org.json.JSONObject;

/**
 * The Field Item model
 */
public class FieldItem extends DataObject {

    /**
     * Unknown is the value that the fieldType translator in FieldItemPropertySet gives as its
     * unknown value.
     */
    public enum Type {
        Alpha,
        Alphanumeric,
        Numeric,
        Name,
        Address,
        Phone,
        Email,
        DayMonthYear,
        Password,
        Options,
        Boolean,
        LookUp,
        Autocomplete,
        Unknown
    }

    public static final String FIELD_GROUP_HOME_ADDRESS = "homeAddress";

    public static final String FIELD_ID_LAST_NAME = "legalName.lastName";
    public static final String FIELD_ID_FIRST_NAME = "legalName.firstName";
    public static final String FIELD_ID_PHONE_NUMBER = "primaryPhone";
    public static final String FIELD_ID_EMAIL = "credentials.email";
    public static final String FIELD_ID_PASSWORD = "credentials.password";
    public static final String FIELD_ID_DATE_OF_BIRTH = "dateOfBirth";
    public static final String FIELD_ID_NATIONALITY = "nationality";
    public static final String FIELD_ID_NATIONAL_ID_DOCUMENT_TYPE = "nationalId.documentType";
    public static final String FIELD_ID_SECONDARY_ID_DOCUMENT_TYPE = "secondaryId.documentType";

    public static final String FIELD_ID_HOME_ADDRESS_LINE1 = "homeAddress.addressLine1";
    public static final String FIELD_ID_HOME_ADDRESS_CITY = "homeAddress.city";
    public static final String FIELD_ID_HOME_ADDRESS_STATE = "homeAddress.state";
    public static final String FIELD_ID_HOME_ADDRESS_ZIP_CODE = "homeAddress.zipCode";

    private final String fieldId;
    private final String fieldGroup;
    private final Type fieldType;
    private final String label;
    private final String placeholder;
    private final String prompt;
    /**
     * Not final, unlike the fields around it: setFormatString and setValidators can overwrite
     * these two after parsing.
     */
    private String formatString;
    private List<FieldValidator> validators;
    private final List<FieldOption> options;
    private final String defaultValue;
    private final boolean lookupEnabled;

    @Override
    protected Class propertySetClass() {
        return FieldItemPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected FieldItem(JSONObject json, ParsingContext context) {
        super(json, context);

        fieldId = getString("fieldId");
        fieldGroup = getString("fieldGroup");
        // This cast holds only because fieldType is declared with an enum translator over
        // FieldItem.Type.
        fieldType = (Type) getObject("fieldType");
        label = getString("label");
        placeholder = getString("placeholder");
        prompt = getString("prompt");
        formatString = getString("formatString");
        validators = (List) getObject("validators");
        // Elements are DataObjects that the options validator requires to implement FieldOption,
        // for example FieldOptionGroup, which is what makes the raw cast to List<FieldOption> line
        // up.
        options = (List) getObject("options");
        // The JSON key is default; the field holding it is named defaultValue.
        defaultValue = getString("default");
        // lookupEnabled is declared optional, so for a missing key the value is whatever
        // getBoolean yields.
        lookupEnabled = getBoolean("lookupEnabled");
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getFieldGroup() {
        return fieldGroup;
    }

    public Type getFieldType() {
        return fieldType;
    }

    public String getLabel() {
        return label;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getFormatString() {
        return formatString;
    }

    public void setFormatString(String formatString) {
        this.formatString = formatString;
    }

    public List<FieldValidator> getValidators() {
        return validators;
    }

    public void setValidators(List<FieldValidator> validators) {
        // Stores the given list reference and drops the parsed one.
        this.validators = validators;
    }

    public List<FieldOption> getOptions() {
        return options;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean isLookupEnabled() {
        return lookupEnabled;
    }
}
