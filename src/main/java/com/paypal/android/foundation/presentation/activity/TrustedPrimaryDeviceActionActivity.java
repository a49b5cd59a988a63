/*
 * Shows a trusted-primary-device login alert and carries the user's approve or deny choice through
 * to the server. On first creation, onCreate picks the approve/deny fragment or an inactive-alert
 * error, using a debug-only test doc id, an "alertStatus" extra, or the payload handler, in that
 * order. Approving starts a native biometric transaction whose onComplete stores mNonce and
 * mSignature and then either offers a verification-code picker or goes straight to
 * handleAccountAlertComplete, which sends those values with the stored user bind token. The
 * returned decision status is routed through handleSuccessDecisionResult to a success dialog, a
 * login-cancelled fragment, a web-confirmed message or the deny fragment, so the biometric step
 * must finish before the authentication request is built.
 */
package com.paypal.android.foundation.presentation.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.paypal.android.foundation.account.operations.AccountOperationFactory;
import com.paypal.android.foundation.auth.model.AccountActionAlert;
import com.paypal.android.foundation.auth.model.AccountActionDecisionResult;
import com.paypal.android.foundation.auth.model.AccountTpdLoginAlert;
import com.paypal.android.foundation.auth.model.TrustedPrimaryDeviceAuthenticationDetails;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.presentation.AuthChallengePresenterFactory;
import com.paypal.android.foundation.presentation.NativeBiometricLoginTransaction;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.ATOMessageAttributesFactory;
import com.paypal.android.foundation.presentation.Utils.AccountAlertPayloadHandler;
import com.paypal.android.foundation.presentation.fragment.TpdAlertActionFragment;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;

import java.util.List;

/**
 * This class handles display of the Trusted Primary Device Account Action Alert.
 */
public class TrustedPrimaryDeviceActionActivity extends AccountAlertActivity {

    /**
     * Replaced with a fresh transaction on each approval in handleTPDApproval.
     */
    private NativeBiometricLoginTransaction mNativeBiometricLoginTransaction;

    /**
     * Null until the biometric transaction completes; read by handleAccountAlertComplete when
     * building the authentication details.
     */
    private String mNonce;

    /**
     * Set together with mNonce in onComplete and sent alongside it in the authentication request.
     */
    private String mSignature;

    private OperationsProxy operationsProxy;

    /**
     * Creates the instance of @{@link NativeBiometricLoginTransaction}
     * @return instance of @{@link NativeBiometricLoginTransaction}
     */
    @NonNull
    protected NativeBiometricLoginTransaction createLoginTransaction(){
        // Each transaction gets its own listener, so callbacks always refer to the transaction
        // just started.
        return new NativeBiometricLoginTransaction(createTransactionListener());

    }

    /**
     * @return listener @{@link NativeBiometricLoginTransaction.NativeBiometricLoginTransactionListener}
     */
    protected NativeBiometricLoginTransaction.NativeBiometricLoginTransactionListener createTransactionListener(){
        // Maps the three biometric outcomes onto alert screens; only onComplete continues toward
        // the authentication request.
        return new NativeBiometricLoginTransaction.NativeBiometricLoginTransactionListener() {
            @Override
            public void onError() {
                L.debug("TPD: onError");
                // A biometric error sends no decision to the server; it only shows the deny
                // fragment.
                showAccountAlertActionDenyFragment();

            }

            @Override
            public void onCancel() {
                L.debug("TPD: onCancel");
                UsageTrackerKeys.TPD_SECURITYCHECK_NATIVEFINGERPRINT_CANCEL.publish();
                // A cancelled biometric prompt is sent as a denial with userClosedContinuation
                // true, which takes the non-approved branch of accountActionDecision, before the
                // login-cancelled fragment is shown.
                TrustedPrimaryDeviceActionActivity.this.accountActionDecision(mReceivedAccountActionAlert.getDocId(),
                        false, mReceivedAccountActionAlert, true);
                showLoginCancelledActionAlertFragment();
            }


            @Override
            public void onComplete(@NonNull String nonce, @NonNull String signature) {
                L.debug("TPD: onComplete");

                // Both values must be non-empty before they are stored, since the authentication
                // request depends on them.
                CommonContracts.requireNonEmptyString(nonce);
                CommonContracts.requireNonEmptyString(signature);

                mNonce = nonce;
                mSignature = signature;

                // Runs only after both fields are set, so the request built later has the nonce
                // and signature.
                handleBiometricTransactionSuccess();

            }
        };

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Published on every creation, including recreation after a configuration change.
        UsageTrackerKeys.TPD_SECURITYCHECK.publish();

        // On recreation from saved state none of these branches run, so no fragment is replaced
        // here.
        if(savedInstanceState == null){

            Intent launchingIntent = getIntent();
            CommonContracts.ensureNonNull(launchingIntent.getExtras());

            // In debuggable builds the fixed test doc id skips every status check and shows the
            // action fragment directly.
            if (FoundationCore.appInfo().isDebuggable()
                && "dummyDocIdForTesting".equals(mReceivedAccountActionAlert.getDocId())) {
                showAccountAlertActionFragment();
            } else if (launchingIntent.getExtras() != null && launchingIntent.getExtras()
                .get("alertStatus") != null) {
                // The comparison ignores case, so "ACTIVE" or "active" shows the action fragment,
                // while any other value, such as "expired", shows the inactive-alert error.
                if ("active".equalsIgnoreCase(
                    launchingIntent.getExtras().getString("alertStatus"))) {
                    showAccountAlertActionFragment();
                } else {
                    showAfterActionInActiveAlertError();
                }
            } else {
                // With no "alertStatus" extra, the payload handler decides whether the alert is
                // handled at all.
                AccountAlertPayloadHandler alertHandler = new AccountAlertPayloadHandler();
                if (alertHandler.shouldHandleAlert(mReceivedAccountActionAlert)) {
                    /* In case of webFlow, activity kick start from onNewIntent().
                     * So check active status to show account action fragment */
                    checkIfAlertIsActive();
                } else {
                    showAfterActionInActiveAlertError();
                }
            }
        }


    }

