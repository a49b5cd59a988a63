/*
 * A concrete RemitType for send-money requests, whose protected constructor just passes JSON and
 * context to RemitType.
 */
package com.paypal.android.foundation.sendmoney.model;

import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * Used to describe send-money requests.
 *
 */
public class SendMoneyType extends RemitType {

    protected SendMoneyType(JSONObject originalJson, ParsingContext context) {
        super(originalJson, context);
    }
}
