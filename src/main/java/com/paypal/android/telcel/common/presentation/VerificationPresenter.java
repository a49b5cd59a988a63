package com.paypal.android.telcel.common.presentation;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.common.app.BasePresenter;
import com.paypal.android.telcel.common.usagetracker.BillingAgreementTrackerPlugin;

/**
 * MVP presenter used to perform verification checks
 * such as OTP and Billing Agreement
 *
 * The verifications are done in the following order
 * 1. OTP
 * 2. Billing Agreement
 */
public abstract class VerificationPresenter extends BasePresenter implements IVerificationView.IVerificationPresenter {

    private IVerificationView view;
    /**
     * Set to true only on the two paths that call onCredentialsVerified, and never reset to false.
     */
    private boolean credentialsVerified = false;
    @Override
    protected void onServiceConnected() {
        // Every service connection restarts the chain at OTP, so an already verified user runs
        // through both checks again.
        checkForOTPVerification();
    }
    protected void checkForOTPVerification(){
        if(isOtpVerificationDone()){
            presentCheckForBillingAgreement();
        } else {
            createOTPVerification();
        }
    }
    protected void createOTPVerification(){
        getView().startOtpVerificationActivity(3008);
    }
    /**
     * DEFAULT IMPLEMENTATION:
     * Will check if a Billing Agreement is still needed
     * if so will navigate to the correspondent screen
     * if not onCredentialsVerified will be called
     */
    @Override
    public void presentCheckForBillingAgreement() {
        // Under-age users skip the billing agreement entirely; either condition alone counts as
        // verified.
        if (isUnderAgeUser() || isBADone()) {
            credentialsVerified = true;
            onCredentialsVerified();
        }
        else{
            // The start event is tracked before the screen opens and routes to the plugin whose
            // key is "billingagreement".
            UsageTracker.getUsageTracker().trackWithKey(BillingAgreementTrackerPlugin.BILLING_AGREEMENT_START, new UsageData());
            getView().startBillingAgreementActivity(3001, false);
        }
    }
    @Override
    protected IVerificationView getView() {
        return view;
    }
    protected boolean isCredentialsVerified(){
        return credentialsVerified;
    }
    /**
     * Called when the credentials have been verified
     */
    protected abstract void onCredentialsVerified();
    @Override
    public void presentSetCredentialVerified(){
        credentialsVerified = true;
        onCredentialsVerified();
    }
}
