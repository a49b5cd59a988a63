package com.paypal.android.telcel.commonFromBase;

import com.paypal.android.foundation.auth.operations.AuthenticationChallengeManager;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

/**
 * Utility to extract the current user type (U18 or full account user).
 */
public class UserType {

    public enum UserTypeEnum {
        /**
         * Full account user.
         */
        PAYPAL_USER("Paypal"),
        /**
         * U18 user.
         */
        U_18_USER("U18"),
        /**
         * Unknown.
         */
        UNKNOWN("unknown");

        String label;

        UserTypeEnum(String userTypeString) {
            this.label = userTypeString;
        }

        public String getUserTypeString() {
            return label;
        }
    }

    /**
     * Get the current user type depending on the authentication logged in
     */
    public static UserTypeEnum getUserType() {
        // The identified tier is checked first, so a session holding both tiers counts as a full
        // account. The client token alone means U18, and neither tier means UNKNOWN.
        return AuthenticationChallengeManager.getInstance().isAuthenticatedAtTier(AuthenticationTier.UserAccessToken_IdentifiedState) ? UserTypeEnum.PAYPAL_USER :
            AuthenticationChallengeManager.getInstance().isAuthenticatedAtTier(AuthenticationTier.ClientAccessToken) ? UserTypeEnum.U_18_USER :
                UserTypeEnum.UNKNOWN;
    }
}