    private void handleTPDApproval(String docId){
        mNativeBiometricLoginTransaction = createLoginTransaction();
        CommonContracts.ensureNonNull(mNativeBiometricLoginTransaction);
        // The activity and doc id are handed to the transaction, whose listener then drives the
        // rest of the approval.
        mNativeBiometricLoginTransaction.startBiometricAuth(this, docId);

    }


    /**
     * Shows the account alert action fragment {@link TpdAlertActionFragment}
     */
    @Override
    protected void showAccountAlertActionFragment() {
        L.debug("TPD::showAccountActionFragment");
        TpdAlertActionFragment accountActionAlertFragment = new TpdAlertActionFragment();

        // The fragment arguments are built from the current alert, so the alert must be available
        // before this runs.
        accountActionAlertFragment.setArguments(
            TpdAlertActionFragment.TPDActionFragmentBundleBuilder.createBundle(mReceivedAccountActionAlert));

        // The fragment is replaced under a fixed tag rather than added, so only one action
        // fragment is shown at a time.
        replaceFragment(accountActionAlertFragment, "TPD_ALERT_ACTION_FRAGMENT");
    }

    /**
     * handle success case of accountActionDecision
     *
     * @param decisionResult accountActionDecisionResult
     * @param rememberDecision rememberDecision
     */
    @TargetApi (Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void handleSuccessDecisionResult(@NonNull AccountActionDecisionResult decisionResult,
                                               @NonNull boolean rememberDecision) {
        CommonContracts.requireNonNull(decisionResult);
        CommonContracts.requireNonNull(rememberDecision);

        // Computed up front but only consulted in the Prevent branch.
        boolean isCompletedSuccessfullyOnWeb = isChallengeCompletedSuccessfullyOnWeb(decisionResult);

        AccountActionDecisionResult.AccountActionDecisionResultStatusEnum decisionResultStatus = decisionResult.getStatus();
        L.debug("TPD::accountActionDecision::onSuccess::%s", decisionResultStatus.name());

        // Routing example: status Prevent, not completed on web, rememberDecision false, gives the
        // deny fragment. The authentication path always passes false, so an Allow result there
        // shows the approval dialog.
        switch (decisionResultStatus) {
            case Allow:
                if(rememberDecision){
                    showLoginCancelledActionAlertFragment();
                } else {
                    showTPDActionApprovalFragment();
                }
                break;
            case Prevent:
                if (isCompletedSuccessfullyOnWeb) {
                    showAlreadyConfirmedOnWebMessage();
                } else {
                    if (rememberDecision) {
                        showLoginCancelledActionAlertFragment();
                    } else {
                        showAccountAlertActionDenyFragment();
                    }
                }

                break;
            // An unrecognised status is logged as an error and treated like a denial.
            case Unknown:
                L.error("TPD::accountActionDecision::unknown decisionResultStatus.");
                showAccountAlertActionDenyFragment();
                break;
        }
    }


    /**
     * this method will make a call to the server to perform accountActionDecision
     * as per the passed in params.
     *
     * @param docId : docId from mReceivedAccountActionAlert
     * @param approved : the action result approved or denied
     * @param alert : the AccountActionAlert of this operation
     * @param userClosedContinuation : user exit the action flow, such as back press, close build, etc
     */
    @Override
    protected void accountActionDecision(final String docId, boolean approved, AccountActionAlert alert,
                                         boolean userClosedContinuation) {

        L.debug("TPD::accountActionDecision");
        // The progress indicator is shown before the type check; an alert of any other type gets
        // no further handling here.
        showProgressIndicator();

        // an approval starts the biometric check, a denial is sent as the decision.
        if (alert instanceof AccountTpdLoginAlert) {

            if (approved){
                // Approval is not sent directly; it first requires the biometric check, whose
                // success leads to the authentication request.
                handleTPDApproval(docId);
            } else {
                // A denial is sent as the decision right away, passing userClosedContinuation
                // through unchanged.
                handleAccountAlertDecision(docId, approved, userClosedContinuation);
            }
        }
    }


    /**
     * Called from the verification-code dialog; the chosen code must be non-empty and is sent as
     * the pin.
     */
    public void onCodeClick (@NonNull String verificationCode) {
        CommonContracts.requireNonEmptyString(verificationCode);
        handleAccountAlertComplete(verificationCode);
    }


    /**
     * Shows the TPD Post-Approval Fragment
     */
    private void showTPDActionApprovalFragment() {
        L.debug("ATO::showATOActionApprovalFragment");

        View.OnClickListener onOkClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The OK tap is tracked with both the doc id and the web doc id before the
                // activity closes.
                UsageTrackerKeys.TPD_SECURITYCHECK_SUCCESS_OK.publish(
                    addDocIdWebFraudnetIdInTrackingRequest(mReceivedAccountActionAlert.getDocId(),
                        mReceivedAccountActionAlert.getWebDocId()));
                finish();
            }
        };
        // Success is tracked when the dialog is shown, separately from the OK tap.
        UsageTrackerKeys.TPD_SECURITYCHECK_SUCCESS.publish(
            addDocIdWebFraudnetIdInTrackingRequest(mReceivedAccountActionAlert.getDocId(),
                mReceivedAccountActionAlert.getWebDocId()));

