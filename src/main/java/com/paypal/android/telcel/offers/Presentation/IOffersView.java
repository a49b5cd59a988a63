/*
 * Contract between the offers screen and its presenter: the view receives ads to display, and the
 * presenter saves a chosen offer with its value, value type and discount limit.
 */
package com.paypal.android.telcel.offers.Presentation;

import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.common.app.IBaseView;
import com.paypal.android.telcel.commonFromBase.valueobject.Ad;

import java.util.List;

public interface IOffersView extends IBaseView {

    void setAds(List<Ad> ads);

    interface IOffersPresenter extends IBasePresenter {
        void saveOffer(String offerProgramId, int valueIssued, String valueTypr, int MaxDiscount);
    }
}
