/*
 * Parses one instrument type together with its list of metadata actions from JSON through the
 * DataObject property machinery. The property set requires the instrumentType entry and allows an
 * optional action list that also carries the nonEmpty trait. The field initializers then read both
 * parsed values by key after the super constructor has run. Both getters are protected, so only
 * this package and subclasses reach them.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class FinancialInstrumentMetadataType extends DataObject {
    /**
     * Both fields are filled by initializers that run after the super constructor, each reading
     * the key registered in the property set below. They are not final, though nothing in this
     * class reassigns them.
     */
    private List<FinancialInstrumentMetadataAction> financialInstrumentMetadataActionList = (List) getObject("financialInstrumentMetadataActionList");
    private FinancialInstrumentType instrumentType = (FinancialInstrumentType) getObject("instrumentType");

    @Override
    protected Class propertySetClass() {
        return FinancialInstrumentMetadataTypePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Only the super call is needed; the parsed values reach the fields through the initializers
     * above.
     */
    protected FinancialInstrumentMetadataType(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    protected List<FinancialInstrumentMetadataAction> getFinancialInstrumentMetadataActionList() {
        return this.financialInstrumentMetadataActionList;
    }

    protected FinancialInstrumentType getFinancialInstrumentType() {
        return this.instrumentType;
    }

    public static class FinancialInstrumentMetadataTypePropertySet extends PropertySet {
        public static final String KEY_FinancialInstrumentMetadataType_financialInstrumentMetadataActionList = "financialInstrumentMetadataActionList";
        public static final String KEY_FinancialInstrumentMetadataType_instrumentType = "instrumentType";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The action list is optional yet marked nonEmpty, and its elements are parsed as
            // FinancialInstrumentMetadataAction models, matching the raw List cast in the field.
            addProperty(Property.listProperty(KEY_FinancialInstrumentMetadataType_financialInstrumentMetadataActionList, FinancialInstrumentMetadataAction.class, PropertyTraits.traits().optional().nonEmpty(), null));
            // instrumentType is the only required property here, parsed as a
            // FinancialInstrumentType model whose own property set converts the enum.
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataType_instrumentType, FinancialInstrumentType.class, PropertyTraits.traits().required(), null));
        }
    }
}
