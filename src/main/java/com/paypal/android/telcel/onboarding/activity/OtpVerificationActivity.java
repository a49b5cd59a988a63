/*
 * Runs OTP phone verification in one fragment container. The presenter first shows the
 * phone-number fragment, then replaces it with the PIN-entry fragment, and finishes with RESULT_OK
 * on success. Fragment callbacks (number entered, PIN entered, resend) go to the presenter. If
 * shared preferences already mark OTP as done, the activity returns RESULT_OK at once, both on
 * create and on a new intent. Back never leaves directly; it shows an exit dialog.
 */
package com.paypal.android.telcel.onboarding.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.AbstractBaseActivity;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;
import com.paypal.android.telcel.common.fragment.AppExitDialogFragment;
import com.paypal.android.telcel.onboarding.fragment.OtpPhoneNumberEntryFragment;
import com.paypal.android.telcel.onboarding.fragment.OtpPinEntryFragment;
import com.paypal.android.telcel.onboarding.fragment.OtpPinEntryFragmentListener;
import com.paypal.android.telcel.onboarding.presentation.IOtpVerificationView;
import com.paypal.android.telcel.onboarding.presentation.OtpVerificationPresenter;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

public class OtpVerificationActivity extends AbstractBaseActivity implements
        AlertDialogBoxFragment.OnClickAlertBox,
        OtpPhoneNumberEntryFragment.OtpPhoneNumberEntryFragmentListener,
        OtpPinEntryFragmentListener,
        IOtpVerificationView {

    private IOtpVerificationPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With verification already recorded, the activity finishes before inflating any layout.
        if (SharedPrefsUtils.isOTPVerificationDone(getApplicationContext())) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            setContentView(R.layout.activity_container);
            // Verification stays on this screen, with no drawer back button.
            disableDrawerBackButton();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the already-verified check for an instance that receives a new intent. Otherwise
        // the current screen stays as it is.
        if (SharedPrefsUtils.isOTPVerificationDone(getApplicationContext())) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void guiShowPhoneNumberView(String phoneNumber) {

        // add the fragment to layout
        if (getSupportFragmentManager().findFragmentByTag(OtpPhoneNumberEntryFragment.class.getName()) == null) {
            final OtpPhoneNumberEntryFragment fragment = new OtpPhoneNumberEntryFragment();
            // The argument bundle is attached only for a non-null number, so the fragment starts
            // empty otherwise.
            if (null != phoneNumber) {
                Bundle params = new Bundle();
                params.putString("INTENT_DATA_OTP_PHONE_NO", phoneNumber);
                fragment.setArguments(params);
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.activity_container_fragment, fragment, OtpPhoneNumberEntryFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public void guiShowOtpPinView(String phoneNumber) {
        // add the fragment to layout
        if (getSupportFragmentManager().findFragmentByTag(OtpPinEntryFragment.class.getName()) == null) {
            // replace() swaps the phone-number fragment out of the container. The existing tag
            // check prevents stacking a second PIN fragment.
            OtpPinEntryFragment fragment = new OtpPinEntryFragment();
            Bundle bundle = new Bundle();
            // Stored even when phoneNumber is null.
            bundle.putString("PhoneNumber",phoneNumber);
            fragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.activity_container_fragment, fragment, OtpPinEntryFragment.class.getName())
                    .commit();
        }
    }

    @Override
    public void guiFinishOk() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void guiResetOtpPinView() {
        // Requires the PIN fragment to be present under its tag. A null lookup would fail when
        // reset() is called.
        OtpPinEntryFragmentListener.OtpVerificationActivityListener activityListener =
                (OtpPinEntryFragmentListener.OtpVerificationActivityListener)
                        getSupportFragmentManager().findFragmentByTag(OtpPinEntryFragment.class.getName());
        activityListener.reset();
    }

    @Override
    protected IOtpVerificationPresenter getPresenter() {
        // Lazily creates and caches the presenter that the fragment callbacks use.
        if (presenter == null) {
            presenter = OtpVerificationPresenter.getInstance(this);
        }

        return presenter;
    }
    
    @Override
    protected boolean useNavigationDrawer() {
        return false;
    }

    @Override
    protected void setCustomToolbarNavIcon(int iconResourceId) {
        // Only delegates to the base implementation.
        super.setCustomToolbarNavIcon(iconResourceId);

    }

    @Override
    public void otpResend() {
        presenter.presentResendOtp();
    }

    @Override
    public void onBackPressed() {
        // Back always shows the exit-confirmation dialog instead of the default navigation.
        AppExitDialogFragment appExitFragment = new AppExitDialogFragment();
        appExitFragment.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onOtpPhoneNumberEntered(String phoneNumber) {
        // Sends the entered phone number to the presenter.
        presenter.presentPhoneNumberEntered(phoneNumber);
    }

    @Override
    public void onOtpPinEntered(String pin) {
        // Sends the entered PIN to the presenter.
        presenter.presentPinEntered(pin);
    }
}
