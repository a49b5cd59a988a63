package com.paypal.android.foundation.paypalcore.operations;

import com.paypal.android.foundation.paypalcore.RedirectUriChallengePresenter;

/**
 * Presents the risk mitigation challenges (step-up and CIP/KYC redirect URI challenges) that
 * service operations receive.
 */
public interface RiskMitigationChallengePresenter extends RedirectUriChallengePresenter {
}
