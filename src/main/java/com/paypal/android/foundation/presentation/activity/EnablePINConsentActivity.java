package com.paypal.android.foundation.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.paypal.android.foundation.auth.FoundationAuth;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.event.CompletedPinActivateConsentEvent;
import com.paypal.android.foundation.presentation.fragment.EnablePINConsentFragment;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;

/**
 * The Activity that shows the Enable PIN Consent screen.
 */
public class EnablePINConsentActivity extends FoundationBaseActivity implements EnablePINConsentFragment.EnablePINConsentFragmentListener {

    private AccountProfile mAccountProfile;
    /**
     * onActivityResult matches this request code to detect the Change PIN result.
     */
    protected static final int CHANGE_PIN_REQUEST_CODE = 202;

    /**
     * On create, it creates the Enable PIN Consent fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountProfile = AccountInfo.getInstance().getAccountProfile();
        // The account profile must already exist, otherwise creation fails here.
        CommonContracts.requireNonNull(mAccountProfile);
        EnablePINConsentFragment enablePINConsentFragment = new EnablePINConsentFragment();
        // The fragment is replaced on every create, including recreation, so it always starts
        // fresh.
        getSupportFragmentManager().beginTransaction().replace(R.id.enable_pin_consent_container, enablePINConsentFragment, "ENABLE_PIN_CONSENT_FRAGMENT").commit();
    }

    /**
     * Gets the layout Id for EnablePINConsentActivity.
     *
     * @return Layout Id.
     * @see FoundationBaseActivity#getLayoutId()
     */
    @Override
    public int getLayoutId() {
        return R.layout.enable_pin_consent;
    }

    /**
     * Method that triggers after PIN consent is accepted.
     * Here, the success dialog is shown.
     */
    @Override
    public void onAcceptPINConsent() {
        AuthRememberedStateManager.getInstance().getPinUserState().persistEnablePinConsentAccepted(true);
        UsageTrackerKeys.TURNON_PIN_SUCCESS.publish();
        // The completion event and finish happen only once the user dismisses the success dialog,
        // not when consent is accepted.
        showSuccessDialog(getString(R.string.enable_pin_success_message), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                post(new CompletedPinActivateConsentEvent());
                finish();
            }
        });
    }

    /**
     * Method that triggers after PIN consent is rejected
     * Increments consent rejection count, and exits.
     */
    @Override
    public void onRejectPINConsent() {
        // Only an explicit reject increments the count. Back posts the completion event without
        // counting.
        AuthRememberedStateManager.getInstance().getPinUserState().incrementEnablePinConsentRejectCount();
        post(new CompletedPinActivateConsentEvent());
        finish();
    }

    @Override
    public void onBackPressed() {
        post(new CompletedPinActivateConsentEvent());
        finish();
    }

    /**
     * Method that triggers on Change PIN from the Consent fragment.
     * Prepares and directs to ChangePinActivity
     */

    @Override
    public void onChangePin() {
        // This flag tells ChangePINActivity that no challenge presenter is needed. It is passed
        // inside the CHANGE_PIN_PARAMS bundle.
        Bundle testBundle = new Bundle();
        testBundle.putBoolean(FoundationAuth.CHALLENGE_PRESENTER_NOT_REQUIRED, true);
        Intent intent = new Intent(this, ChangePINActivity.class);
        intent.putExtra(ChangePINActivity.CHANGE_PIN_PARAMS, testBundle);
        startActivityForResult(intent, CHANGE_PIN_REQUEST_CODE);
    }

    /**
     * Method on result on Change PIN activity.
     * code is checked. Success from change PIN leads to the completion of PIN activation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case CHANGE_PIN_REQUEST_CODE:
                // Only RESULT_OK completes activation, with the same state and tracking as
                // onAcceptPINConsent but without the success dialog. Any other result leaves the
                // consent screen open for another choice.
                if (resultCode == RESULT_OK) {
                    AuthRememberedStateManager.getInstance().getPinUserState().persistEnablePinConsentAccepted(true);
                    UsageTrackerKeys.TURNON_PIN_SUCCESS.publish();
                    post(new CompletedPinActivateConsentEvent());
                    finish();
                }
                break;
        }

    }

}
