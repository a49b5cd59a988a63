/*
 * Represents a labelled group of selectable options. It implements FieldOption so it can appear in
 * a FieldItem's options list, and it holds its own list of FieldOptionItem children.
 * FoundationOnboarding registers it by name, and FieldOptionGroupPropertySet declares both keys as
 * required.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;

import java.util.List;

import org.json.JSONObject;

/**
 * Field Option Group that contains a label and a list of sub-options.
 */
public class FieldOptionGroup extends DataObject implements FieldOption {

    private final String label;
    private final List<FieldOptionItem> options;

    @Override
    protected Class propertySetClass() {
        return FieldOptionGroupPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected FieldOptionGroup(JSONObject json, ParsingContext context) {
        super(json, context);

        label = getString("label");
        // Raw cast; the element type comes from the FieldOptionItem list declaration.
        options = (List) getObject("options");
    }

    @Override
    public String getLabel() {
        return label;
    }

    public List<FieldOptionItem> getOptions() {
        return options;
    }
}
