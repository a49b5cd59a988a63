/*
 * Models a pair of card image URLs parsed from JSON: the front URL is declared required and the
 * back URL optional, and both are non-empty. The constructor reads each URL through the keys of
 * CardImagesPropertySet.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Class to model CardImages object
 **/
public class CardImages extends DataObject {

    private String frontUrl;
    private String backUrl;

    @Override
    protected Class propertySetClass() {
        return CardImagesPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // No mutable counterpart class is given for CardImages.
        return null;
    }

    protected CardImages(JSONObject json, ParsingContext context) {
        super(json, context);
        this.frontUrl = this.getString(CardImagesPropertySet.KEY_CardImages_frontUrl);
        // backUrl is declared optional in the property set, so it may be missing from the JSON;
        // getBackUrl hands back whatever getString produced in that case.
        this.backUrl = this.getString(CardImagesPropertySet.KEY_CardImages_backUrl);
    }

    public String getFrontUrl() {
        return frontUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }

    /**
     * CardImages Property Set
     **/
    public static class CardImagesPropertySet extends PropertySet {
        public static final String KEY_CardImages_frontUrl = "frontUrl";
        public static final String KEY_CardImages_backUrl = "backUrl";

        /**
         * {@inheritDoc}
         */
        @Override
        protected void defineProperties() {
            super.defineProperties();
            this.addProperty(Property.stringProperty(KEY_CardImages_frontUrl, PropertyTraits.traits().required().nonEmpty(), null));
            this.addProperty(Property.stringProperty(KEY_CardImages_backUrl, PropertyTraits.traits().optional().nonEmpty(), null));
        }
    }
}
