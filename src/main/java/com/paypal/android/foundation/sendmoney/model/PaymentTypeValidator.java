/*
 * Validates payment-type values for a capability list, accepting only the two constant strings
 * defined on ReceiveMoneyCapability.
 */
package com.paypal.android.foundation.sendmoney.model;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertyValidator;

import java.util.ArrayList;
import java.util.List;

public class PaymentTypeValidator implements PropertyValidator {

    public static List<PropertyValidator> makeList() {
        List<PropertyValidator> validatorList = new ArrayList<>();
        validatorList.add(new PaymentTypeValidator());
        return validatorList;
    }

    /**
     * Matching uses equals on the constants, so it is case-sensitive, and null or non-String
     * values return false.
     */
    @Override public boolean isValidObject(Object valueObject, ParsingContext context) {
        return ReceiveMoneyCapability.PAYMENT_TYPE_PERSONAL.equals(valueObject)
                || ReceiveMoneyCapability.PAYMENT_TYPE_PURCHASE.equals(valueObject);
    }
}
