/*
 * Runs the fingerprint relogin for a remembered user. onActivityCreated registers observers for
 * the completed, cancel and error events, then either shows the scan dialog and starts a native
 * biometric transaction, or, after recreation, finds the restored dialog and restarts the
 * transaction. A completed event closes the dialog. A cancel event cancels the transaction and
 * tells the host. An error event closes the dialog and reports either an invalidated key or a
 * cancel. onDestroy removes the observers and cancels the transaction while a scan dialog is still
 * tracked.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.presentation.NativeBiometricLoginTransactionProvider;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.LoginOptionAttributes;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.state.LoginTypesEnum;

/**
 * Remembered user login with the device fingerprint. The scan dialog runs a native biometric login
 * transaction; its result reaches the hosting activity through "fingerprintLoginChallengeCompleted".
 * A cancelled or failed scan hands back to the host, which falls back to PIN or password login.
 */
public class RememberedUserFingerprintFragment extends RememberedUserFragment {

    private RememberedUserFingerprintFragmentListener mListener;
    /**
     * A new provider is created for each scan. Both the cancel receiver and onDestroy cancel
     * through it.
     */
    private NativeBiometricLoginTransactionProvider mTransactionProvider;
    /**
     * Non-null only while a scan dialog is considered open. The completed, error and cancel paths
     * set it to null, which tells onDestroy that there is no transaction left to cancel.
     */
    private NativeBiometricScanFragment mScanFragment;

    public interface RememberedUserFingerprintFragmentListener {
        /**
         * The stored biometric key can no longer be used (e.g. fingerprints changed on the device).
         */
        void onBiometricKeyInvalidated();

        /**
         * The scan was cancelled or failed.
         */
        void onBiometricCancel();

        void onClickLoginOption(Bundle parameters);
    }

    public static RememberedUserFingerprintFragment newInstance() {
        return new RememberedUserFingerprintFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement RememberedUserFingerprintFragmentListener, or this cast
        // throws ClassCastException.
        mListener = (RememberedUserFingerprintFragmentListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.remembered_user_fingerprint_fragment, container, false);
        view.findViewById(R.id.login_options_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTrackerKeys.RELOGIN_NATIVE_FINGERPRINT_OPTIONS.publish();
                Bundle bundle = new Bundle();
                // Marks the bundle with the fingerprint login type, so the host knows which login
                // screen opened the options.
                bundle.putParcelable("login_option_attributes", new LoginOptionAttributes(LoginTypesEnum.FINGERPRINT_LOGIN_TYPE));
                mListener.onClickLoginOption(bundle);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers are registered before any scan starts, so an early result event is not missed.
        registerEventListeners();
        // A new fragment starts a scan; a recreated one takes over the restored scan dialog and restarts its transaction.
        if (savedInstanceState == null) {
            startFingerprintScan();
        } else {
            // The tag is the class's simple name, the same tag that startFingerprintScan uses with
            // show.
            mScanFragment = (NativeBiometricScanFragment) getFragmentManager().findFragmentByTag(NativeBiometricScanFragment.class.getSimpleName());
            // If the dialog had already closed before recreation, no transaction is restarted and
            // mScanFragment stays null.
            if (mScanFragment != null) {
                mTransactionProvider = new NativeBiometricLoginTransactionProvider(BiometricProtocol.NATIVE_BIOMETRIC.getMfsAuthValue());
                mTransactionProvider.performBiometricTransaction();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UsageTrackerKeys.RELOGIN_NATIVE_FINGERPRINT.publish();
        if (getView() != null) {
            // Rebinds the remembered user data on every resume; getView is null when no view has
            // been created.
            bindRememberedUserData(getView());
        }
    }

    @Override
    public void onDestroy() {
        // Observers are removed first, so none of the receivers runs against a fragment that is
        // being destroyed.
        unRegisterEventListeners();
        // Cancels only while the dialog is tracked, meaning no completed, error or cancel event
        // has arrived yet.
        if (mScanFragment != null && mTransactionProvider != null) {
            mTransactionProvider.cancelBiometricTransaction();
        }
        super.onDestroy();
    }

    private void startFingerprintScan() {
        mScanFragment = new NativeBiometricScanFragment();
        // Show commits the dialog under the tag that onActivityCreated looks up after recreation.
        mScanFragment.show(getFragmentManager(), NativeBiometricScanFragment.class.getSimpleName());
        mTransactionProvider = new NativeBiometricLoginTransactionProvider(BiometricProtocol.NATIVE_BIOMETRIC.getMfsAuthValue());
        mTransactionProvider.performBiometricTransaction();
    }

    private void dismissScanDialog() {
        if (mScanFragment != null && mScanFragment.isAdded()) {
            // dismissAllowingStateLoss does not throw if the event arrives after the activity has
            // saved its state, which a plain dismiss would.
            mScanFragment.dismissAllowingStateLoss();
        }
        mScanFragment = null;
    }

    private final BroadcastReceiver mCompletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissScanDialog();
        }
    };

    /**
     * The scan dialog closes itself on cancel; the running transaction is cancelled here.
     */
    private final BroadcastReceiver mCancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mTransactionProvider != null) {
                mTransactionProvider.cancelBiometricTransaction();
            }
            // The dialog has already closed itself, so only the reference is dropped, and
            // onDestroy will not cancel a second time.
            mScanFragment = null;
            mListener.onBiometricCancel();
        }
    };

    private final BroadcastReceiver mErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissScanDialog();
            // A missing extra gives null. Null fails the instanceof test, so the host gets
            // onBiometricCancel.
            FailureMessage failureMessage = intent.getParcelableExtra("failureMessage");
            if (failureMessage instanceof ClientMessage
                    && ((ClientMessage) failureMessage).getCode() == ClientMessage.Code.SymmetricKeyInvalidated) {
                mListener.onBiometricKeyInvalidated();
            } else {
                mListener.onBiometricCancel();
            }
        }
    };

    private void registerEventListeners() {
        // These event names must match the names the biometric transaction posts under; onDestroy
        // removes the same three.
        Events.addObserver(this, "fingerprintLoginChallengeCompleted", mCompletedReceiver);
        Events.addObserver(this, "nativeBiometricCancelEvent", mCancelReceiver);
        Events.addObserver(this, "fingerprintLoginChallengeError", mErrorReceiver);
    }

    private void unRegisterEventListeners() {
        Events.removeObserver(this, "fingerprintLoginChallengeCompleted");
        Events.removeObserver(this, "nativeBiometricCancelEvent");
        Events.removeObserver(this, "fingerprintLoginChallengeError");
    }
}
