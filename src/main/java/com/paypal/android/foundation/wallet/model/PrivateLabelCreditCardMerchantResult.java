/*
 * Wraps a parsed JSON response whose single required field, "privateLabelCreditCardMerchants", is
 * a list of PrivateLabelCreditCardMerchant objects. The nested property set declares that field,
 * and propertySetClass hands that set to the base class. The field initializer then reads the
 * parsed list back through the same key constant, so that one constant ties the declaration to the
 * lookup.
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
 * PrivateLabelCreditCardMerchantResult - holds a list of private label credit card merchants.
 */

@SuppressWarnings("unused")
public class PrivateLabelCreditCardMerchantResult extends DataObject {
    /**
     * Instance field initializers run after super(json, parsingContext) returns, so this read sees
     * what the base constructor set up; the cast to a typed list is unchecked.
     */
    private final List<PrivateLabelCreditCardMerchant> privateLabelCreditCardMerchants =
            (List<PrivateLabelCreditCardMerchant>) getObject(PrivateLabelCreditCardMerchantResultPropertySet.KEY_privateLabelCreditCardResult_privateLabelCreditCardMerchants);

    /**
     * Initialize the class from a {@link JSONObject}.
     *
     * @param json          the JSON object.
     * @param parsingContext the {@link ParsingContext}.
     */
    protected PrivateLabelCreditCardMerchantResult(JSONObject json, ParsingContext parsingContext) {
        super(json, parsingContext);
    }

    public List<PrivateLabelCreditCardMerchant> getPrivateLabelCreditCardMerchants() {
        return privateLabelCreditCardMerchants;
    }

    @Override
    protected Class propertySetClass() {
        return PrivateLabelCreditCardMerchantResult.PrivateLabelCreditCardMerchantResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Null tells the base class there is no mutable counterpart.
        return null;
    }

    public static class PrivateLabelCreditCardMerchantResultPropertySet extends PropertySet {
        public static final String KEY_privateLabelCreditCardResult_privateLabelCreditCardMerchants = "privateLabelCreditCardMerchants";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The element class given here must match the list type the field above casts to;
            // calling super.defineProperties first keeps the inherited properties.
            addProperty(Property.listProperty(KEY_privateLabelCreditCardResult_privateLabelCreditCardMerchants, PrivateLabelCreditCardMerchant.class, PropertyTraits.traits().required(), null));
        }
    }
}
