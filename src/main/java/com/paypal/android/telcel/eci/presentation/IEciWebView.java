/*
 * Pairs the store web screen with a presenter; neither adds methods to its base interface.
 */
package com.paypal.android.telcel.eci.presentation;

import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.common.app.IBaseView;

public interface IEciWebView extends IBaseView {
    interface IEciWebPresenter extends IBasePresenter {

    }
}
