/*
 * The contract between the top-up screen and its presenter: the view exposes two refresh hooks,
 * and the presenter supplies the user's name, phone number, recent top-ups and offers.
 */
package com.paypal.android.telcel.topUp.presentation;

import com.paypal.android.telcel.common.presentation.IVerificationView;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;

import java.util.List;

public interface ITopupView extends IVerificationView {

    void guiUpdateRecentList();

    /**
     * Either argument can be null when the matching entry is missing from the offer content.
     */
    void guiSetOffer(String offertext,String thumbnailUrl);

    interface ITopupPresenter extends IVerificationPresenter {

        String presentGetUsername();

        String presentGetUserPhoneNumber();

        List<TopupTransactionsList> presentGetRecentTopupList();

        void presentGetOffers();

        /**
         * Selects which start-up branch the base presenter takes when its service connects.
         */
        boolean presentIsTopupRequestActivity();
    }
}
