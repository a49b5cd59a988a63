/*
 * Defines the contract through which the home presenter pushes user details, airtime balance and
 * expiry, badge counts and store category menu items into the home screen. It also declares the
 * presenter operations the view can invoke.
 */
package com.paypal.android.telcel.home.presentation;

import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.common.app.IBaseView;
import com.paypal.android.telcel.home.common.MenuAdapterCatagoryItemData;

/**
 * Contract interface between main view and main presenter
 */
public interface IMainView extends IBaseView {

    public void setUserDetails(String fName, String pNum, String vType, String photoUrl);

    void seAirtimeBalanceAndExpiryVisibility(boolean show);

    public void setAirTimeBalanceAndExpiry(MutableMoneyValue amount, String expiry);

    void setSpecialButtons();

    void setRequestCount(int count);

    void setOffersCount(int count);

    public void addCatagoryMenuItemData(MenuAdapterCatagoryItemData catagoryItemData);

    //Refreshing UI
    void refreshProfileImage();

    void startOtpVerification();

    void setDefaultCategoryBitmap(MenuAdapterCatagoryItemData catagoryItemData);


    /**
     * Lists the operations the view calls on its presenter: refreshing user details and simulating
     * a logout.
     */
    interface IMainPresenter extends IBasePresenter {

        void refreshUserDetails();

        void simulateLogout();
    }
}
