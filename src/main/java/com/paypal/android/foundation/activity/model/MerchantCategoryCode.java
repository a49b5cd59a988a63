/*
 * DisplayableEnum over merchant category codes (ATM, OverTheCounter or Unknown), read under the
 * "merchantCategoryCode" key through MerchantCategoryCodePropertyTranslator.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class MerchantCategoryCode extends DisplayableEnum<MerchantCategoryCode.Type> {

    public enum Type {
        ATM,
        OverTheCounter,
        Unknown
    }

    protected MerchantCategoryCode(JSONObject content, ParsingContext context) {
        super(content, context);
    }

    @Override
    protected Class propertySetClass() { return MerchantCategoryCodePropertySet.class; }


    // PROPERTY SET


    static class MerchantCategoryCodePropertySet extends DisplayableEnumPropertySet {
        /**
         * IssuanceDetails also uses this name as the key for the whole model; the two keys apply
         * at different levels.
         */
        @Override
        protected String getEnumKey() { return "merchantCategoryCode"; }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            // A new translator is returned on each call.
            return new MerchantCategoryCodePropertyTranslator();
        }
    }
}
