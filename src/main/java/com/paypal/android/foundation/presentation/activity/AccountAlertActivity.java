/*
 * Base activity for account alert screens: it takes a device token and the received alert from the
 * launching intent, or from saved state after recreation, and requires both. A subclass starts the
 * flow with checkIfAlertIsActive, which queries the alerts for the device token and shows the
 * subclass's action fragment only when the received doc id is among the active alerts, or else an
 * error message. Button callbacks from the action fragment, the full-screen message and the
 * call-us dialog route approvals and denials to the subclass's accountActionDecision, which can
 * send the decision through handleAccountAlertDecision; its success returns to the subclass's
 * handleSuccessDecisionResult. Every screen is swapped into the one container by replaceFragment,
 * and the progress indicator is shown before each request and hidden in each of its result paths.
 */
package com.paypal.android.foundation.presentation.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.paypal.android.foundation.auth.model.AccountActionAlert;
import com.paypal.android.foundation.auth.model.AccountActionAlertsResult;
import com.paypal.android.foundation.auth.model.AccountActionDecisionResult;
import com.paypal.android.foundation.auth.model.AlternateChallengeStatus;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.util.UriInspector;
import com.paypal.android.foundation.presentation.AuthChallengePresenterFactory;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.ATOMessageAttributesFactory;
import com.paypal.android.foundation.presentation.fragment.AccountActionAlertFragmentListener;
import com.paypal.android.foundation.presentation.fragment.FullScreenMessageFragment;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentationcore.fragment.CommonDialogFragment;
import com.paypal.android.foundation.presentationcore.utils.FullScreenMessageAttributes;
import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickListener;
import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickVerifierListener;
import com.paypal.android.foundation.presentationcore.views.RobotoTextView;

import java.util.List;

