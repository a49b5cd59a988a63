/*
 * Hosts the device confirmation code step. On first creation it puts the code entry fragment into
 * the container, and on every creation it registers an event subscriber that onDestroy
 * unregisters. Fragment callbacks become posted events: submitting a code posts it, and asking for
 * a resend shows progress and posts a resend event. When a PresentDeviceConfirmCodeEvent arrives,
 * progress is hidden and any failure message is shown, tracked and forwarded to the fragment found
 * by its tag. The phone number from the challenge params is cached and handed out through
 * getPhoneNumber.
 */
package com.paypal.android.foundation.presentation.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.event.CompletedDeviceConfirmCodeEvent;
import com.paypal.android.foundation.presentation.event.DeviceConfirmationCodeResendEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.event.PresentDeviceConfirmCodeEvent;
import com.paypal.android.foundation.presentation.fragment.DeviceConfirmationCodeFragment;
import com.paypal.android.foundation.presentation.fragment.DeviceConfirmationErrorFragment;
import com.paypal.android.foundation.presentation.fragment.FoundationBaseFragment;
import com.paypal.android.foundation.presentation.instrumentation.TrackerUtil;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.DeviceConfirmCodeChallengeParams;
import com.paypal.android.foundation.presentation.model.PhoneNumber;

/**
 * <p/>
 * DeviceConfirmCodeActivity is an activity which asks user to enter confirmation code.
 */
public class DeviceConfirmCodeActivity extends FoundationPresentationActivity<DeviceConfirmCodeChallengeParams>
        implements DeviceConfirmationCodeFragment.DeviceConfirmationCodeFragmentListener,
        DeviceConfirmationErrorFragment.DeviceConfirmationErrorFragmentListener {

    /**
     * Cached from the challenge params in onCreate and returned by getPhoneNumber.
     */
    private PhoneNumber mPhoneNumber;

    // event subscriber register for confirmation code challenge
    private final EventSubscriber deviceConfirmCodeFlowEventSubscriber = new EventSubscriber() {

        // capture onEvent
        public void onEventMainThread(final PresentDeviceConfirmCodeEvent event) {

            // stop progress indicator
            hideProgressIndicator();

            // show failure message
            if (event.getChallengeParams().getFailureMessage() != null) {
                // Calls the activity's override, so the error is also tracked and passed on to the
                // fragment.
                DeviceConfirmCodeActivity.this.showFailureMessage(event.getChallengeParams().getFailureMessage());
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read after super.onCreate, which runs the base class setup first.
        mPhoneNumber = challengeParams.getPhoneNumber();

        // show confirmation code fragment
        if (savedInstanceState == null) {
            // After recreation the fragment manager restores the fragment itself. Replacing it
            // again would discard the restored fragment's state.
            showConfirmationCodeFragment();
        }

        // Registered on every creation and paired with unregister in onDestroy.
        deviceConfirmCodeFlowEventSubscriber.register();

        // customize action bar for the activity
        showActionBar(null, getString(R.string.confirm_code_toolbar_title), false);
    }

    // show device confirmation code entry fragment
    private final void showConfirmationCodeFragment() {

        // get fragmentmanager
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        DeviceConfirmationCodeFragment confirmationCodeFragment = new DeviceConfirmationCodeFragment();
        // This tag must match the lookup in showFailureMessage, or failures will not reach the
        // fragment.
        ft.replace(R.id.device_confirmation_container, confirmationCodeFragment, "DEVICE_CONFIRMATION_CODE_FRAGMENT").commit();
    }

    /**
     * Shows the error via the base class, tracks it and passes it to the
     * confirmation code fragment#onFailureMessage(failureMessage)
     */
    @Override
    protected void showFailureMessage(final FailureMessage failureMessage) {
        super.showFailureMessage(failureMessage);
        // Empty values are replaced by fixed defaults so tracking never gets an empty field. For
        // example, a failure with no error code is tracked as DEFAULT_CODE_ERROR.
        String errorcode = TextUtils.isEmpty(failureMessage.getErrorCode()) ? "DEFAULT_CODE_ERROR" : failureMessage
                .getErrorCode();
        String errormessage = TextUtils.isEmpty(failureMessage.getMessage()) ? "DEFAULT_CODE_MSG" : failureMessage.getMessage();
        TrackerUtil.trackFailure(UsageTrackerKeys.DEVICE_CONFIRM_ENTERCODE_ERROR, errorcode, errormessage);
        // The fragment may not be attached, so the failure is forwarded only when the lookup finds
        // it.
        FoundationBaseFragment fragment = (FoundationBaseFragment) getSupportFragmentManager().findFragmentByTag("DEVICE_CONFIRMATION_CODE_FRAGMENT");
        if (fragment != null) {
            fragment.onFailureMessage(failureMessage);
        }
    }

    @Override
    public void onCodeSubmit(@NonNull String deviceConfirmationCode) {
        // Clears any earlier error before the new attempt is processed.
        super.hideErrorBar();
        // send the confirmation code for processing via post event
        CompletedDeviceConfirmCodeEvent event = new CompletedDeviceConfirmCodeEvent(deviceConfirmationCode);
        post(event);
    }

    @Override
    public void onResendConfirmationCode() {

        // show progress indicator
        showProgressIndicator();

        // send resend code event
        final DeviceConfirmationCodeResendEvent deviceConfirmationCodeResendEvent = new DeviceConfirmationCodeResendEvent();
        // The indicator stays until the subscriber receives the next PresentDeviceConfirmCodeEvent
        // and hides it.
        post(deviceConfirmationCodeResendEvent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.device_confirmation_activity;
    }

    @Override
    public void onDestroy() {
        // After this the subscriber is unregistered, so later events no longer reach this
        // activity.
        super.onDestroy();

        // unregister event sub
        deviceConfirmCodeFlowEventSubscriber.unregister();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * @return the phone number from the challenge params
     */
    @Nullable
    @Override
    public PhoneNumber getPhoneNumber() {
        return mPhoneNumber;
    }
}
