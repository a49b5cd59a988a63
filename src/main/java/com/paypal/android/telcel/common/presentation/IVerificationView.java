/*
 * Declares the view contract for the verification flow and nests the presenter contract that
 * drives it.
 */
package com.paypal.android.telcel.common.presentation;

import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.common.app.IBaseView;

/**
 * MVP interface for Verification View
 */
public interface IVerificationView extends IBaseView {

    // Presenter
    interface IVerificationPresenter extends IBasePresenter {
        void presentCheckForBillingAgreement();
        void presentSetCredentialVerified();
    }
}
