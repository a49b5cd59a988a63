/*
 * Holds the JSON field names that the Paydiant models use as property keys, so that each property
 * set and each getObject or getString call refers to the same string.
 */
package com.paypal.android.foundation.ecistore.model.paydiant;

public interface PaydiantPropertyKeys {

    String PAYDIANT_KEY_URI = "uri";
    String PAYDIANT_KEY_PRODUCT = "product";
    String PAYDIANT_KEY_TYPE = "type";

    String PAYDIANT_KEY_PAYMENT_ACCOUNT = "paymentAccount";
    String PAYDIANT_KEY_ACTUAL_AMOUNT = "actualAmount";
    String PAYDIANT_KEY_ORIGINAL_AMOUNT = "originalAmount";
    String PAYDIANT_KEY_ACTUAL_SURCHARGE = "actualSurcharge";
    String PAYDIANT_KEY_ORIGINAL_SURCHARGE = "originalSurcharge";
    String PAYDIANT_KEY_CURRENCY_CODE= "currencyCode";

    /**
     * In the transaction result object, the transaction ID is read from the plain field "id" and
     * the state from "state".
     */
    String PAYDIANT_KEY_TRANSACTION_ID = "id";
    String PAYDIANT_KEY_TRANSACTION_STATE = "state";
    String PAYDIANT_KEY_PAIRING_TOKEN_VALUE = "pairingTokenValue";
    String PAYDIANT_KEY_DEVICE_URI = "deviceUri";
    String PAYDIANT_KEY_CUSTOMER_URI = "customerUri";
    String PAYDIANT_KEY_CURRENT_EXECUTION_RULE = "currentExecutionRule";
    String PAYDIANT_KEY_NEXT_EXECUTION_RULE = "nextExecutionRule";
    String PAYDIANT_KEY_EXECUTION_RULE = "executionRule";
    String PAYDIANT_KEY_TICKET = "ticket";
}
