/*
 * Runs the fingerprint registration screen. On first creation it adds a LinkFingerprintFragment
 * seeded with the skipped-registration counter, and that fragment calls back into bindFingerprint
 * or cancelBindFingerprint. bindFingerprint shows the overlay and, for the native protocol, a scan
 * fragment plus a cancel-event receiver, then runs a registration orchestration operation through
 * an OperationsProxy. The operation's listener records the outcome in the isBinding and completion
 * flags and shows a success or failure dialog; onPostResume shows any dialog still flagged. Back,
 * cancel and the success dialog's OK button all end in completeChallengeAndFinish.
 */
package com.paypal.android.foundation.presentation.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.presentation.AuthChallengePresenterFactory;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.event.CompletedFingerprintRegistrationConsentEvent;
import com.paypal.android.foundation.presentation.fragment.ErrorStatusFingerprintFragment;
import com.paypal.android.foundation.presentation.fragment.LinkFingerprintFragment;
import com.paypal.android.foundation.presentation.fragment.NativeBiometricScanFragment;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.BiometricOrchestrationOperationResult;
import com.paypal.android.foundation.presentation.operations.PresentationOperationsFactory;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;

/**
 * Activity shown to register fingerprint
 */
public class FingerprintActivity extends FoundationBaseActivity
        implements ErrorStatusFingerprintFragment.ErrorStatusFingerprintFragmentListener, LinkFingerprintFragment.LinkFingerprintFragmentListener {

    /**
     * Bundle keys under which onSaveInstanceState stores, and onRestoreInstanceState reads back,
     * the binding state and failure text.
     */
    public static final String FAILURE_MESSAGE = "failureMessage";
    public static final String IS_BINDING_KEY = "isBinding";
    /**
     * Argument key that hands the skipped-registration counter to LinkFingerprintFragment.
     */
    public static final String VIEW_COUNT = "VIEW_COUNT";
    private static final DebugLogger L = DebugLogger.getLogger(FingerprintActivity.class);
    /**
     * True from bindFingerprint until the operation succeeds, fails or is cancelled; survives
     * recreation through the saved bundle.
     */
    private boolean isBinding;
    /**
     * Completion flags let onPostResume show a dialog after the activity resumes; each show method
     * clears its own flag so a dialog appears once. They are not written to the saved bundle.
     */
    private boolean isCompletedWithError;
    private boolean isCompletedWithSuccess;
    /**
     * Message of the last failure, passed to ErrorStatusFingerprintFragment when the failure
     * dialog is built.
     */
    private String failureMessageString;

    /**
     * Null when nothing is running; cancelAllOperations cancels and clears it.
     */
    private OperationsProxy mOperationsProxy = null;
    /**
     * Created only for the native protocol and otherwise null, which is why every dismiss is
     * guarded by a null check.
     */
    private NativeBiometricScanFragment mNativeBiometricScanFragment = null;

    /**
     * Registered only while a native scan is shown; a cancel event from the scan ends the activity
     * through cancelBindFingerprint.
     */
    private BroadcastReceiver nativeBiometricCancelEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.debug("nativeBiometricCancelEventReceiver");
            cancelBindFingerprint();
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, since on recreation the fragment manager restores the
        // existing fragment and adding again would stack a second one.
        if (savedInstanceState == null) {
            LinkFingerprintFragment linkFingerprintFragment;

            // onBackPressed increments this counter, so after two skipped prompts the fragment
            // receives 2.
            int viewCount = AuthRememberedStateManager.getInstance().getBiometricUserState().getFingerprintRegistrationSkippedCounter();
            Bundle args = new Bundle();
            args.putInt(VIEW_COUNT, viewCount);

            linkFingerprintFragment = new LinkFingerprintFragment();
            linkFingerprintFragment.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.binding_welcome_screen, linkFingerprintFragment);
            transaction.commit();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // super.onPostResume first marks fragment commits as safe again, so a failure dialog
        // withheld while paused can now be shown.
        if (isCompletedWithSuccess) {
            showSuccessDialog();
        } else if (isCompletedWithError) {
            showFailureDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the cancel receiver so a late event no longer reaches this activity.
        unRegisterEventListeners();
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_BINDING_KEY, isBinding);
        outState.putString(FAILURE_MESSAGE, failureMessageString);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isBinding = savedInstanceState.getBoolean(IS_BINDING_KEY);
        failureMessageString = savedInstanceState.getString(FAILURE_MESSAGE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_finger_print;
    }

    @Override
    public void onBackPressed() {
        // Any running operation is cancelled first so its listener cannot act after finish.
        // Leaving counts as a skip and still reports RESULT_OK with the consent event.
        cancelAllOperations();
        AuthRememberedStateManager.getInstance().getBiometricUserState().incrementFingerprintRegistrationSkippedCounter();
        completeChallengeAndFinish();
    }

    private void completeChallengeAndFinish() {
        post(new CompletedFingerprintRegistrationConsentEvent());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void bindFingerprint() {
        // Removes an error dialog left by a previous attempt, so a retry starts without it.
        hideStatusFingerprintFragment();
        showOverlay(true);

        isBinding = true;
        isCompletedWithError = false;

        // Only the native protocol gets the scan fragment and cancel receiver; other protocols go
        // straight to the operation.
        if (FoundationBiometric.getInstance().getProtocol() == BiometricProtocol.NATIVE_BIOMETRIC) {
            registerEventListeners();
            mNativeBiometricScanFragment = new NativeBiometricScanFragment();
            mNativeBiometricScanFragment.setRegistrationFlow(true);
            mNativeBiometricScanFragment.show(getSupportFragmentManager(), NativeBiometricScanFragment.class.getSimpleName());
        }

        fireBiometricRequest();
    }

    private void fireBiometricRequest() {
        Operation<BiometricOrchestrationOperationResult> operation = null;

        BiometricProtocol biometricProtocol = FoundationBiometric.getInstance().getProtocol();
        // The null branch below is reached only if this contract check returns for a null
        // protocol.
        CommonContracts.requireNonNull(biometricProtocol);
        if (biometricProtocol != null) {
            // The operation combines the protocol's MFS auth value with a default auth challenge
            // presenter tied to this activity.
            operation = PresentationOperationsFactory.newBiometricRegistrationOrchestrationOperation(biometricProtocol.getMfsAuthValue(), AuthChallengePresenterFactory.createDefaultAuthChallenge(this));
            CommonContracts.requireNonNull(operation);
        } else if (mNativeBiometricScanFragment != null) {
            // If no biometric protocol is available, dismiss scanning fragment and cancel binding
            mNativeBiometricScanFragment.dismiss();
            cancelBindFingerprint();
            return;
        }
        // Each attempt gets a fresh proxy, which cancelAllOperations later uses to stop it.
        mOperationsProxy = new OperationsProxy();
        mOperationsProxy.executeOperation(operation, new OperationListener<BiometricOrchestrationOperationResult>() {
            @Override
            public void onSuccess(BiometricOrchestrationOperationResult biometricOrchestrationOperationResult) {
                handleBindSuccess(biometricOrchestrationOperationResult);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                // The generic failure state is set first; the two client codes below then clear
                // the error flag so no failure dialog appears, now or on resume.
                showOverlay(false);
                isBinding = false;
                failureMessageString = failureMessage.getMessage();
                isCompletedWithError = true;

                if (failureMessage instanceof ClientMessage) {
                    ClientMessage clientMessage = (ClientMessage) failureMessage;
                    // A user cancel ends the activity through cancelBindFingerprint, but only when
                    // a scan fragment exists and commits are safe.
                    if (clientMessage.getCode() == ClientMessage.Code.BiometricUserCancelled) {
                        if (mNativeBiometricScanFragment != null && isSafeToCommitFragmentTransaction()) {
                            cancelBindFingerprint();
                            mNativeBiometricScanFragment.dismiss();
                        }
                        isCompletedWithError = false;
                        return;
                    } else if (clientMessage.getCode() == ClientMessage.Code.BiometricFailure) {
                        isCompletedWithError = false;
                        return;
                    }
                }
                trackFingerprintBindFailure(failureMessage);
                // When commits are unsafe the error flag stays true and onPostResume shows the
                // dialog on the next resume.
                if (isSafeToCommitFragmentTransaction()) {
                    showFailureDialog();
                }
            }

            // The scan fragment is dismissed only when commits are safe; the success dialog is a
            // view in the base layout, not a fragment, so it is shown either way.
            private void handleBindSuccess(@NonNull BiometricOrchestrationOperationResult result) {
                showOverlay(false);
                isBinding = false;
                isCompletedWithSuccess = true;

                if (mNativeBiometricScanFragment != null && isSafeToCommitFragmentTransaction()) {
                    mNativeBiometricScanFragment.dismiss();
                }
                showSuccessDialog();
            }
        });
    }

    /**
     * Native failures carry the error code and message in the usage data; other protocols publish
     * a bare failure event.
     */
    private void trackFingerprintBindFailure(FailureMessage failureMessage) {
        if (FoundationBiometric.getInstance().getProtocol() == BiometricProtocol.NATIVE_BIOMETRIC) {
            UsageData usageData = new UsageData();
            usageData.put(UsageTrackerDynamicKeys.ERROR_CODE.getValue(), failureMessage.getErrorCode());
            usageData.put(UsageTrackerDynamicKeys.ERROR_MESSAGE.getValue(), failureMessage.getMessage());
            UsageTrackerKeys.LINK_NATIVE_FINGERPRINT_REMOTE_FAILURE.publish(usageData);
        } else {
            UsageTrackerKeys.LINK_FINGERPRINT_FAILURE.publish();
        }
    }

    private void cancelAllOperations() {
        if (mOperationsProxy != null) {
            mOperationsProxy.cancelAll();
            // Clearing the reference makes a second call a no-op, which matters because
            // cancelBindFingerprint cancels and then calls onBackPressed, which cancels again.
            mOperationsProxy = null;
        }
    }

    @Override
    public void cancelBindFingerprint() {
        // Ends the activity through onBackPressed, so a cancel also increments the skipped counter
        // and finishes with RESULT_OK.
        L.debug("cancelBindFingerprint");
        showOverlay(false);
        isBinding = false;
        cancelAllOperations();
        isCompletedWithError = false;
        hideStatusFingerprintFragment();
        onBackPressed();
    }

    @Override
    public boolean isBinding() {
        return isBinding;
    }

    /**
     * The spinner tracking event is published on both show and hide calls; the overlay view is
     * changed only if the layout contains it.
     */
    private void showOverlay(boolean showOverlay) {
        if (FoundationBiometric.getInstance().getProtocol() == BiometricProtocol.NATIVE_BIOMETRIC) {
            UsageTrackerKeys.LINK_NATIVE_FINGERPRINT_SPINNER.publish();
        } else {
            UsageTrackerKeys.LINK_FINGERPRINT_SPINNER.publish();
        }
        View overlay = findViewById(R.id.overlay);
        if (overlay != null) {
            overlay.setVisibility(showOverlay ? View.VISIBLE : View.GONE);
        }
    }

    private void hideStatusFingerprintFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Looks up the dialog by the tag showFailureDialog uses; the transaction is committed only
        // when such a fragment exists.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ErrorStatusFingerprintFragment.class.getSimpleName());

        if (fragment != null) {
            transaction.remove(fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private void showFailureDialog() {
        // Shown under the tag that hideStatusFingerprintFragment searches for, so a later
        // bindFingerprint can remove it.
        ErrorStatusFingerprintFragment errorDialog = ErrorStatusFingerprintFragment.newInstance(failureMessageString);
        errorDialog.show(getSupportFragmentManager(), ErrorStatusFingerprintFragment.class.getSimpleName());
        isCompletedWithError = false;
        //remove the listeners for native biometric sdk
        unRegisterEventListeners();
    }

    private void showSuccessDialog() {
        if (FoundationBiometric.getInstance().getProtocol() == BiometricProtocol.NATIVE_BIOMETRIC) {
            UsageTrackerKeys.LINK_NATIVE_FINGERPRINT_SUCCESS.publish();
        } else {
            UsageTrackerKeys.LINK_FINGERPRINT_SUCCESS.publish();
        }
        // OK on the base-layout success dialog finishes the activity with the consent event.
        super.showSuccessDialog(getString(R.string.finger_print_success_message), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeChallengeAndFinish();
            }
        });
        isCompletedWithSuccess = false;
    }

    private void registerEventListeners() {
        // Registration and removal use the same event name, so unRegisterEventListeners undoes
        // exactly this registration.
        Events.addObserver(this, "nativeBiometricCancelEvent", nativeBiometricCancelEventReceiver);
    }

    private void unRegisterEventListeners() {
        Events.removeObserver(this, "nativeBiometricCancelEvent");
    }
}
