package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;

import org.json.JSONObject;

/**
 * The Model object instance that represents a Single ValidationFailure's item.
 *
 */

public class ValidationFailureItem extends DataObject {

    final private String title;
    final private String message;
    final private String suggestion;
    final private String fieldPath;
    final private String fieldId;


    /**
     * Instantiation Constructor.
     *
     * @param jsonObject the <code>JSONObject</code> that represents the validation failure item.
     * @param parsingContext the <code>ParsingContext</code> to use during deserialization.
     */
    protected ValidationFailureItem(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        // These keys must match the literals in ValidationFailureItemPropertySet.
        title = getString("title");
        message = getString("message");
        suggestion = getString("suggestion");
        fieldPath = getString("fieldPath");
        // The field id is the part of the field path after its first '.'
        fieldId = fieldPathToFieldId(fieldPath);

    } // ValidationFailureItem()

    /**
     * <i>NOTE: This is an abstract method in the supertype.</i>
     * Method needed to support JSON serialization and deserialization.
     * <p>See also {@link com.paypal.android.foundation.core.model.DataObject DataObject}.</p>
     *
     * @return The <code>PropertySet</code> subclass an instance of which must be used by this instance to manage its properties and values.
     */
    @Override
    protected Class propertySetClass() {

        return ValidationFailureItemPropertySet.class;
    }

    /**
     * <i>NOTE: This is an abstract method in the supertype.</i>
     * <b>The library consumer should <i><u>never</u></i> need or want to programmatically invoke or override this method.</b>
     *
     * @return The mutable <code>ModelObject</code> subclass, or <code>null</code> if there is none.
     */
    @Override
    protected Class mutableObjectClass() {

        return null;
    }

    /**
     * Examples: "address.line1" gives "line1", "a.b.c" gives "b.c", and "name" gives "name".
     */
    private static String fieldPathToFieldId(String fieldPath) {
        // fieldPath is declared required and non-empty, which matches this precondition.
        CommonContracts.requireNonEmptyString(fieldPath);

        String fieldId = fieldPath;
        int index = fieldPath.indexOf('.');
        // Only a '.' after the first character splits the path, so ".x" is returned unchanged as
        // ".x".
        if (index > 0) {
            fieldId = fieldPath.substring(index + 1);
        }

        return fieldId;
    }

    /**
     * @return the title
     */
    public String getTitle() {

        return title;
    }

    /**
     * @return the message
     */
    public String getMessage() {

        return message;
    }

    /**
     * @return the suggestion
     */
    public String getSuggestion() {

        return suggestion;
    }

    /**
     * @return the fieldPath
     */
    public String getFieldPath() {

        return fieldPath;
    }

    /**
     * @return the fieldId
     */
    public String getFieldId() {

        return fieldId;
    }

}
