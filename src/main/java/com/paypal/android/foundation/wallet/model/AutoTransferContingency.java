/*
 * Parses a single auto-transfer contingency, which holds only its action as an enum. The property
 * set registers the required action key with a translator. That translator maps the JSON value
 * onto ContingencyType and falls back to UNKNOWN when it cannot match. The constructor then reads
 * the translated enum back through getObject.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Model class which represents AutoTransferContingency Object. This class will provide details
 * about the AutoTransferContingency Object and its attributes.
 */
public class AutoTransferContingency extends DataObject {

    /// The type of the contingency to be handled
    private final ContingencyType action;

    // ctor
    protected AutoTransferContingency(JSONObject objectData, ParsingContext ctx) {
        super(objectData, ctx);
        // The cast holds because the action property is declared with
        // AutoTransferContingencyPropertyTranslator, whose enum class is ContingencyType.
        this.action = (ContingencyType) getObject(AutoTransferContingencyPropertySet.KEY_Contingency_action);
    }

    /**
     * @return ContingencyType of this contingency
     */
    @NonNull
    public ContingencyType getType() {
        return this.action;
    }

    // Override
    @Override
    protected Class propertySetClass() {
        return AutoTransferContingencyPropertySet.class;
    }

    // Override
    @Override
    protected Class mutableObjectClass() {
        return null;     // Immutable
    }

    /**
     * Names here must match the incoming action values for the translator to select them. Any
     * value not listed becomes UNKNOWN.
     */
    public enum ContingencyType {
        CONFIRM_BANK,
        CONFIRM_CARD,
        CONFIRM_PHONE,
        ADD_FUNDING_INSTRUMENT,
        FUNDING_INSTRUMENT_EXPIRED,
        FUNDING_INSTRUMENT_REMOVED,
        STEP_UP_AUTH,
        /**
         * UNKNOWN is the fallback the translator returns from getUnknown, so it must stay in the
         * enum.
         */
        UNKNOWN,
    }

    static class AutoTransferContingencyPropertySet extends PropertySet {
        private static final String KEY_Contingency_action = "action";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The property is marked required, which is what the @NonNull on getType leans on.
            addProperty(Property.translatorProperty(KEY_Contingency_action, new AutoTransferContingencyPropertyTranslator(),
                    PropertyTraits.traits().required(), null));
        }
    }

    /**
     * Ties the enum translation to ContingencyType, with UNKNOWN as the value used for anything
     * unmatched.
     */
    static class AutoTransferContingencyPropertyTranslator extends EnumPropertyTranslator {
        @Override
        public Class getEnumClass() {
            return ContingencyType.class;
        }

        @Override
        public Object getUnknown() {
            return ContingencyType.UNKNOWN;
        }
    }
}
