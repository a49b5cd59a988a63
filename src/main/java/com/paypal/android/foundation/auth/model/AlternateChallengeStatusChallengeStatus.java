/*
 * Ties the challengeStatus property of AlternateChallengeStatus to its challenge-status enum and
 * names Unknown as the value getUnknown returns.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class AlternateChallengeStatusChallengeStatus extends EnumPropertyTranslator {
    public Class getEnumClass() {
        return AlternateChallengeStatus.AlternateChallengeStatusChallengeStatusEnum.class;
    }

    public Object getUnknown() {
        return AlternateChallengeStatus.AlternateChallengeStatusChallengeStatusEnum.Unknown;
    }
}
