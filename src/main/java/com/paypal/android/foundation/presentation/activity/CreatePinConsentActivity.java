/*
 * Shows a consent view. Not now, back, and OK on the success dialog all end through completeFlow.
 * Confirm hides the view and puts the enter fragment in the container. That fragment's submit
 * swaps in the re-enter fragment, carrying the first PIN and its length. The re-enter submit
 * compares the two entries and, on a match, runs the create-PIN operation. Progress is stored in
 * CreatePinConsentState: how often the consent was shown, whether it was accepted and whether
 * creation succeeded.
 */
package com.paypal.android.foundation.presentation.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.paypal.android.foundation.auth.model.CreatePinResult;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.event.CompletedCreatePinFlowEvent;
import com.paypal.android.foundation.presentation.event.CreatePINFailureEvent;
import com.paypal.android.foundation.presentation.fragment.ChangePINEnterFragment;
import com.paypal.android.foundation.presentation.fragment.CreatePINReEnterFragment;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentation.state.CreatePinConsentState;
import com.paypal.android.foundation.presentationcore.fragment.CommonDialogFragment;

/**
 * Offered after login by {@link com.paypal.android.foundation.presentation.policy.CreatePinConsentPolicy}:
 * asks the user to create a phone PIN, then runs enter, re-enter and the create-PIN operation.
 * Every way out posts {@link CompletedCreatePinFlowEvent}, which completes the policy.
 */
