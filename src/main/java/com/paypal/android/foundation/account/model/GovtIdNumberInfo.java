package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * An Immutable Model class representing a Government Identification Number. This could be passport
 * Number if the Government Id is passport.
 *
 */

public class GovtIdNumberInfo extends DataObject<MutableGovtIdNumberInfo> {

    /**
     * Set only in the constructor, with no setters here. Edits go through MutableGovtIdNumberInfo,
     * the class named by mutableObjectClass.
     */
    private GovtIdNumberType.Type type;
    private String value;

    protected GovtIdNumberInfo(JSONObject json, ParsingContext context) {
        super(json, context);
        // The type goes through GovtIdNumberTypePropertyTranslator, so it arrives as a
        // GovtIdNumberType.Type constant, with Unknown as the fallback.
        type = getObject(GovtIdNumberInfoPropertySet.KEY_GovtIdNumberInfo_type);
        value = getString(GovtIdNumberInfoPropertySet.KEY_GovtIdNumberInfo_value);
    }

    @Override
    protected Class propertySetClass() {
        // Property definitions come from MutableGovtIdNumberInfoPropertySet, while the constructor
        // reads its keys from GovtIdNumberInfoPropertySet. Key names in the two sets must
        // therefore match.
        return MutableGovtIdNumberInfo.MutableGovtIdNumberInfoPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return MutableGovtIdNumberInfo.class;
    }

    /**
     * Returns the type of the Government Id Number.
     *
     * @return The type of the government issued identification number.
     */
    public GovtIdNumberType.Type getType() {
        return type;
    }

    /**
     * Returns the value of the govt issued identification number.
     *
     * @return The value of the government issued identification number.
     */
    public String getValue() {
        return value;
    }

    static public class GovtIdNumberInfoPropertySet extends PropertySet {
        static public final String KEY_GovtIdNumberInfo_type = "type";
        static public final String KEY_GovtIdNumberInfo_value = "value";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            addProperty(Property.translatorProperty(KEY_GovtIdNumberInfo_type, new GovtIdNumberTypePropertyTranslator(), PropertyTraits.traits().required(), null));
            // The number itself is required and marked sensitive.
            addProperty(Property.stringProperty(KEY_GovtIdNumberInfo_value, PropertyTraits.traits().required().sensitive(), null));
        }
    }
}
