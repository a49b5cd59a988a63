package com.paypal.android.foundation.paypalcore.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

/**
 * The levels of authentication an operation can require, lowest first. The order is meaningful:
 * a token at a tier ranked at or above UserAccessToken_LongLivedSession satisfies that tier, and
 * promotions never go down.
 */
public enum AuthenticationTier {
    Unknown,
    ClientAccessToken,
    UserAccessToken_UnidentifiedState,
    UserAccessToken_IdentifiedState,
    UserAccessToken_RememberedState,
    UserAccessToken_LongLivedSession,
    UserAccessToken_AuthenticatedState;

    /** Translates the tier name in service JSON to the enum; unknown names become Unknown. */
    public static class AuthenticationTierTranslator extends EnumPropertyTranslator {
        @Override
        public Class getEnumClass() {
            return AuthenticationTier.class;
        }

        @Override
        public Object getUnknown() {
            return AuthenticationTier.Unknown;
        }
    }
}
