/*
 * Carries a set of input constraints and display hints parsed from JSON: two length bounds, an
 * optional regex, a default value, a preferred display type, two image references and editable and
 * required flags. The constructor hands the JSON to the DataObject base and then copies each value
 * into a final field, looking it up by the key constants of the nested property set. Because every
 * field is final and holds a primitive or a String, the object does not change after construction.
 * The getters only return those copies.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class FinancialInstrumentMetadataAttribute extends DataObject {
    private final int minimumLength;
    private final int maximumLength;
    /**
     * The pattern is kept as raw text; nothing in this class compiles or checks it, so a bad
     * pattern shows up only where a caller applies it.
     */
    private final String regex;
    private final String defaultValue;
    private final String preferredDisplayType;
    private final String imageKey;
    private final String checkImageURL;
    private final boolean isEditable;
    private final boolean isRequired;

    protected FinancialInstrumentMetadataAttribute(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        // getInt and getBoolean yield primitives, so these four fields can never hold null, unlike
        // the string fields read below.
        this.minimumLength = getInt(FinancialInstrumentMetadataAttributePropertySet.KEY_FinancialInstrumentMetadataAttribute_minimumLength);
        this.maximumLength = getInt(FinancialInstrumentMetadataAttributePropertySet.KEY_FinancialInstrumentMetadataAttribute_maximumLength);
        // Each string comes from an optional property and may be null when its key is absent from
        // the JSON.
        this.regex = getString(FinancialInstrumentMetadataAttributePropertySet.KEY_FinancialInstrumentMetadataAttribute_regex);
        this.defaultValue = getString(FinancialInstrumentMetadataAttributePropertySet.KEY_FinancialInstrumentMetadataAttribute_defaultValue);
        this.preferredDisplayType = getString(FinancialInstrumentMetadataAttributePropertySet.KEY_FinancialInstrumentMetadataAttribute_preferredDisplayType);
        this.imageKey = getString(FinancialInstrumentMetadataAttributePropertySet.KEY_FinancialInstrumentMetadataAttribute_imageKey);
        this.checkImageURL = getString(FinancialInstrumentMetadataAttributePropertySet.KEY_FinancialInstrumentMetadataAttribute_checkImageURL);
        this.isEditable = getBoolean(FinancialInstrumentMetadataAttributePropertySet.KEY_FinancialInstrumentMetadataAttribute_isEditable);
        this.isRequired = getBoolean(FinancialInstrumentMetadataAttributePropertySet.KEY_FinancialInstrumentMetadataAttribute_isRequired);
    }

    /**
     * The minimum length
     *
     * @return the minimum length
     */
    public int getMinimumLength() {
        // The value is returned as parsed; the two bounds are separate properties and nothing here
        // relates one to the other.
        return minimumLength;
    }

    /**
     * The maximum length
     *
     * @return the maximum length
     */
    public int getMaximumLength() {
        return maximumLength;
    }

    /**
     * The regex
     *
     * @return the regex
     */
    @Nullable
    public String getRegex() {
        return regex;
    }


    /**
     * is the metadata required
     *
     * @return the required
     */
    public boolean isRequired() {
        return isRequired;
    }


    /**
     * is the metadata editable
     *
     * @return the isEditable
     */
    public boolean isEditable() {
        return isEditable;
    }

    @Nullable
    public String getDefaultValue() {
        // The value is null when the JSON has no defaultValue, since that property is optional.
        return defaultValue;
    }

    @Nullable
    public String getPreferredDisplayType() {
        return preferredDisplayType;
    }

    @Nullable
    public String getImageKey() {
        return imageKey;
    }

    @Nullable
    public String getCheckImageURL() {
        return checkImageURL;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @Override
    protected Class propertySetClass() {
        // This tells the DataObject base which property set describes this class; the constructor
        // reads values by the keys that set registers.
        return FinancialInstrumentMetadataAttributePropertySet.class;
    }

    /**
     * Each constant's value is the JSON field name, and the constructor reads with these same
     * constants, so a key is changed in one place.
     */
    public static class FinancialInstrumentMetadataAttributePropertySet extends PropertySet {
        public static final String KEY_FinancialInstrumentMetadataAttribute_minimumLength = "minimumLength";
        public static final String KEY_FinancialInstrumentMetadataAttribute_maximumLength = "maximumLength";
        public static final String KEY_FinancialInstrumentMetadataAttribute_regex = "regex";
        public static final String KEY_FinancialInstrumentMetadataAttribute_defaultValue = "defaultValue";
        public static final String KEY_FinancialInstrumentMetadataAttribute_preferredDisplayType = "preferredDisplayType";
        public static final String KEY_FinancialInstrumentMetadataAttribute_imageKey = "imageKey";
        public static final String KEY_FinancialInstrumentMetadataAttribute_checkImageURL = "checkImageURL";
        public static final String KEY_FinancialInstrumentMetadataAttribute_isEditable = "isEditable";
        public static final String KEY_FinancialInstrumentMetadataAttribute_isRequired = "isRequired";


        @Override
        protected void defineProperties() {
            // The parent's properties are registered first, then this class's nine.
            super.defineProperties();
            addProperty(Property.intProperty(KEY_FinancialInstrumentMetadataAttribute_minimumLength, null));
            addProperty(Property.intProperty(KEY_FinancialInstrumentMetadataAttribute_maximumLength, null));
            addProperty(Property.stringProperty(KEY_FinancialInstrumentMetadataAttribute_regex, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_FinancialInstrumentMetadataAttribute_defaultValue, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_FinancialInstrumentMetadataAttribute_preferredDisplayType, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_FinancialInstrumentMetadataAttribute_imageKey, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_FinancialInstrumentMetadataAttribute_checkImageURL, PropertyTraits.traits().optional(), null));
            addProperty(Property.booleanProperty(KEY_FinancialInstrumentMetadataAttribute_isRequired, null));
            addProperty(Property.booleanProperty(KEY_FinancialInstrumentMetadataAttribute_isEditable, null));
        }
    }
}
