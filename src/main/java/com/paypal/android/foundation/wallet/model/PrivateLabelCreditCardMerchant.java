/*
 * A Merchant parsed from JSON that also carries a sponsor type. The property set adds sponsorType
 * as a required, non-empty string on top of the merchant fields. The field copies the parsed value
 * once, after the superclass constructor returns.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.account.model.Merchant;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Private label card merchant.
 */

public class PrivateLabelCreditCardMerchant extends Merchant {

    /**
     * Read after super(json, context) returns, via the key constant defined in the property set
     * below.
     */
    private String sponsorType = getString(PrivateLabelCreditCardMerchantPropertySet.KEY_named_sponsorType);

    /* INSTANCE CONSTRUCTORS */

    protected PrivateLabelCreditCardMerchant(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    /* INSTANCE PROPERTY GETTERS */

    public String getSponsorType() {
        return sponsorType;
    }

    /* LITE MODEL OBJECT IMPLEMENTATION */

    @Override
    protected Class propertySetClass() { return PrivateLabelCreditCardMerchantPropertySet.class; }

    /* INNER CLASSES */

    public static class PrivateLabelCreditCardMerchantPropertySet extends MerchantPropertySet {

        public static final String KEY_named_sponsorType = "sponsorType";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            addProperty(Property.stringProperty(KEY_named_sponsorType, PropertyTraits.traits().required().nonEmpty() ,null));
        }
    }
}
