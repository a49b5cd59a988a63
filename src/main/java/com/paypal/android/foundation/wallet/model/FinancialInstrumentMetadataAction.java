/*
 * Holds the metadata one financial instrument action needs, parsed from JSON. The constructor lets
 * the DataObject base take the JSON, then reads the definition list and the action type by the key
 * constants registered in the nested property set. FinancialInstrumentMetadataCollection reads
 * both values through the protected getters. It files each definition list under the action's type
 * and skips any action whose list is null.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * A class representing a set of FinancialInstrument metadata required to process a particular FinancialInstrumentAction
 */
public class FinancialInstrumentMetadataAction extends DataObject {
    /**
     * The property is optional, so this can be null; the collection then leaves that action out of
     * its map rather than adding an empty entry.
     */
    private List<FinancialInstrumentMetadataDefinition> financialInstrumentMetadataDefinitionList;
    /**
     * The property is declared required, and the collection calls getType() on this value without
     * a null check when building its map.
     */
    private FinancialInstrumentActionType actionType;

    public static class FinancialInstrumentMetadataActionPropertySet extends PropertySet {
        /**
         * The constant's value, not its name, is the JSON field read, so the name and the string
         * differ without effect.
         */
        public static final String KEY_FinancialInstrumentMetadataAction_financialInstrumentDefinitionList = "financialInstrumentMetadataDefinitionList";
        public static final String KEY_FinancialInstrumentMetadataAction_actionType = "actionType";

        @Override
        protected void defineProperties() {
            // Parent properties are registered before this class's two, so both sets are defined
            // together.
            super.defineProperties();
            addProperty(Property.listProperty(KEY_FinancialInstrumentMetadataAction_financialInstrumentDefinitionList, FinancialInstrumentMetadataDefinition.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataAction_actionType, FinancialInstrumentActionType.class, PropertyTraits.traits().required(), null));
        }
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @Override
    protected Class propertySetClass() {
        return FinancialInstrumentMetadataActionPropertySet.class;
    }

    protected FinancialInstrumentMetadataAction(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        // Reads use the same constants registered in defineProperties, so renaming a JSON key only
        // means changing the constant.
        financialInstrumentMetadataDefinitionList = (List<FinancialInstrumentMetadataDefinition>) getObject(FinancialInstrumentMetadataActionPropertySet.KEY_FinancialInstrumentMetadataAction_financialInstrumentDefinitionList);
        actionType = (FinancialInstrumentActionType) getObject(FinancialInstrumentMetadataActionPropertySet.KEY_FinancialInstrumentMetadataAction_actionType);
    }

    protected List<FinancialInstrumentMetadataDefinition> getFinancialInstrumentMetadataDefinitionList() {
        return financialInstrumentMetadataDefinitionList;
    }

    protected FinancialInstrumentActionType getActionType() {
        return actionType;
    }
}
