/*
 * Ties the flowStatus property of AlternateChallengeStatus to its flow-status enum and names
 * Unknown as the value getUnknown returns.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class AlternateChallengeStatusFlowStatus extends EnumPropertyTranslator {
    public Class getEnumClass() {
        return AlternateChallengeStatus.AlternateChallengeStatusFlowStatusEnum.class;
    }

    public Object getUnknown() {
        return AlternateChallengeStatus.AlternateChallengeStatusFlowStatusEnum.Unknown;
    }
}
