/*
 * Contract for the onboarding form. The view submits field values and asks for address lookups by
 * postal code, and the presenter answers with the address result or with a create-account failure
 * reason and message.
 */
package com.paypal.android.telcel.onboarding.presentation;

import com.paypal.android.foundation.onboarding.model.MutableFieldItem;
import com.paypal.android.foundation.onboarding.model.OnboardingFieldValuesResult;
import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.common.app.IBaseView;

import java.util.List;

/**
 * Onboarding form view
 */
public interface IOnboardingFormView extends IBaseView {
    void guiOnAddressReceived(OnboardingFieldValuesResult onboardingFieldValuesResult);
    void guiShowCreateAccountFailedError(String reason, String message);
    
    interface IOnboardingFormPresenter extends IBasePresenter {
        void presentSubmitForm(List<MutableFieldItem> mutableFieldItems);
        void presentLookupAddress(String postalCode);
    }
}
