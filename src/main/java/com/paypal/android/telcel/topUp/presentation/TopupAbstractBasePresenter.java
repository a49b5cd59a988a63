/*
 * Decides what a top-up presenter does once its service connects: either fetch the account profile
 * and subscribe the device to notifications, or hand off to the parent verification flow. After a
 * successful profile fetch it clears the first-time-use flag, subscribes with the device's
 * registration id and then starts the OTP check. On failure it reports the error and closes the
 * view. Subclasses choose the branch through presentIsTopupRequestActivity.
 */
package com.paypal.android.telcel.topUp.presentation;

import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.presentation.VerificationPresenter;
import com.paypal.android.telcel.notifications.common.NotificationManager;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

public abstract class TopupAbstractBasePresenter extends VerificationPresenter {

    protected void retrieveProfileAndSubscribe() {
        getView().showInProgressDialog(true, getView().getString(R.string.WaitLoader_RetrievingProfileInformation));
        retrieveAccountProfileWithCallBack(new OperationListener<Object>() {

            @Override
            public void onSuccess(final Object response) {
                getView().showInProgressDialog(false);
                //mark first time use as done
                SharedPrefsUtils.setFirstTimeUse(getView().getApplicationContext(), false);
                final String deviceRegId = NotificationManager.getRegistrationId(getView().getApplicationContext());
                getWalletService().subscribeToNotifications(deviceRegId);
                checkForOTPVerification();

            }

            @Override
            public void onFailure(final FailureMessage failureMessage) {
                getView().showInProgressDialog(false);
                handleError(failureMessage);
                getView().close();
            }
        });
    }

    @Override
    public void onServiceConnected() {
        // Only a request screen for an under-age user skips the profile fetch and goes straight to
        // the parent's handling; every other case fetches the profile first.
        if(presentIsTopupRequestActivity()) {
            if (!isUnderAgeUser()) {
                retrieveProfileAndSubscribe();
            } else {
                super.onServiceConnected();
            }
        }
        else{
            retrieveProfileAndSubscribe();
        }
    }

    protected abstract boolean presentIsTopupRequestActivity();
}
