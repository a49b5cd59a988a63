/*
 * Parses the outcome of an auto-transfer request as a status plus an optional reason code. Both
 * values pass through the nested enum translators, each falling back to its own UNKNOWN constant
 * when a value is unmatched. The constructor reads the translated enums through getObject after
 * the property set has declared status required and reasonCode optional.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class AutoTransferSummary extends DataObject {

    /**
     * This enum is separate from AutoTransferFIDetails.ReasonCode and has different constants, so
     * values from the two cannot be exchanged.
     */
    public enum ReasonCode {
        USER_PREPAID,
        RISK,
        FI_REMOVED,
        PPWC_ACTIVE_LOAN,
        UNKNOWN
    }

    /**
     * UNKNOWN is the StatusTranslator fallback, so an unmatched status string arrives as UNKNOWN.
     */
    public enum Status {
        SUCCESS,
        FAILURE,
        UNKNOWN
    }

    private final Status status;
    private final ReasonCode reasonCode;

    // ctor
    protected AutoTransferSummary(JSONObject objectData, ParsingContext ctx) {
        super(objectData, ctx);
        // The cast holds because KEY_status is declared with StatusTranslator, whose enum class is
        // Status.
        this.status = (Status) getObject(AutoTransferSummaryPropertySet.KEY_status);
        // Declared optional, so this can be null when the key is absent; the getter is marked
        // @Nullable to match.
        this.reasonCode = (ReasonCode) getObject(AutoTransferSummaryPropertySet.KEY_reasonCode);
    }

    // Override
    @Override
    protected Class propertySetClass() {
        return AutoTransferSummaryPropertySet.class;
    }

    // Override
    @Override
    protected Class mutableObjectClass() {
        return null;     // Immutable
    }

    @NonNull
    public Status getStatus() {
        return this.status;
    }

    @Deprecated
    public @Nullable ReasonCode getReasonCode() {
        return this.reasonCode;
    }

    static class AutoTransferSummaryPropertySet extends PropertySet {
        private static final String KEY_status = "status";
        private static final String KEY_reasonCode = "reasonCode";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Status is required, which is what the @NonNull on getStatus leans on.
            addProperty(Property.translatorProperty(KEY_status, new StatusTranslator(),
                    PropertyTraits.traits().required(), null));
            addProperty(Property.translatorProperty(KEY_reasonCode, new ReasonCodeTranslator(),
                    PropertyTraits.traits().optional(), null));
        }
    }

    /**
     * Maps reasonCode strings onto ReasonCode, returning UNKNOWN for any value that is not a
     * constant name.
     */
    static class ReasonCodeTranslator extends EnumPropertyTranslator {

        @Override
        public Class getEnumClass() {
            return ReasonCode.class;
        }

        @Override
        public Object getUnknown() {
            return ReasonCode.UNKNOWN;
        }
    }

    /**
     * Maps status strings onto Status, with UNKNOWN as its fallback, so SUCCESS and FAILURE are
     * the only outcomes that arrive as themselves.
     */
    static class StatusTranslator extends EnumPropertyTranslator {

        @Override
        public Class getEnumClass() {
            return Status.class;
        }

        @Override
        public Object getUnknown() {
            return Status.UNKNOWN;
        }
    }
}
