/*
 * Wraps an inbox eligibility value as a DisplayableEnum. The property set names eligibilityStatus
 * as the enum key and supplies TypeTranslator, which maps to the Status enum and returns UNKNOWN
 * from getUnknown. The constructor reads that same key.
 */
package com.paypal.android.foundation.account.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class SMCInboxEligibilityStatus extends DisplayableEnum<SMCInboxEligibilityStatus.Status> {

    private final Status status;

    protected SMCInboxEligibilityStatus(JSONObject source, ParsingContext context) {
        super(source, context);
        // This key must match the one returned by getEnumKey below.
        status = (Status) getObject("eligibilityStatus");
    }

    @Override
    protected Class propertySetClass() {
        return SMCInboxEligibilityStatusPropertySet.class;
    }

    @NonNull
    public Status getStatus() {
        return status;
    }

    /**
     * UNKNOWN is the constant that TypeTranslator returns from getUnknown.
     */
    public enum Status {
        ELIGIBLE,
        NOT_ELIGIBLE,
        UNKNOWN
    }

    static class SMCInboxEligibilityStatusPropertySet extends DisplayableEnumPropertySet {
        private SMCInboxEligibilityStatusPropertySet() {}

        /**
         * Builds a new translator on each call instead of sharing one.
         */
        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new TypeTranslator();
        }

        @Override
        protected String getEnumKey() {
            return "eligibilityStatus";
        }
    }

    static class TypeTranslator extends EnumPropertyTranslator {

        private TypeTranslator() {}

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
