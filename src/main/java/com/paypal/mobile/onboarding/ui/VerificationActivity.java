/*
 * Runs a verification sequence driven by a VerificationPresentation presenter. The presenter gets
 * the int array from the launching intent and calls back to open the OTP, billing agreement or
 * add-card screen. Each child result goes back to the presenter, which reports outcomes through
 * the onXVerified callbacks. Those callbacks collect boolean extras in one result intent that
 * verificationDoneFinish returns with RESULT_OK.
 */
package com.paypal.mobile.onboarding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.paypal.mobile.onboarding.R;
import com.paypal.mobile.onboarding.presentation.IVerificationPresentation;
import com.paypal.mobile.onboarding.presentation.VerificationPresentation;

import ui.AddCardActivity;
import ui.BaseActivity;

public class VerificationActivity extends BaseActivity implements IVerificationUi {

    public static final String INTENT_DATA_VERIFICATION_ARG = "verification-arg1";

    public static final int VERIFICATION_OTP = 111;
    public static final int VERIFICATION_BA = 222;

    public static final String VERIFICATION_OTP_RESULT_SUCCESS = "verification-otp-result-success";
    public static final String VERIFICATION_BA_RESULT_SUCCESS = "verification-ba-result-success";
    public static final String VERIFICATION_FI_RESULT_SUCCESS = "verification-fi-result-success";


    private IVerificationPresentation presenter;
    /**
     * Kept across callbacks so every flag set before verificationDoneFinish travels back in a
     * single result.
     */
    private Intent resultIntent = new Intent();

    private void applyLocale(){
        setContentView(R.layout.activity_onboarding_verification);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = VerificationPresentation.getInstance(this);
        // The presenter is asked to verify before the layout is set. getIntArrayExtra gives null
        // when the launching intent lacks the extra.
        presenter.verify(getIntent().getIntArrayExtra(INTENT_DATA_VERIFICATION_ARG));
        applyLocale();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void showOtpScreen() {
        Intent i = new Intent(this, OnboardingActivity.class);
        i.putExtra("onboarding-flow-type", 3);
        startActivityForResult(i, 1);
    }

    @Override
    public void showBillingAgreement() {
        Intent intent = new Intent(this, BillingAgreementActivity.class);
        startActivityForResult(intent, 2);
    }

    @Override
    public void showAddCardScreen() {
        Intent i = new Intent(this, AddCardActivity.class);
        startActivityForResult(i, 3);
    }

    @Override
    public void verificationDoneFinish() {
        // RESULT_OK is sent even when some flags inside are false, so callers must read the
        // individual extras to learn which steps passed.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onOtpVerified(boolean result) {
        resultIntent.putExtra(VERIFICATION_OTP_RESULT_SUCCESS, result);
    }

    @Override
    public void onBaVerified(boolean result) {
        resultIntent.putExtra(VERIFICATION_BA_RESULT_SUCCESS, result);
    }

    @Override
    public void onFiVerified(boolean result) {
        resultIntent.putExtra(VERIFICATION_FI_RESULT_SUCCESS, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1, 2 and 3 are the ones used by showOtpScreen, showBillingAgreement and
        // showAddCardScreen. A change on either side must be mirrored here.
        switch (requestCode) {
            case 1:
                // Any result other than RESULT_OK, including a cancelled screen, is reported to
                // the presenter as a failed step.
                if (resultCode == RESULT_OK) {
                    presenter.verifyOtpComplete(true);
                } else {
                    presenter.verifyOtpComplete(false);
                }
                break;

            case 2:
                // the fail reason is passed on whatever the result code
                int failReason = 0;
                if (data != null) {
                    // Stays 0 when no data intent came back or it lacks the extra.
                    failReason = data.getIntExtra("ba-fail-reason", 0);
                }

                if (resultCode == RESULT_OK) {
                    presenter.verifyBaComplete(failReason, true);
                } else {
                    presenter.verifyBaComplete(failReason, false);
                }
                break;

            case 3:
                if (resultCode == RESULT_OK) {
                    presenter.verifyFiComplete(true);
                } else {
                    presenter.verifyFiComplete(false);
                }

                break;
            default:
        }
    }
}
