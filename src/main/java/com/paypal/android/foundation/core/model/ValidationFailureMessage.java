package com.paypal.android.foundation.core.model;

import java.util.List;

import org.json.JSONObject;

/**
 * The Model object instance that represents a validation failure.
 * A ValidationFailureMessage carries a collection of details (as ValidationItems).
 *
 */

public class ValidationFailureMessage extends ServiceMessage {

    final private List<ValidationFailureItem> validationItems;


    /**
     * Instantiation Constructor.
     *
     * @param jsonObject the <code>JSONObject</code> that represents the validation failure message.
     * @param parsingContext the <code>ParsingContext</code> to use during deserialization.
     */
    @SuppressWarnings("unchecked")
    protected ValidationFailureMessage(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        // validationItems is optional, so this may be null when the server sent no items.
        validationItems = (List<ValidationFailureItem>) getObject("validationItems");

    } // ValidationFailureMessage()

    /**
     * <i>NOTE: This is an abstract method in the supertype.</i>
     * Method needed to support JSON serialization and deserialization.
     * <p>See also {@link com.paypal.android.foundation.core.model.DataObject DataObject}.</p>
     *
     * @return The <code>PropertySet</code> subclass an instance of which must be used by this instance to manage its properties and values.
     */
    @Override
    protected Class propertySetClass() {

        return ValidationFailureMessagePropertySet.class;
    }

    /**
     * @return the validationItems
     */
    public List<ValidationFailureItem> getValidationItems() {

        // Returns the stored list itself, so callers see the same object on every call.
        return validationItems;
    }

}
