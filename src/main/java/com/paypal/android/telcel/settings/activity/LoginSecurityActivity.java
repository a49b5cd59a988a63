/*
 * Lets the user turn fingerprint login on or off from a settings switch. onCreate sets the switch
 * from a stored preference before attaching the listener, so that first setChecked fires no event;
 * afterwards every change runs the listener, including changes code makes through setChecked.
 * Turning the switch on needs a secure lock screen and, when the user is not yet enrolled, saves
 * the preference and opens FingerprintActivity. Turning it off while enrolled asks for
 * confirmation and starts deregisterFingerprint, whose asynchronous result either wipes the
 * biometric state or puts the switch back. onResume then syncs the switch with the enrolled state,
 * which can differ from the preference.
 */
package com.paypal.android.telcel.settings.activity;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.presentation.AuthChallengePresenterFactory;
import com.paypal.android.foundation.presentation.activity.FingerprintActivity;
import com.paypal.android.foundation.presentation.model.BiometricOrchestrationOperationResult;
import com.paypal.android.foundation.presentation.operations.PresentationOperationsFactory;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.common.app.TopupApplication;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

public class LoginSecurityActivity extends BaseActivity {
    TextView fingerprintText;
    /**
     * After onResume its checked state follows the enrolled state, not only the stored preference.
     */
    private Switch fingerprintSwitch;
    /**
     * Kept so that each toggle can check whether the device has a secure lock screen.
     */
    private KeyguardManager keyguardManager;

    @Override
    @TargetApi(23)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginsecurit);
        useToolbar(getResources().getString(R.string.Navigation_settings));
        fingerprintText = (TextView) findViewById(R.id.personal_information_fingerprint_text);
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        fingerprintSwitch = (Switch) findViewById(R.id.personal_information_fingerprint_switch);

        // Seeds the switch from the saved preference; onResume, which runs right after onCreate,
        // then overrides this with the enrolled state.
        if (SharedPrefsUtils.FingerPrintStaus(TopupApplication.getContext()) == true) {
            fingerprintSwitch.setChecked(true);
        } else {
            fingerprintSwitch.setChecked(false);
        }
        fingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Fingerprint login is refused without a lock-screen PIN, pattern or password,
                    // and the only button resets the switch and the preference to off. Because
                    // setChecked(false) runs this listener again, an enrolled user then also gets
                    // the unregister dialog.
                    if (!keyguardManager.isKeyguardSecure()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginSecurityActivity.this);
                        builder.setMessage(getResources().getString(R.string.Lock_Screen_Security_disable))
                                .setCancelable(false)
                                .setPositiveButton(getResources().getString(R.string.RepeatTopupDialog_ok),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                fingerprintSwitch.setChecked(false);
                                                SharedPrefsUtils.setFingerPrintStaus(LoginSecurityActivity.this, false);

                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();


                    } else {
                        // An enrolled user only sees the switch turn on. Otherwise the preference
                        // is saved as on before enrollment starts and FingerprintActivity opens;
                        // onResume shows on return whether enrollment happened.
                        if (!AuthRememberedStateManager.getInstance().getBiometricUserState().hasEnrolled()) {
                            SharedPrefsUtils.setFingerPrintStaus(LoginSecurityActivity.this, true);
                            Intent i = new Intent(LoginSecurityActivity.this,
                                    FingerprintActivity.class);
                            startActivity(i);
                        }
                    }
                } else {
                    // Switching off when not enrolled changes nothing else, and the stored
                    // preference is left as it is.
                    if (AuthRememberedStateManager.getInstance().getBiometricUserState().hasEnrolled()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginSecurityActivity.this);
                        builder.setMessage(getResources().getString(R.string.settings_unregister_fingerprint_message))
                                .setCancelable(false)
                                .setNegativeButton(getResources().getString(R.string.FingerprintDialog_cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        // Cancelling puts the switch back on; while enrollment is
                                        // still in place, the listener run this causes does
                                        // nothing.
                                        fingerprintSwitch.setChecked(true);
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(getResources().getString(R.string.HelpFAQ_yesCaps),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The preference is set to off at once, before
                                        // deregistration finishes; a failure in
                                        // deregisterFingerprint turns it back on.
                                        fingerprintSwitch.setChecked(false);
                                        deregisterFingerprint(LoginSecurityActivity.this,
                                                AuthChallengePresenterFactory.createAuthChallengeWithPinConsent(LoginSecurityActivity.this));
                                        SharedPrefsUtils.setFingerPrintStaus(LoginSecurityActivity.this, false);
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        });
    }

    @Override
    public void onServiceConnected() {


    }

    /**
     * Starts biometric deregistration asynchronously, using the value from the biometric protocol.
     * A failure leaves the enrolled state as it is and turns the switch and preference back on.
     */
    public void deregisterFingerprint(final Context context, final ChallengePresenter authChallengePresenter) {

        // Built only from the auth value of FoundationBiometric's current protocol.
        final Operation biometricDeregistrationOperation = PresentationOperationsFactory.newBiometricDeregistrationOrchestrationOperation(FoundationBiometric.getInstance().getProtocol().getMfsAuthValue());

        final OperationsProxy operationsProxy = new OperationsProxy();

        // The result arrives later through the listener, so this method returns before the outcome
        // is known and the switch shows off in the meantime.
        operationsProxy.executeOperation(biometricDeregistrationOperation, new OperationListener() {
            @Override
            public void onSuccess(Object o) {
                // Expects success to deliver a BiometricOrchestrationOperationResult; any other
                // type would throw ClassCastException here.
                final BiometricOrchestrationOperationResult biometricOrchestrationOperationResult = (BiometricOrchestrationOperationResult) o;
                wipeBiometricState(biometricOrchestrationOperationResult);
            }

            private void wipeBiometricState(BiometricOrchestrationOperationResult biometricOrchestrationOperationResult) {
                // Clears all remembered biometric user state; the switch was already turned off by
                // the confirm button.
                AuthRememberedStateManager.getInstance().getBiometricUserState().wipeAll();
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                // Restores the switch and the preference to on; if the user is still enrolled, the
                // listener run this fires does nothing.
                fingerprintSwitch.setChecked(true);
                SharedPrefsUtils.setFingerPrintStaus(LoginSecurityActivity.this, true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from FingerprintActivity lands here, so the switch follows whether enrollment
        // actually happened; the preference is not updated here.
        if (AuthRememberedStateManager.getInstance().getBiometricUserState().hasEnrolled()) {
            fingerprintSwitch.setChecked(true);
        } else {
            fingerprintSwitch.setChecked(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
