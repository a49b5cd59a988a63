/*
 * Holds a barcode parsed from JSON as two strings, its value and its type. BarcodePropertySet
 * declares both keys as required, non-empty and sensitive. The constructor reads each value
 * through those same public key constants, so the names in the set and the names read always
 * match.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Class to model Barcode object.
 */
public class Barcode extends DataObject {
    private String barcodeValue;
    private String barcodeType;

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class propertySetClass() {
        return BarcodePropertySet.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class mutableObjectClass() {
        return MutableBarcode.class;
    }

    protected Barcode(JSONObject json, ParsingContext context) {
        super(json, context);
        // Both reads look values up by the property-set keys; renaming a key constant changes the
        // JSON name for both the declaration and the read.
        this.barcodeValue = this.getString(BarcodePropertySet.KEY_Barcode_barcodeValue);
        this.barcodeType = this.getString(BarcodePropertySet.KEY_Barcode_barcodeType);
    }

    /**
     * @return barcodeValue : barcode string value
     */
    public String getBarcodeValue() {
        return this.barcodeValue;
    }

    /**
     * @return barcodeType : barcode type
     */
    public String getBarcodeType() {
        return this.barcodeType;
    }

    public static class BarcodePropertySet extends PropertySet {
        public static final String KEY_Barcode_barcodeType = "barcodeType";
        public static final String KEY_Barcode_barcodeValue = "barcodeValue";

        /**
         * {@inheritDoc}
         */
        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The order of these addProperty calls need not follow the constructor's read order,
            // since reads look values up by key.
            this.addProperty(Property.stringProperty(KEY_Barcode_barcodeType, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            this.addProperty(Property.stringProperty(KEY_Barcode_barcodeValue, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
        }
    }
}
