package com.paypal.android.foundation.presentation;

import com.paypal.android.foundation.paypalcore.operations.RiskMitigationChallengePresenter;

/**
 * Contains static methods for creating challenge presenters based on the challenge type.
 *
 */
public class RiskChallengePresenterFactory {
    /**
     * A new orchestrator is created every time, so each challenge gets its own subscribers and
     * delegate.
     */
    public static RiskMitigationChallengePresenter createRiskChallengePresenter() {
        return new RiskMitigationFlowOrchestrator();
    }
}
