/*
 * Submits the onboarding form to create an account and looks up addresses by postal code,
 * reporting results to the bound view. getInstance rebinds a single static instance to the current
 * view. Both wallet calls are tagged with this class's simple name, which viewDestroyed uses to
 * cancel whatever is still running. Each call shows the progress dialog, and every one of its
 * callbacks hides it.
 */
package com.paypal.android.telcel.onboarding.presentation;

import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.onboarding.model.MutableFieldItem;
import com.paypal.android.foundation.onboarding.model.OnboardingFieldValuesResult;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.common.app.BasePresenter;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.CreateAccountCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetAddressCallBack;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import core.CommonHandle;

import java.util.List;

public class OnboardingFormPresenter extends BasePresenter implements IOnboardingFormView.IOnboardingFormPresenter {
    /**
     * Created once and reused; getInstance replaces its view each time.
     */
    private static OnboardingFormPresenter instance;
    private IOnboardingFormView view;

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void viewDestroyed() {
        super.viewDestroyed();
        // Cancels requests carrying this class's simple name, the same tag that is passed to
        // createAccount and getAddress.
        cancelAll(getClass().getSimpleName());
    }

    @Override
    public void presentSubmitForm(List<MutableFieldItem> fields) {
        view.showInProgressDialog(true);
        // Creates the account with the configured country code, the fixed buy value, the submitted
        // fields and the configured experience.
        getWalletService().createAccount(getClass().getSimpleName(), CommonHandle.getCommonProperties().getCountryCode(), "buy", fields, CommonHandle.getCommonProperties().getExperience(), new CreateAccountCallBack() {
            @Override
            public void onAccountCreated() {
                view.showInProgressDialog(false);
                // The shared-preferences success flag is written only for users who are not under
                // age; both kinds of user still go on to the success screen.
                if (!isUnderAgeUser()) {
                    SharedPrefsUtils.setNewUserCreateAccountSuccess(view.getApplicationContext(), true);
                }
                view.startOnboardingSuccessActivity();
            }

            @Override
            public void onError(FailureMessage failureMessage) {
                view.showInProgressDialog(false);
                // Server failures are tracked with their message and shown with their title and
                // message, leaving the form on screen for another attempt.
                UsageData usageData = new UsageData();
                usageData.put("errm", failureMessage.getMessage());
                UsageTracker.getUsageTracker().trackWithKey("onboarding:mainpage:continue:error", usageData);
                view.guiShowCreateAccountFailedError(failureMessage.getTitle(), failureMessage.getMessage());
            }

            @Override
            public void onError(TopupApiServError topupApiServError) {
                /*
                 * Hides the progress dialog so the form can be used again, and shows the error
                 */
                view.showInProgressDialog(false);
                handleError(topupApiServError);
            }
        });
    }

    @Override
    public void presentLookupAddress(String postalCode) {
        view.showInProgressDialog(true);
        // The constant comparison is false, so the country passed for the lookup is always MX.
        getWalletService().getAddress(getClass().getSimpleName(), "TELCEL".equals("CLARO") ? "BR" : "MX", postalCode, new GetAddressCallBack() {
            @Override
            public void onAddressReceived(OnboardingFieldValuesResult onboardingFieldValuesResult) {
                view.showInProgressDialog(false);
                view.guiOnAddressReceived(onboardingFieldValuesResult);
            }

            @Override
            public void onError(TopupApiServError topupApiServError) {
                // Lookup failures only hide the progress dialog; no error is shown and
                // guiOnAddressReceived is not called.
                view.showInProgressDialog(false);
                // Ignore
            }

            @Override
            public void onError(FailureMessage failureMessage) {
                view.showInProgressDialog(false);
                // Ignore
            }
        });
    }

    @Override
    protected IOnboardingFormView getView() {
        return view;
    }

    /**
     * Returns the shared instance bound to the given view.
     */
    public static IOnboardingFormView.IOnboardingFormPresenter getInstance(IOnboardingFormView view) {
        if (instance == null) {
            instance = new OnboardingFormPresenter();
        }

        instance.view = view;

        return instance;
    }
}
