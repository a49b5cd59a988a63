/*
 * Extends the verification view contract for the top-up request screen. Its presenter offers
 * filtered and unfiltered recent request lists and a refresh, after which the view redraws through
 * guiUpdateRecentList.
 */
package com.paypal.android.telcel.requestTopup.presentation;

import com.paypal.android.telcel.common.presentation.IVerificationView;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsList;

import java.util.List;

public interface IRequestTopupView extends IVerificationView {

    interface IRequestTopupPresenter extends IVerificationPresenter
    {

        boolean presentIsTopupRequestActivity();

        List<?> presentGetFilteredRecentList();

        List<TopupRequestsList> presentGetUnFilteredRecentList();

        void presentUpdateRecentRequestList();
    }

    void guiUpdateRecentList();
}
