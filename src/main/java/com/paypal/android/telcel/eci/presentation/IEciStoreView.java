/*
 * Contract between the store screen and its presenter: the view supplies the category and either
 * shows the store list or opens the web screen, and the presenter opens a store by its list
 * position.
 */
package com.paypal.android.telcel.eci.presentation;

import android.support.v4.util.Pair;

import com.paypal.android.foundation.core.model.Image;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement;
import com.paypal.android.foundation.ecistore.model.store.StoreCategory;
import com.paypal.android.foundation.ecistore.model.store.StoreExperience;
import com.paypal.android.telcel.common.presentation.IVerificationView;

import java.util.List;

public interface IEciStoreView extends IVerificationView{
    void guiaddListItems(List<Pair<String, Image>> storeNames);
    /**
     * cookie receives the agreement's value, and paymentAgreementType receives the ordinal of its
     * type.
     */
    void guiStartEciWebActivity(String cookie, String storeName, int paymentAgreementType, PaymentAgreement.PaymentAgreementId paymentAgreementId, StoreExperience.LocationId locationId);

    interface IEciStorePresenter extends IVerificationView.IVerificationPresenter {
        void presentStartStoreWebViewActivity(int position);
    }

    StoreCategory.CategoryId guiGetCatagoryId();

}
