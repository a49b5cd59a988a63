/*
 * Represents the channel a payment came through as a displayable enum. Its property set names the
 * JSON key that holds the value and supplies PaymentChannelPropertyTranslator, which maps that
 * value onto a Channel constant.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

// enum
public class PaymentChannel extends DisplayableEnum<PaymentChannel.Channel> {

    /**
     * Adds no fields; DisplayableEnum handles the JSON and context.
     */
    protected PaymentChannel(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    @Override
    protected Class propertySetClass() {
        return ChannelPropertySet.class;
    }

    public enum Channel {
        Unknown, PointOfSale, Checkout, MobileInStore, Ebay, Web, Mobile, PayPalHere, Store,
        VirtualTerminal, DirectCreditCard, PersonalPayment, WireTransfer
    }

    public static class ChannelPropertySet extends DisplayableEnumPropertySet {
        public static final String KEY_PaymentChannel_channel = "channel";

        /**
         * Returns the channel key constant, so the enum value is read from that key.
         */
        @Override
        protected String getEnumKey() {
            return KEY_PaymentChannel_channel;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new PaymentChannelPropertyTranslator();
        }
    }
}
