/*
 * Enum translator for the decision status: getEnumClass names
 * AccountActionDecisionResultStatusEnum, and getUnknown hands its Unknown constant to the
 * EnumPropertyTranslator base.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class AccountActionDecisionResultStatusPropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() {
        return (AccountActionDecisionResult.AccountActionDecisionResultStatusEnum.class);
    }

    @Override
    public Object getUnknown() {
        return AccountActionDecisionResult.AccountActionDecisionResultStatusEnum.Unknown;
    }
}
