/*
 * Runs the change-PIN flow: an enter fragment collects the new PIN, a re-enter fragment confirms
 * it, and matching entries start a change-PIN operation through a static OperationsProxy. Success
 * clears any native biometric registration, marks it for re-enrollment, and finishes with
 * RESULT_OK after a success dialog. A mismatch or an operation failure posts ChangePINFailureEvent
 * and shows an error; an operation failure also restarts at the enter fragment. A flag read from
 * saved state or the launching intent decides whether the operation gets a default auth challenge
 * presenter. The activity also wires the buttons of the minimum-PIN dialog.
 */
package com.paypal.android.foundation.presentation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.paypal.android.foundation.auth.FoundationAuth;
import com.paypal.android.foundation.auth.model.ChangePinResult;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.presentation.AuthChallengePresenterFactory;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.event.ChangePINFailureEvent;
import com.paypal.android.foundation.presentation.fragment.ChangePINEnterFragment;
import com.paypal.android.foundation.presentation.fragment.ChangePINReEnterFragment;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentationcore.fragment.CommonDialogFragment;
import com.paypal.android.foundation.presentationcore.views.RobotoTextView;

public class ChangePINActivity extends FoundationBaseActivity implements ChangePINEnterFragment.ChangePinEnterFragmentListener,
        ChangePINReEnterFragment.ChangePinReEnterFragmentListener, CommonDialogFragment.CommonDialogFragmentListener {

    /**
     * Static, so one proxy is shared by every instance of this activity.
     */
    private static final OperationsProxy operationsProxy = new OperationsProxy();

    /**
     * Intent extra key for the bundle that may carry the challenge-presenter flag.
     */
    public static String CHANGE_PIN_PARAMS = "changePINParams";
    private AccountProfile mAccountProfile;
    /**
     * When true, the operation is built without a challenge presenter; the value is kept across
     * recreation through onSaveInstanceState.
     */
    private boolean mChallengePresenterNotRequired = false;

    @Override
    protected int getLayoutId() {
        return R.layout.change_pin_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAccountProfile = AccountInfo.getInstance().getAccountProfile();
        CommonContracts.ensureNonNull(mAccountProfile);
        Bundle bundle = getIntent().getBundleExtra(CHANGE_PIN_PARAMS);
        // Saved state takes precedence over the intent so that a recreated activity keeps the
        // value it had; with neither present, the flag stays false.
        if (savedInstanceState != null) {
            mChallengePresenterNotRequired = savedInstanceState.getBoolean(FoundationAuth.CHALLENGE_PRESENTER_NOT_REQUIRED);
        }
        else if (bundle != null) {
            mChallengePresenterNotRequired = bundle.getBoolean(FoundationAuth.CHALLENGE_PRESENTER_NOT_REQUIRED);
        }
        showChangePinFragmentWithBar();
    }

    private void showChangePinFragmentWithBar() {
        showChangePinFragment();
        showActionBar(null, getString(R.string.change_pin_enter_pin_title), false);
    }

    private void showChangePinFragment() {

        ChangePINEnterFragment changePINEnterFragment = new ChangePINEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tsrce", getTrafficSource());
        changePINEnterFragment.setArguments(bundle);
        replaceFragment(changePINEnterFragment, "CHANGE_PIN_FRAGMENT");
    }

    @Override
    public void onChangePinEnterSubmit(@NonNull String pin, int pinLength) {
        CommonContracts.requireNonEmptyString(pin);
        hideErrorBar();
        showReenterPinFragment(pin, pinLength);
    }

    /**
     * Transactions are not added to the back stack, so onBackPressed swaps the fragments itself
     * instead of relying on the fragment manager.
     */
    private void replaceFragment(@NonNull Fragment fragment, @NonNull String tag) {
        CommonContracts.requireNonNull(fragment);
        CommonContracts.requireNonNull(tag);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.change_pin_container, fragment, tag)
                .commit();
    }

    private void showReenterPinFragment(@NonNull String pin, int origLength) {
        CommonContracts.requireNonNull(pin);
        updateActionBarTitle(getString(R.string.change_pin_reenter_pin_title));
        ChangePINReEnterFragment changePINReEnterFragment = new ChangePINReEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CHANGE_PIN_REENTER_FRAGMENT_KEY", pin);
        bundle.putInt("CHANGE_PIN_REENTER_LENGTH_KEY", origLength);
        changePINReEnterFragment.setArguments(bundle);

        replaceFragment(changePINReEnterFragment, "CHANGE_PIN_REENTER_FRAGMENT");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(FoundationAuth.CHALLENGE_PRESENTER_NOT_REQUIRED, mChallengePresenterNotRequired);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onChangePinReEnterSubmit(@NonNull String pin1, @NonNull String pin2) {

        CommonContracts.requireNonEmptyString(pin1);
        CommonContracts.requireNonEmptyString(pin2);
        hideErrorBar();
        // A mismatch keeps the user on the re-enter screen with an error bar, and no operation is
        // started.
        if (!pin1.equals(pin2)) {
            post(new ChangePINFailureEvent());
            showErrorBar(getResources().getString(R.string.change_pin_mismatch));
            return;
        }
        else {
            // Both entries are passed to the operation; the challenge presenter is null when the
            // flag is set, and otherwise is a default one bound to this activity.
            Operation<ChangePinResult> changePinOperation = AuthenticationOperationsFactory.newChangePinOperation(
                    pin1,
                    pin2,
                    mChallengePresenterNotRequired ? null : AuthChallengePresenterFactory.createDefaultAuthChallenge(ChangePINActivity.this)
            );

            operationsProxy.executeOperation(changePinOperation, new OperationListener<ChangePinResult>() {

                @Override
                public void onSuccess(ChangePinResult changePinResult) {
                    handleChangePinSuccess(changePinResult);
                }

                public void handleChangePinSuccess(ChangePinResult changePinResult) {

                    UsageTrackerKeys.CHANGE_PIN_SUCCESS.publish();

                    // When native biometric registration is active, it is wiped and re-enrollment
                    // is persisted as needed.
                    if (AuthRememberedStateManager.getInstance().getBiometricUserState().getNativeBiometricRegistrationStatus()) {
                        AuthRememberedStateManager.getInstance().getBiometricUserState().wipeAllNativeBiometricRegistration();
                        AuthRememberedStateManager.getInstance().getBiometricUserState().persistNativeBiometricReEnrollment(true);
                    }

                    showSuccessDialog(getString(R.string.change_pin_success_message), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The original intent is returned as the result data.
                            setResult(Activity.RESULT_OK, getIntent());
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    post(new ChangePINFailureEvent());
                    updateActionBarTitle(getString(R.string.change_pin_enter_pin_title));
                    showFailureMessage(failureMessage);
                    showChangePinFragment();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // On the re-enter screen, Back returns to a new enter fragment and discards the first
        // entry; from the enter screen, it leaves the activity.
        Fragment pinReEnterFrag = getSupportFragmentManager().findFragmentById(R.id.change_pin_container);
        if (pinReEnterFrag instanceof ChangePINReEnterFragment) {
            showChangePinFragmentWithBar();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void accessViewAndBindData(View view) {
        RobotoTextView noBtn = (RobotoTextView) view.findViewById(R.id.changepin_fourpin_no);
        RobotoTextView yesBtn = (RobotoTextView) view.findViewById(R.id.changepin_fourpin_yes);

        MinPinDialogOnClickListener listener = new MinPinDialogOnClickListener();

        noBtn.setOnClickListener(listener);
        yesBtn.setOnClickListener(listener);
    }

    class MinPinDialogOnClickListener implements View.OnClickListener {

        private MinPinDialogOnClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Looked up by the min_pin_dialog tag, which must match the tag the dialog was added
            // with; the dialog is dismissed after either button.
            CommonDialogFragment dialog = (CommonDialogFragment) getSupportFragmentManager().findFragmentByTag("min_pin_dialog");
            int viewId = v.getId();
            if (viewId == R.id.changepin_fourpin_no) {
                UsageTrackerKeys.CHANGE_PIN_SWITCH_DIGIT_ALERT_NO.publish();
            }
            else if (viewId == R.id.changepin_fourpin_yes) {
                UsageTrackerKeys.CHANGE_PIN_SWITCH_DIGIT_ALERT_YES.publish();
                // Assumes the container currently holds the enter fragment, which is then told the
                // user accepted.
                ChangePINEnterFragment enterFragment = (ChangePINEnterFragment) getSupportFragmentManager().findFragmentById(R.id.change_pin_container);
                enterFragment.onClickMinDialog();
            }
            dialog.dismiss();
        }

    }


}
