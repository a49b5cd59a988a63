/*
 * Concrete account-alert activity that, on a fresh launch, asks the base class to confirm the
 * received alert is still active, then fills the shared container with the approve/deny fragment
 * built from that alert. Approve, deny and cancel arrive through the base class and reach
 * accountActionDecision, which shows the progress indicator and forwards login and purchase alerts
 * to the base decision request. The result comes back in handleSuccessDecisionResult, which picks
 * the next screen from the returned status and the alternate challenge statuses.
 */
package com.paypal.android.foundation.presentation.activity;

import android.os.Bundle;

import com.paypal.android.foundation.auth.model.AccountActionAlert;
import com.paypal.android.foundation.auth.model.AccountActionDecisionResult;
import com.paypal.android.foundation.auth.model.AccountLoginAlert;
import com.paypal.android.foundation.auth.model.AccountPurchaseAlert;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.presentation.Utils.ATOMessageAttributesFactory;
import com.paypal.android.foundation.presentation.fragment.AccountAlertActionFragment;
import com.paypal.android.foundation.presentationcore.utils.FullScreenMessageAttributes;

/**
 * The ATO action activity handles the approval and denial of ATO alerts.
 */
public class ATOActionActivity extends AccountAlertActivity {
    /**
     * Static logger that hides the inherited instance field L inside this class; both log under
     * this class.
     */
    private static final DebugLogger L = DebugLogger.getLogger(ATOActionActivity.class);


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh launch queries the alert state; after a recreation the fragment manager
        // restores the last committed screen, and a new query would replace it.
        if (savedInstanceState == null) {
            checkIfAlertIsActive();
        }
    }

    protected void showAccountAlertActionFragment() {
        L.debug("ATO::showATOActionFragment");

        final AccountAlertActionFragment atoActionFragment = new AccountAlertActionFragment();
        // The fragment is built from the alert received at creation, not from the alerts returned
        // by the query.
        final Bundle bundle = AccountAlertActionFragment.ATOActionFragmentBundleBuilder.createBundle(mReceivedAccountActionAlert);
        atoActionFragment.setArguments(bundle);

        replaceFragment(atoActionFragment, "ACCOUNT_ALERT_ACTION_FRAGMENT");
    }

    protected void accountActionDecision(final String docId, final boolean isAuthorized, final AccountActionAlert atoAlert, final boolean callCenterCall) {
        L.debug("ATO::accountActionDecision");
        showProgressIndicator();

        // Other alert subtypes send no request, and the indicator shown above stays visible.
        if (atoAlert instanceof AccountLoginAlert || atoAlert instanceof AccountPurchaseAlert) {
            handleAccountAlertDecision(docId, isAuthorized, callCenterCall);
        }
    }

    /**
     * This method handles the flows for approval and denial of the ATO alert.
     *
     * @param decisionResult for the confirmation
     */
    protected void handleSuccessDecisionResult(final AccountActionDecisionResult decisionResult, final boolean cancelled) {
        final boolean isChallengeCompletedSuccessfullyOnWeb = isChallengeCompletedSuccessfullyOnWeb(decisionResult);
        final boolean isChallenge2LAHardFailed = isChallenge2LAHardFailed(decisionResult);
        final AccountActionDecisionResult.AccountActionDecisionResultStatusEnum decisionResultStatus = decisionResult.getStatus();

        L.debug("ATO::accountActionDecision::onSuccess::%s", decisionResultStatus.name());

        // Example: Allow with one Success alternate challenge shows the approval dialog; Prevent
        // with a Success shows the already-confirmed-on-web message; Prevent without one shows the
        // deny screen; Unknown is logged as an error and also shows the deny screen.
        switch (decisionResultStatus) {
            case Allow:
                // A hard 2LA failure only takes effect when no alternate challenge succeeded on
                // the web.
                if (!isChallengeCompletedSuccessfullyOnWeb && isChallenge2LAHardFailed) {
                    show2LAHardFailedErrorMessage();
                } else {
                    showATOActionApprovalFragment();
                }
                break;
            case Prevent:
                if (isChallengeCompletedSuccessfullyOnWeb) {
                    showAlreadyConfirmedOnWebMessage();
                } else {
                    showAccountAlertActionDenyFragment();
                }
                break;
            case Unknown:
                L.error("ATO::accountActionDecision::unknown decisionResultStatus.");
                showAccountAlertActionDenyFragment();
                break;
            default:
                break;
        }
    }

    // Currently always reports that the 2LA challenge did not hard fail.
    boolean isChallenge2LAHardFailed(final AccountActionDecisionResult decisionResult) {
        return false;
    }

    private void show2LAHardFailedErrorMessage() {
        L.debug("ATO::show2LAHardFailedErrorMessage");

        final FullScreenMessageAttributes attributes = ATOMessageAttributesFactory.create2LAHardFailedErrorAttributes(this, mReceivedAccountActionAlert);
        showAccountAlertMessageFragment(attributes);
    }

}