        showSuccessDialog(getResources().getString(R.string.ato_alert_approve_message), onOkClickListener);
    }

    /**
     * Cancel button in the title bar
     * Override the logic of the dialog Cancel button of
     * {@link AccountAlertActivity#onClickCancel(String)}.
     */
    @Override
    public void onClickCancel(String docId) {
        // No decision is sent here and docId is not used; the cancel only switches to the
        // login-cancelled fragment.
        L.debug("TPD Account Alert:accountActionDecision: onClickCancel");

        // trigger the Login Cancelled Action Alert Fragment.
        showLoginCancelledActionAlertFragment();
    }


    /**
     * Opens the security settings deep link, retrieving the account profile first if it is missing.
     */
    protected void presentSecuritySettings(){
        // The profile cached in AccountInfo is reused; only when it is missing is it fetched,
        // using the default auth challenge.
        if(AccountInfo.getInstance().getAccountProfile() == null){

            Operation<AccountProfile> accountProfileRetrieveOperation =
                AccountOperationFactory.newAccountProfileRetrieveOperation(AuthChallengePresenterFactory.createDefaultAuthChallenge(this));
            mOperationsProxy.executeOperation(accountProfileRetrieveOperation, new OperationListener<AccountProfile>() {
                @Override
                public void onSuccess(AccountProfile accountProfile) {
                   handleProfile(accountProfile);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {

                }

                // A null profile leaves the cache unchanged and does not open settings.
                public void handleProfile(@Nullable AccountProfile accountProfile) {
                    if(accountProfile != null){
                        AccountInfo.getInstance().setAccountProfile(accountProfile);
                        startSettingsIntent();
                    }

                }
            });

        } else {
            startSettingsIntent();
        }

    }

    protected void startSettingsIntent(){
        // Builds a VIEW intent for the NATIVE_LOGIN_SETTINGS deep link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(NATIVE_LOGIN_SETTINGS));

        // only start the deep link if an activity can handle it
        if(intent.resolveActivity(getPackageManager()) != null){
            startActivity(intent);
        }
    }

    @Override public void onClickFullScreenMessageButton(String buttonAction) {
        // Only the LOGIN_SETTINGS action, matched by enum name, is handled here; every other
        // action goes to the superclass.
        if (ATOMessageAttributesFactory.FullscreenMessageButtonActions.LOGIN_SETTINGS.name().equals(buttonAction)) {
            presentSecuritySettings();
        } else {
            super.onClickFullScreenMessageButton(buttonAction);
        }
    }

    /**
     * Sends the trusted primary device authentication, with the verification code if one was chosen.
     * @param pin pin
     */

    protected void handleAccountAlertComplete(@Nullable String pin){
        // The indicator is hidden again in both the success and the failure callback.
        showProgressIndicator();

        // Token persisted by TrustedPrimaryDeviceEnrollmentActivity when enrolment succeeds.
        String userBindToken = AccountState.getInstance().getTPDUserBindToken();

        // Combines the alert's doc id and web fraudnet id with the nonce and signature captured by
        // the biometric callback.
        TrustedPrimaryDeviceAuthenticationDetails.Builder trustedPrimaryDeviceAuthenticationDetailsBuilder =
                new TrustedPrimaryDeviceAuthenticationDetails.Builder()
                        .docId(mReceivedAccountActionAlert.getDocId())
                        .nonce(mNonce)
                        .signature(mSignature)
                        .userBindToken(userBindToken)
                        .webFraudnetId(mReceivedAccountActionAlert.getWebFraudnetId());


        // A null or empty pin leaves the verification code out of the request entirely.
        if (!TextUtils.isEmpty(pin)) {
            trustedPrimaryDeviceAuthenticationDetailsBuilder.verificationCode(pin);
        }

        Operation<AccountActionDecisionResult> trustedPrimaryDeviceAuthenticationOperation =
                AuthenticationOperationsFactory.newTrustedPrimaryDeviceAuthenticationOperation(
                        trustedPrimaryDeviceAuthenticationDetailsBuilder.build());

        // Success is routed through handleSuccessDecisionResult with rememberDecision false; any
        // failure shows the deny fragment.
        mOperationsProxy.executeOperation(trustedPrimaryDeviceAuthenticationOperation,
                new OperationListener<AccountActionDecisionResult>() {

                    @Override
                    public void onSuccess(AccountActionDecisionResult successMessage) {
                        handleResult(successMessage);
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        L.debug("AuthenticationOperation failed");
                        hideProgressIndicator();
                        showAccountAlertActionDenyFragment();
                    }

                    public void handleResult(@NonNull AccountActionDecisionResult decisionResult) {
                        hideProgressIndicator();
                        handleSuccessDecisionResult(decisionResult, false);
                    }

                });
    }

    private void handleBiometricTransactionSuccess(){

        // Hides the indicator shown by accountActionDecision; handleAccountAlertComplete shows it
        // again if the request is sent directly.
        hideProgressIndicator();

        // if there are verification codes, let the user pick one.
        if ((((AccountTpdLoginAlert)mReceivedAccountActionAlert).getTpdVerificationCodes() != null  &&
                ((AccountTpdLoginAlert)mReceivedAccountActionAlert).getTpdVerificationCodes().size() >= 3)){

            showTrustedPrimaryDeviceVerificationAlertDialog();
        } else {

            // if no codes, complete the authentication without one.
            handleAccountAlertComplete(null);
        }
    }


    /**
     * Show an AlertDialog with a list of the verification codes for the user to pick from.
     */
    private void showTrustedPrimaryDeviceVerificationAlertDialog () {

        // Kept final so the click listener can look up the tapped code by position.
        final List<String> verificationCodes = ((AccountTpdLoginAlert)mReceivedAccountActionAlert).getTpdVerificationCodes();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // Set the AlertDialog's title.
        View title = getLayoutInflater().inflate(R.layout.title_bar, null);
        // The title layout is inflated without a parent and supplied as the dialog's custom title.
        alertDialogBuilder.setCustomTitle(title);

        // Set the list items and a listener method on the AlertDialog
        // to allow getting the position of the string pressed.
        ListAdapter adapter = new ArrayAdapter<>(getBaseContext(),
                R.layout.pp_simple_list_item_centered, verificationCodes);

        // The adapter and the lookup share one list, so position which maps straight to a code;
        // tapping the second row gives which 1 and verificationCodes.get(1).
        alertDialogBuilder.setAdapter(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                UsageTrackerKeys.TPD_SECURITYCHECK_VERIFICATIONCODES_SELECTCODE.publish();
                onCodeClick(verificationCodes.get(which).toString());
            }
        });

        // Tracked when the picker is shown, separately from the code selection tracked on tap.
        UsageTrackerKeys.TPD_SECURITYCHECK_VERIFICATIONCODES.publish();
        // Create and display the AlertDialog.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }



    /**
     * Deep link opened by startSettingsIntent after the account profile is available.
     */
    private static final String NATIVE_LOGIN_SETTINGS = "paypal://optionaldetails_security";
}
