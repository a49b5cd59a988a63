/*
 * Contract for the user-info step. The view reports name, phone number and date of birth through
 * one of three paths (under-age, new PayPal account or existing PayPal account), and the presenter
 * can open the under-18 success screen.
 */
package com.paypal.android.telcel.onboarding.presentation;

import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.common.app.IBaseView;

import java.util.Date;

/**
 * User info view
 */
public interface IUserInfoView extends IBaseView {
    void guiStartUnder18SuccessActivity();

    interface IUserInfoPresenter extends IBasePresenter {
        void presentNewUnderAgeUser(String firstName, String lastName, String phoneNumber, Date dob);
        void presentNewPaypalAccountUser(String firstName, String lastName, String phoneNumber, Date dob);
        void presentExistingPaypalAccountUser(String firstName, String lastName, String phoneNumber, Date dob);
    }
}
