/*
 * Declares two callback contracts for the onboarding form. The outer one covers submitting fields,
 * refreshing, looking up an address by zip code and showing an agreement. The nested one covers
 * filling address fields from a lookup result and showing an account-creation failure.
 */
package com.paypal.android.telcel.onboarding.fragment;

import com.paypal.android.foundation.onboarding.model.MutableFieldItem;
import com.paypal.android.foundation.onboarding.model.OnboardingFieldValuesResult;

import java.util.List;

public interface OnboardingFormFragmentListener {
    public void onSubmit(List<MutableFieldItem> fields);
    public void refreshOnboarding();
    public void getAddress(String zipcode);
    public void showAgreementView(String agreementTitle, String agreementId);

    interface OnboardingFormActivityListener {
        public void populateAddressFields(OnboardingFieldValuesResult onboardingFieldValuesResult);
        public void showCreateAccountFailedError(String errorString, String message);
    }
}
