/*
 * Binds the generic enum translator to EmailVerificationResult.Status and gives Unknown as its
 * unknown value.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class EmailVerificationResultStatusPropertyTranslator extends EnumPropertyTranslator {

    @Override
    public Class getEnumClass() {
        return EmailVerificationResult.Status.class;
    }

    @Override
    public Object getUnknown() {
        return EmailVerificationResult.Status.Unknown;
    }
}