public abstract class AccountAlertActivity extends FoundationBaseActivity implements
        AccountActionAlertFragmentListener, FullScreenMessageFragment.FullScreenMessageFragmentListener,
        CommonDialogFragment.CommonDialogFragmentListener, SafeClickVerifierListener {

    /**
     * Tag under which the call-us dialog is shown and later looked up to dismiss it; both uses
     * must agree.
     */
    private static final String CALL_US_FRAGMENT_TAG = "call_us";
    /**
     * Saved-state key for the received alert; onCreate restores from the same key.
     */
    private static final String KEY_ACTION_ALERT = "actionAlertData";
    public static final String KEY_ALERT_STATUS = "alertStatus";
    public static final String VAL_ALERT_STATUS_ACTIVE = "active";
    public static final String VAL_ALERT_STATUS_EXPIRED = "expired";
    public static final String KEY_DEVICE_TOKEN = "deviceToken";
    /**
     * The %s is filled with the environment domain when the change-password button is pressed.
     */
    private static final String CHANGE_PASSWORD_LINK = "%s/myaccount/settings/password/edit/";

    /**
     * Proxy for decision requests; unlike mAlertQueryProxy it is not cancelled in onDestroy.
     */
    final OperationsProxy mOperationsProxy = new OperationsProxy();
    private final OperationsProxy mAlertQueryProxy = new OperationsProxy();
    protected DebugLogger L = DebugLogger.getLogger(getClass());

    private String mDeviceToken;
    /**
     * Alert this activity acts on; many methods dereference it without a null check, which the
     * checks at the end of onCreate allow.
     */
    protected AccountActionAlert mReceivedAccountActionAlert;

    /**
     * True only between onResume and onPause; isSafeToClick reports it for the call-us dialog
     * buttons.
     */
    private boolean mIsResumed;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent;

        // The intent is assigned inside the condition, so the first branch covers a fresh launch
        // with an intent and the second restores from the saved bundle.
        if (savedInstanceState == null && (intent = getIntent()) != null) {
            // The extras are checked before getDeviceTokenFromIntent and the alert factory read
            // from them.
            CommonContracts.ensureNonNull(intent.getExtras());

            mDeviceToken = getDeviceTokenFromIntent(intent);
            mReceivedAccountActionAlert = AccountActionAlert.accountActionAlertFromIntent(intent);
        } else {
            mDeviceToken = savedInstanceState.getString(KEY_DEVICE_TOKEN);
            mReceivedAccountActionAlert = savedInstanceState.getParcelable(KEY_ACTION_ALERT);
        }
        // Whichever branch ran, both the token and the alert must be present before any screen or
        // request uses them.
        CommonContracts.ensureNonNull(mDeviceToken);
        CommonContracts.ensureNonNull(mReceivedAccountActionAlert);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ato_action_activity;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are written so the restore branch of onCreate finds them under the same
        // keys.
        outState.putString(KEY_DEVICE_TOKEN, mDeviceToken);
        outState.putParcelable(KEY_ACTION_ALERT, mReceivedAccountActionAlert);
    }

    /**
     * Reads the token from the extras under KEY_DEVICE_TOKEN; a subclass can override where the
     * token comes from.
     */
    protected String getDeviceTokenFromIntent(final Intent intent) {
        return intent.getExtras().getString(KEY_DEVICE_TOKEN);
    }

    /**
     * Called when the alert query finds the received doc id among the active alerts.
     */
    protected abstract void showAccountAlertActionFragment();

    /**
     * Called for approve, deny, cancel and the NOT_ME button; callCenterCall is true only for
     * cancel.
     */
    protected abstract void accountActionDecision(final String docId,
                                                  final boolean isAuthorized,
                                                  final AccountActionAlert accountActionAlert,
                                                  boolean callCenterCall);

    /**
     * Called from the decision request's success path after the progress indicator is hidden; the
     * flag is the callCenterCall value the request was sent with.
     */
    protected abstract void handleSuccessDecisionResult(final AccountActionDecisionResult decisionResult, boolean callCenterCall);

    @Override
    protected void onPause() {
        // Cleared before super.onPause so clicks stop being allowed as soon as pausing begins.
        mIsResumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set after super.onResume so clicks are allowed only once the activity is fully resumed.
        mIsResumed = true;
    }

    @Override
    public void onDestroy() {
        // Only the alert query is cancelled here, so its callbacks cannot arrive after
        // destruction.
        mAlertQueryProxy.cancelAll();
        super.onDestroy();
    }

    @Override
    public void onClickApprove(String docId) {
        L.debug("Account Alert::onClickApprove::%s", docId);
        // Approval is refused when the received alert is already marked inactive; this reads the
        // stored copy and does not query again.
        if (!mReceivedAccountActionAlert.isActive()) {
            showAfterActionInActiveAlertError();
        } else {
            accountActionDecision(docId, true, mReceivedAccountActionAlert, false);
        }
    }

    @Override
    public void onClickDeny(String docId) {
        L.debug("Account Alert::onClickDeny::%s", docId);
        accountActionDecision(docId, false, mReceivedAccountActionAlert, false);
    }

    @Override
    public void onClickCancel(String docId) {
        L.debug("Account Alert: onClickCancel");
        // Uses the received alert's own doc id, sends a denial flagged as a call-center case, then
        // shows the cancelled screen at once without waiting for the result.
        accountActionDecision(mReceivedAccountActionAlert.getDocId(), false, mReceivedAccountActionAlert, true);
        showLoginCancelledActionAlertFragment();
    }

    protected void handleAccountAlertDecision(@NonNull final String docId, final boolean isAuthorized, boolean callCenterCall) {
        // Gives the anonymous listener below a final copy of the flag to capture.
        final boolean callCenterCallFinal = callCenterCall;
        // The operation is built with an auth challenge presenter created for this activity.
        final Operation<AccountActionDecisionResult> accountActionDecisionOperation = AuthenticationOperationsFactory.newAccountActionDecisionOperation(docId, isAuthorized,
                AuthChallengePresenterFactory.createDefaultAuthChallenge(AccountAlertActivity.this));

        // On failure the indicator is hidden and a generic error built from the failure message is
        // shown.
        mOperationsProxy.executeOperation(accountActionDecisionOperation, new OperationListener<AccountActionDecisionResult>() {

            @Override
            public void onSuccess(AccountActionDecisionResult decisionResult) {
                handleDecisionSuccess(decisionResult);
            }

            protected void handleDecisionSuccess(AccountActionDecisionResult decisionResult) {
                // The indicator is hidden before the subclass picks the next screen, so it does
                // not stay over the new fragment.
                hideProgressIndicator();
                handleSuccessDecisionResult(decisionResult, callCenterCallFinal);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                hideProgressIndicator();
                showAccountAlertMessageFragment(ATOMessageAttributesFactory.createGenericErrorMessageAttributes(AccountAlertActivity.this, failureMessage));
            }
        });
    }

    protected void checkIfAlertIsActive() {
        L.debug("Account Alert: Checking alert active status");

        // Hidden again in both onAccountActionAlertResult overloads, whichever way the query ends.
        showProgressIndicator();
        Operation<AccountActionAlertsResult> accountActionAlertsQueryOperation = AuthenticationOperationsFactory.newAccountActionAlertsQueryOperation(mDeviceToken);
        // Runs on its own proxy, not the shared mOperationsProxy, so onDestroy cancels the query
        // but never a decision the user has sent.
        OperationsProxy proxy = mAlertQueryProxy;

        proxy.executeOperation(accountActionAlertsQueryOperation, new OperationListener<AccountActionAlertsResult>() {
            @Override
            public void onSuccess(AccountActionAlertsResult actionAlertsResult) {
                handleAlertsResult(actionAlertsResult);
            }

            protected void handleAlertsResult(AccountActionAlertsResult actionAlertsResult) {
                L.debug("Account Alert: Checking alert active status success");
                // Java picks the overload by argument type: a result here, a FailureMessage in
                // onFailure.
                onAccountActionAlertResult(actionAlertsResult);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                L.debug("Account Alert: Checking alert active status failure: %s", failureMessage.getMessage());
                onAccountActionAlertResult(failureMessage);
            }
        });
    }

    /**
     * Shows the action fragment only when some returned alert has the same doc id and is active.
     * Example: received doc id A and returned alerts A inactive and B active give the
     * before-action error, since B does not match. A null doc id skips the list and shows the same
     * error.
     */
    protected void onAccountActionAlertResult(@NonNull final AccountActionAlertsResult accountActionAlertsResult) {
        hideProgressIndicator();
        final String docId = mReceivedAccountActionAlert.getDocId();
        if (docId != null) {
            for (AccountActionAlert eachAlert : accountActionAlertsResult.getAlerts()) {
                if (docId.equals(eachAlert.getDocId()) && eachAlert.isActive()) {
                    showAccountAlertActionFragment();
                    return;
                }
            }
            showBeforeActionInActiveAlertError();
        } else {
            showBeforeActionInActiveAlertError();
        }
    }

    private void showBeforeActionInActiveAlertError() {
        L.debug("ATO::showBeforeActionInActiveAlertError");

        final FullScreenMessageAttributes attributes = ATOMessageAttributesFactory.createBeforeActionInActiveAlertErrorAttributes(this,
                mReceivedAccountActionAlert);
        showAccountAlertMessageFragment(attributes);
    }

    /**
     * Query failure path: hides the indicator and shows a generic error built from the failure
     * message.
     */
    protected void onAccountActionAlertResult(@NonNull final FailureMessage failureMessage) {
        L.debug("ATO::genericError in onAccountActionAlertsResult");
        hideProgressIndicator();

        final FullScreenMessageAttributes attributes = ATOMessageAttributesFactory.createGenericErrorMessageAttributes(this, failureMessage);
        showAccountAlertMessageFragment(attributes);
    }

    protected void showLoginCancelledActionAlertFragment() {
        // Builds an OperationCancelled client message from the cancel title and message strings
        // and reuses the generic error layout for it.
        FullScreenMessageAttributes loginCancel = ATOMessageAttributesFactory.createGenericErrorMessageAttributes(AccountAlertActivity.this, ClientMessage
                .messageWithParams(ClientMessage.Code.OperationCancelled, getResources().getString(R.string.tpd_action_cancel_title),
                        getResources().getString(R.string.tpd_action_cancel_message), null, null));
        // Overrides the page tracker key so this screen is tracked under the cancel key.
        loginCancel.setPageTrackerKey(UsageTrackerKeys.TPD_SECURITYCHECK_CANCEL.name());
        showAccountAlertMessageFragment(loginCancel);
    }

    @NonNull
    private String getDeviceNameToLogin() {
        // Falls back to the default device name string when the alert carries none.
        String deviceName = getResources().getString(R.string.tpd_login_alert_action_default_device_name);

        if (mReceivedAccountActionAlert.getDeviceName() != null) {
            deviceName = mReceivedAccountActionAlert.getDeviceName();
        }
        return deviceName;
    }

    protected void showATOActionApprovalFragment() {
        L.debug("ATO::showATOActionApprovalFragment");

        // OK publishes its own tracking event and then closes the activity.
        View.OnClickListener onOk = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTrackerKeys.ATO_SUCCESS_OK.publish();
                finish();
            }
        };

        // The success event is published when the dialog is shown, before the user presses OK.
        UsageTrackerKeys.ATO_SUCCESS.publish();
        showSuccessDialog(getResources().getString(R.string.ato_alert_approve_message), onOk);
    }

    /**
     * Returns true as soon as any alternate challenge status is Success. Example: statuses Failure
     * then Success give true; a null or empty list gives false.
     */
    boolean isChallengeCompletedSuccessfullyOnWeb(final AccountActionDecisionResult decisionResult) {
        L.debug("ATO::isChallengeCompletedSuccessfullyOnWeb");

        final List<AlternateChallengeStatus> altChallengeStatuses = decisionResult.getAlternateChallengeStatuses();
        if (altChallengeStatuses != null) {
            for (final AlternateChallengeStatus eachAltChallengeStatus : altChallengeStatuses) {
                if (eachAltChallengeStatus.getChallengeStatus().equals(
                        AlternateChallengeStatus.AlternateChallengeStatusChallengeStatusEnum.Success)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void showAlreadyConfirmedOnWebMessage() {
        L.debug("ATO::showAlreadyConfirmedOnWebMessage");

        final FullScreenMessageAttributes attributes = ATOMessageAttributesFactory.createAlreadyConfirmedOnWebAttributes(this,
                mReceivedAccountActionAlert);
        showAccountAlertMessageFragment(attributes);
    }

    @Override
    public void onClickFullScreenMessageButton(final String buttonId) {

        // The button id is compared with the enum names, so buttons must carry those names as ids;
        // an id that matches none does nothing.
        if (ATOMessageAttributesFactory.FullscreenMessageButtonActions.CALL_US.name().equals(buttonId)) {
            UsageTrackerKeys.LOGIN_CALLUSDIALOG.publish();
            CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance(R.layout.callus_dialog_view);
            // Shown under CALL_US_FRAGMENT_TAG so onSafeClick can find it to dismiss it.
            commonDialogFragment.show(getSupportFragmentManager(), CALL_US_FRAGMENT_TAG);
        } else if (ATOMessageAttributesFactory.FullscreenMessageButtonActions.CHANGE_PASSWORD.name().equals(buttonId)) {
            // Opens the change-password page in an external viewer through ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(CHANGE_PASSWORD_LINK, UriInspector.getEnvironmentDomain()))));
        } else if (ATOMessageAttributesFactory.FullscreenMessageButtonActions.OKAY.name().equals(buttonId)
                || ATOMessageAttributesFactory.FullscreenMessageButtonActions.DONE.name().equals(buttonId)) {
            finish();
        } else if (ATOMessageAttributesFactory.FullscreenMessageButtonActions.NOT_ME.name().equals(buttonId)) {
            // The NOT_ME button sends a denial for the received alert without a call-center flag.
            accountActionDecision(mReceivedAccountActionAlert.getDocId(), false, mReceivedAccountActionAlert, false);
        }
    }

    @Override
    public void onSafeClick(View view) {
        if (view.getId() == R.id.callus_button_call) {
            UsageTrackerKeys.LOGIN_CALLUSDIALOG_CALL.publish();
            dialHelpDeskNumber(getResources().getString(R.string.help_desk_contact_number_us));
        } else if (view.getId() == R.id.callus_button_cancel) {
            // Looked up by the same tag it was shown with; the cast assumes the fragment under
            // that tag is the call-us dialog.
            CommonDialogFragment commonDialogFragment = (CommonDialogFragment) getSupportFragmentManager().findFragmentByTag(CALL_US_FRAGMENT_TAG);
            UsageTrackerKeys.LOGIN_CALLUSDIALOG_CANCEL.publish();
            commonDialogFragment.dismiss();
        }
    }

    @Override
    public boolean isSafeToClick() {
        // Click gating follows the resumed state kept in onPause and onResume.
        return mIsResumed;
    }

    @Override
    public void accessViewAndBindData(View view) {
        RobotoTextView cancelButton = (RobotoTextView) view.findViewById(R.id.callus_button_cancel);
        RobotoTextView callButton = (RobotoTextView) view.findViewById(R.id.callus_button_call);
        TextView customerServiceText = (TextView) view.findViewById(R.id.helpdesk_number);
        customerServiceText.setText(getResources().getString(R.string.help_desk_contact_number_us));

        // The listener is created around this activity, which supplies onSafeClick and
        // isSafeToClick.
        SafeClickListener safeClickListener = getSafeClickListener();
        callButton.setOnClickListener(safeClickListener);
        cancelButton.setOnClickListener(safeClickListener);
    }

    public SafeClickListener getSafeClickListener() {
        // Returns a new listener on each call.
        return new SafeClickListener(this);
    }

    private void dialHelpDeskNumber(final String helpDeskNumber) {
        // The number must be a non-empty string before it is turned into a tel: URI.
        CommonContracts.requireNonEmptyString(helpDeskNumber);
        final String telUri = "tel:".concat(helpDeskNumber);
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        final Intent intent = new Intent(Intent.ACTION_DIAL);

        intent.setData(Uri.parse(telUri));
        startActivity(intent);
    }

    protected void showAccountAlertActionDenyFragment() {
        L.debug("ATO::showATOActionDenyFragment");

        final FullScreenMessageAttributes attributes = ATOMessageAttributesFactory.createATOActionDenyAttributes(this,
                mReceivedAccountActionAlert);
        showAccountAlertMessageFragment(attributes);
    }

    protected void showAfterActionInActiveAlertError() {
        L.debug("ATO::showAfterActionInActiveAlertError");
        final FullScreenMessageAttributes attributes = ATOMessageAttributesFactory.createAfterActionInActiveAlertErrorAttributes(this,
                mReceivedAccountActionAlert);
        showAccountAlertMessageFragment(attributes);
    }

    protected void showAccountAlertMessageFragment(final FullScreenMessageAttributes attributes) {
        // The action bar with the close icon is shown before each message screen.
        showActionBar();
        final FullScreenMessageFragment fullScreenMessageFragment = new FullScreenMessageFragment();

        Bundle bundle = new Bundle();
        // The fragment receives its attributes as a parcelable under this key.
        bundle.putParcelable("FullScreenMessageAttributes", attributes);
        fullScreenMessageFragment.setArguments(bundle);

        replaceFragment(fullScreenMessageFragment, "FULLSCREEN_MESSAGE_FRAGMENT");
    }

    private void showActionBar() {
        showActionBar(R.drawable.icon_close_medium, getResources().getString(R.string.ato_deny_toolbar_title), false);
    }

    protected void replaceFragment(Fragment newFragment, String newTag) {
        // Replaces whatever is in the container without adding to the back stack, so Back does not
        // return to the previous screen; commit() runs asynchronously and throws
        // IllegalStateException if called after the state is saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.ato_action_container, newFragment, newTag)
                .commit();
    }

    /**
     * Builds tracking data holding the doc id and the web id under their two dynamic keys; both
     * must be non-null.
     */
    public static UsageData addDocIdWebFraudnetIdInTrackingRequest(@NonNull String docId, @NonNull String webFraudnetId) {
        CommonContracts.requireNonNull(docId);
        CommonContracts.requireNonNull(webFraudnetId);

        UsageData map = new UsageData();
        map.put(UsageTrackerDynamicKeys.TPD_DOCUMENT_ID.getValue(), docId);
        map.put(UsageTrackerDynamicKeys.TPD_WEB_DOCUMENT_ID.getValue(), webFraudnetId);
        return map;
    }
}
