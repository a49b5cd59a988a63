package com.paypal.mobile.onboarding.core;

import com.paypal.android.foundation.onboarding.model.MutableFieldItem;

import java.util.List;

import managers.BaseManager;

public class OnboardingWalletSdkMockManager extends BaseManager {

    /**
     * Mock of createAccount; always reports success with a fixed id.
     *
     * @param firstName              the user's first name.
     * @param lastName               the user's last name.
     * @param fieldItemList          a list of the field items that correspond to the fields displayed to and filled by the user.
     * @param fundingSourceCountryId the domain id of the country where the user wants to add a credit card.
     * @param listener               listener for the operation response.
     */
    static void mockCreateAccount(String firstName, String lastName, List<MutableFieldItem> fieldItemList, String fundingSourceCountryId, final IOnboardingManager.ListenerCreateAccount listener) {
        // Ignores every argument and calls the listener on the caller's thread before returning.
        listener.onSuccess("asdfasd");
    }


}
