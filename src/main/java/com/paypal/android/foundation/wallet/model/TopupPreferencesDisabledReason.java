package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * The reason arrives as an object whose enum sits under "value", as set in
 * TopupPreferencesDisabledReasonPropertySet. Unrecognized values become Value.UNKNOWN.
 */
public class TopupPreferencesDisabledReason extends DisplayableEnum<TopupPreferencesDisabledReason.Value> {

    protected TopupPreferencesDisabledReason(JSONObject json, ParsingContext parsingContext) {
        super(json, parsingContext);
    }

    /**
     * This enumeration represents reasons why top-up preferences are disabled.
     */
    public enum Value {

        /**
         * No eligible funding source to enable top-up.
         */
        NO_ELIGIBLE_FUNDING_SOURCE,

        /**
         * Top-up preferences not setup.
         */
        TOPUP_PREFERENCE_NOT_SETUP,

        /**
         * Invalid top-up funding source.
         */
        INVALID_TOPUP_FUNDING_SOURCE,

        /**
         * The service sent a value that isn't supported by this version of the SDK.
         * Here it can be used as a default value.
         */
        UNKNOWN
    }

    /**
     * Links this class to the property set that names the "value" key and the translator.
     */
    @Override
    protected Class propertySetClass() {
        return TopupPreferencesDisabledReasonPropertySet.class;
    }
}
