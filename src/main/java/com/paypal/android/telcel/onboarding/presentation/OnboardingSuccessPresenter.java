/*
 * Drives the closing steps of onboarding: once the service connects it loads the account profile
 * and subscribes to notifications for adult users, then routes to OTP verification, to the billing
 * agreement, or straight to the success screen, depending on stored flags. Results from those
 * screens come back through presentOtpVerificationComplete and presentBillingAgreementComplete,
 * which either advance the flow or close the view. Under-age users skip the profile load and the
 * billing agreement entirely. A single shared instance is rebound to the current view by
 * getInstance.
 */
package com.paypal.android.telcel.onboarding.presentation;

import com.paypal.android.foundation.auth.model.NotificationSubscription;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BasePresenter;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.SubscribeToNotificationsCallBack;
import com.paypal.android.telcel.notifications.common.NotificationManager;

public class OnboardingSuccessPresenter extends BasePresenter implements IOnboardingSuccessView.IOnboardingSuccessPresenter {
    private IOnboardingSuccessView view;

    private static OnboardingSuccessPresenter instance;

    @Override
    public void presentBillingAgreementComplete(boolean success) {
        // Success is tracked before the success screen is shown; a failed agreement closes the
        // view without any tracking.
        if (success) {
            UsageTracker.getUsageTracker().trackWithKey("billingagreement:end", new UsageData());
            view.guiShowOnboardingSuccess();
        } else {
            view.close();
        }
    }

    @Override
    public void presentOtpVerificationComplete(boolean success) {
        // After a successful OTP, adult users continue to the billing agreement, while under-age
        // users go straight to success; any failure closes the view.
        if (!isUnderAgeUser()) {
            if (success) {
                startBillingAgreement();
            } else {
                view.close();
            }
        } else {
            if (success) {
                view.guiShowOnboardingSuccess();
            } else {
                view.close();
            }
        }
    }

    @Override
    protected void onServiceConnected() {
        if (!isUnderAgeUser()) {
            view.showInProgressDialog(true, getView().getString(R.string.WaitLoader_RetrievingProfileInformation));
            retrieveAccountProfileWithCallBack(new OperationListener<Object>() {
                @Override
                public void onSuccess(Object object) {
                    setFirstTimeUse(false);
                    String id = NotificationManager.getRegistrationId(getView().getApplicationContext());
                    // The subscription result does not gate the flow: proceedToNextStep runs right
                    // after this call returns, not from its callback, and only the error handlers
                    // touch the dialog again.
                    subscribeToNotifications(id, new SubscribeToNotificationsCallBack() {
                        @Override
                        public void onNotificationSubscribed(NotificationSubscription subscribResponse) {
                            // do nothing
                        }

                        @Override
                        public void onError(TopupApiServError error) {
                            view.showInProgressDialog(false);
                            handleError(error);
                        }

                        @Override
                        public void onError(FailureMessage error) {
                            view.showInProgressDialog(false);
                            handleError(error);
                        }
                    });
                    view.showInProgressDialog(false);
                    proceedToNextStep();
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    // Failing to load the profile ends onboarding here instead of moving on.
                    view.showInProgressDialog(false);
                    view.close();
                }
            });
        } else {
            proceedToNextStep();
        }
    }

    /**
     * Both branches send unverified users to OTP verification with the same request code; they
     * differ only once OTP is done, where adults go through startBillingAgreement and under-age
     * users see success directly.
     */
    private void proceedToNextStep() {
        if (!isUnderAgeUser()) {
            if (isOtpVerificationDone()) {
                startBillingAgreement();
            } else {
                view.startOtpVerificationActivity(3008);
            }
        } else {
            if (isOtpVerificationDone()) {
                view.guiShowOnboardingSuccess();
            } else {
                view.startOtpVerificationActivity(3008);
            }
        }
    }

    private void startBillingAgreement() {
        // An agreement already marked done skips the agreement screen, so no start event is
        // tracked.
        if (isBADone()) {
            view.guiShowOnboardingSuccess();
        } else {
            UsageTracker.getUsageTracker().trackWithKey("billingagreement:start", new UsageData());
            view.startBillingAgreementActivity(3001, false);
        }
    }

    /**
     * Returns one process-wide instance and replaces its view on every call, so only the latest
     * view receives results.
     */
    public static IOnboardingSuccessView.IOnboardingSuccessPresenter getInstance(IOnboardingSuccessView view) {
        if (instance == null) {
            instance = new OnboardingSuccessPresenter();
        }

        instance.view = view;

        return instance;
    }

    @Override
    protected IOnboardingSuccessView getView() {
        return view;
    }
}
