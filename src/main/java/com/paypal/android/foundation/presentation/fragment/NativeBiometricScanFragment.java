/*
 * Shows a non-cancelable dialog while the device's native fingerprint sensor scans, used both for
 * linking and for re-login. Scan results arrive as app events. Observers for them are registered
 * in onActivityCreated and removed in onDestroy, and each result updates the status text; a
 * failure is also published with error details. The cancel button publishes a cancel key, triggers
 * a cancel event and dismisses the dialog. setRegistrationFlow picks the tracker keys and the
 * initial status text.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;

public class NativeBiometricScanFragment extends DialogFragment {
    private TextView mFingerprintstatus;
    private Button mCancelButton;
    /**
     * Chooses link versus re-login tracker keys. onCreateView also reads it for the status text,
     * so it must be set before the view is created to change that text.
     */
    private boolean mIsRegistrationFlow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Retaining the instance also keeps mIsRegistrationFlow, as set by the caller, when the
        // activity is re-created.
        super.onCreate(savedInstanceState);
        // Retain this fragment when activity is re-initialized
        setRetainInstance(true);

        // should not auto cancel when outside is touched
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle("");
        View fragmentView= inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
        mCancelButton = (Button)fragmentView.findViewById(R.id.cancel_button);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Publishes the link or re-login cancel key, then triggers the cancel event before
                // dismissing, so observers learn the scan was abandoned.
                if(mIsRegistrationFlow) {
                    UsageTrackerKeys.LINK_NATIVE_FINGERPRINT_CANCEL.publish();
                }else{
                    UsageTrackerKeys.RELOGIN_NATIVE_FINGERPRINT_CANCEL.publish();
                }
                Events.trigger("nativeBiometricCancelEvent");
                NativeBiometricScanFragment.this.dismiss();
            }
        });
        mFingerprintstatus = (TextView)fragmentView.findViewById(R.id.fingerprint_status);
        if(mIsRegistrationFlow){
            // Outside the registration flow, the status text stays as the layout defines it.
            mFingerprintstatus.setText(R.string.native_biometric_status_registration);
        }
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers are added once the activity exists; onDestroy removes both by event name.
        registerEventListeners();
    }

    @Override
    public void onDestroy() {
        unRegisterEventListeners();
        super.onDestroy();
    }

    public void setRegistrationFlow(boolean registrationFlow){
        mIsRegistrationFlow = registrationFlow;
    }
    public void setFingerprintNotRecognizedText(){
        // isAdded guards getResources, which needs an attached host, so results that arrive while
        // detached are ignored.
        if(isAdded()) {
            mFingerprintstatus.setText(R.string.native_biometric_status_not_recognized);
            mFingerprintstatus.setTextColor(getResources().getColor(R.color.red));
        }
    }

    public void setFingerprintRecognizedText(){
        if(isAdded()) {
            mFingerprintstatus.setText(R.string.native_biometric_status_recognized);
            mFingerprintstatus.setTextColor(getResources().getColor(R.color.green));
        }
    }

    /**
     * On failure, the failure is tracked first and then the not-recognized text is shown in red.
     */
    private BroadcastReceiver nativeBiometricLocalFailureEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            trackFingerprintScanFailure();
            setFingerprintNotRecognizedText();
        }
    };

    /**
     * On success, only the status text changes, to recognized in green; the dialog is not
     * dismissed here.
     */
    private BroadcastReceiver nativeBiometricLocalSuccessEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setFingerprintRecognizedText();
        }
    };

    private void registerEventListeners(){
        Events.addObserver(this, "EVENT_NativeBiometricScanFailure", nativeBiometricLocalFailureEventReceiver);
        Events.addObserver(this, "EVENT_NativeBiometricScanSuccess", nativeBiometricLocalSuccessEventReceiver);
    }

    private void unRegisterEventListeners() {
        Events.removeObserver(this, "EVENT_NativeBiometricScanFailure");
        Events.removeObserver(this, "EVENT_NativeBiometricScanSuccess");
    }

    /**
     * Publishes an on-device failure with a fixed error code and message, under the link key in
     * the registration flow and under the re-login key otherwise.
     */
    private void trackFingerprintScanFailure(){
        UsageData usageData = new UsageData();
        usageData.put(UsageTrackerDynamicKeys.ERROR_CODE.getValue(), "ONDEVICE_FAILURE");
        usageData.put(UsageTrackerDynamicKeys.ERROR_MESSAGE.getValue(), "FINGERPRINT_NOT_RECOGNIZED");
        if(mIsRegistrationFlow) {
            UsageTrackerKeys.LINK_NATIVE_FINGERPRINT_ONDEVICE_FAILURE.publish(usageData);
        }else{
            UsageTrackerKeys.RELOGIN_NATIVE_FINGERPRINT_ONDEVICEFAIL.publish(usageData);
        }
    }
}
