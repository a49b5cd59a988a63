/*
 * Ties the challengeType property of AlternateChallengeStatus to its challenge-type enum and names
 * Unknown as the value getUnknown returns.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class AlternateChallengeStatusChallengeType extends EnumPropertyTranslator {
    public Class getEnumClass() {
        return AlternateChallengeStatus.AlternateChallengeStatusChallengeTypeEnum.class;
    }

    public Object getUnknown() {
        return AlternateChallengeStatus.AlternateChallengeStatusChallengeTypeEnum.Unknown;
    }
}
