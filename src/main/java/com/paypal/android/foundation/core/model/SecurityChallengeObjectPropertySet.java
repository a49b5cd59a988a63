/*
 * Extends the challenge property set with an optional, non-empty string nonce, added after the
 * inherited properties are defined.
 */
package com.paypal.android.foundation.core.model;

public class SecurityChallengeObjectPropertySet extends Challenge.ChallengePropertySet {
    public static final String KEY_ChallengeObject_nonce = "nonce";

    @Override
    protected void defineProperties() {
        super.defineProperties();
        addProperty(Property.stringProperty(KEY_ChallengeObject_nonce, PropertyTraits.traits().optional().nonEmpty(), null));
    }
}
