/*
 * Three public identity states, UNKNOWN among them, mapped from JSON by
 * PublicIdentityStatusPropertyTranslator.
 */
package com.paypal.android.foundation.account.model;

public enum PublicIdentityStatus {
    UNKNOWN,
    INACTIVE,
    ACTIVE;

}