public class CreatePinConsentActivity extends FoundationBaseActivity implements
        ChangePINEnterFragment.ChangePinEnterFragmentListener,
        CreatePINReEnterFragment.CreatePinReEnterFragmentListener,
        CommonDialogFragment.CommonDialogFragmentListener {

    /**
     * Static, so one proxy is shared by every instance of this activity.
     */
    private static final OperationsProxy operationsProxy = new OperationsProxy();

    @Override
    public int getLayoutId() {
        return R.layout.create_pin_consent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start counts and tracks the showing; a recreated activity has saved state
        // and skips this, so rotating does not raise the shown count.
        if (savedInstanceState == null) {
            AuthRememberedStateManager.getInstance().getCreatePinConsentState().incrementCreatePinConsentShownCount();
            UsageTrackerKeys.CREATE_PIN_CONSENT.publish();
        }
        findViewById(R.id.create_pin_consent_not_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTrackerKeys.CREATE_PIN_CONSENT_NOT_NOW.publish();
                completeFlow();
            }
        });
        findViewById(R.id.create_pin_consent_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTrackerKeys.CREATE_PIN_CONSENT_CONFIRM.publish();
                // Acceptance is stored as soon as the user confirms, before any PIN has been
                // entered.
                AuthRememberedStateManager.getInstance().getCreatePinConsentState().persistCreatePinConsentAccepted(true);
                Bundle bundle = new Bundle();
                bundle.putString(KEY_TRAFFIC_SOURCE, getTrafficSource());
                ChangePINEnterFragment enterFragment = new ChangePINEnterFragment();
                enterFragment.setArguments(bundle);
                replaceFragment(enterFragment, "CREATE_PIN_ENTER_FRAGMENT");
            }
        });
        // A recreated activity that was past the consent keeps its restored PIN fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.create_pin_container) != null) {
            findViewById(R.id.create_pin_consent_view).setVisibility(View.GONE);
        }
    }

    private void replaceFragment(@NonNull Fragment fragment, @NonNull String tag) {
        // Every step after consent goes through here, so the consent view is hidden and only the
        // container's fragment remains visible.
        findViewById(R.id.create_pin_consent_view).setVisibility(View.GONE);
        // replace drops the previous step's fragment, and no back stack entry is added; back from
        // any step reaches onBackPressed.
        getSupportFragmentManager().beginTransaction().replace(R.id.create_pin_container, fragment, tag).commit();
    }

    @Override
    public void onChangePinEnterSubmit(@NonNull String pin, int pinLength) {
        CommonContracts.requireNonEmptyString(pin);
        hideErrorBar();
        CreatePINReEnterFragment reEnterFragment = new CreatePINReEnterFragment();
        Bundle bundle = new Bundle();
        // The first PIN and its length ride in the re-enter fragment's arguments under that
        // fragment's own keys.
        bundle.putString(CreatePINReEnterFragment.CREATE_PIN_REENTER_FRAGMENT_KEY, pin);
        bundle.putInt(CreatePINReEnterFragment.CREATE_PIN_REENTER_LENGTH_KEY, pinLength);
        reEnterFragment.setArguments(bundle);
        replaceFragment(reEnterFragment, CreatePINReEnterFragment.CREATE_PIN_REENTER_FRAGMENT_TAG);
    }

    @Override
    public void onCreatePinReEnterSubmit(String pin1, String pin2) {
        hideErrorBar();
        // The first entry must be non-null. A mismatch, for example "1234" against "1243", posts
        // the failure event, shows the mismatch text and keeps the user on the re-enter step, and
        // no operation runs.
        if (!pin1.equals(pin2)) {
            UsageTrackerKeys.CREATE_PIN_REENTERPIN_ERROR.publish();
            post(new CreatePINFailureEvent());
            showErrorBar(getString(R.string.change_pin_mismatch));
            return;
        }
        showProgressIndicator();
        // Shown inside the login flow, so no further challenge presenter is attached.
        operationsProxy.executeOperation(AuthenticationOperationsFactory.newCreatePinOperation(pin1, pin2, null),
                new OperationListener<CreatePinResult>() {
                    @Override
                    public void onSuccess(CreatePinResult result) {
                        hideProgressIndicator();
                        // Success is stored before the dialog opens, so it stays recorded even if
                        // the user leaves without tapping OK.
                        AuthRememberedStateManager.getInstance().getCreatePinConsentState().persistCreatePinSuccessful(true);
                        UsageTrackerKeys.CREATE_PIN_SUCCESS.publish();
                        showSuccessDialog(getString(R.string.create_pin_success_message), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UsageTrackerKeys.CREATE_PIN_SUCCESS_OK.publish();
                                completeFlow();
                            }
                        });
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        hideProgressIndicator();
                        // On failure the re-enter step stays on screen with the message, and the
                        // flow does not end, so the user may submit again.
                        post(new CreatePINFailureEvent());
                        showFailureMessage(failureMessage);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back from the consent view or from any PIN step ends the whole flow instead of returning
        // to an earlier step.
        completeFlow();
    }

    private void completeFlow() {
        // Every exit path posts the completion event before finishing.
        post(new CompletedCreatePinFlowEvent());
        finish();
    }

    /**
     * Binds the "switch to a 4-digit PIN?" dialog opened from the enter step.
     */
    @Override
    public void accessViewAndBindData(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is found by its "min_pin_dialog" tag; both buttons share this
                // listener and dismiss it after handling.
                CommonDialogFragment dialog = (CommonDialogFragment) getSupportFragmentManager().findFragmentByTag("min_pin_dialog");
                if (v.getId() == R.id.changepin_fourpin_yes) {
                    // Yes relies on the container holding the enter fragment at this moment, and
                    // calls its onClickMinDialog.
                    UsageTrackerKeys.CREATE_PIN_SWITCH_DIGIT_ALERT_YES.publish();
                    ((ChangePINEnterFragment) getSupportFragmentManager().findFragmentById(R.id.create_pin_container)).onClickMinDialog();
                } else {
                    UsageTrackerKeys.CREATE_PIN_SWITCH_DIGIT_ALERT_NO.publish();
                }
                dialog.dismiss();
            }
        };
        // Both buttons share the one listener, which branches on the clicked view id.
        view.findViewById(R.id.changepin_fourpin_no).setOnClickListener(listener);
        view.findViewById(R.id.changepin_fourpin_yes).setOnClickListener(listener);
    }
}
