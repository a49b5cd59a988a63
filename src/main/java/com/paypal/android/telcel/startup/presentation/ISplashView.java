/*
 * Contract between the splash screen and its presenter: the view either moves on, optionally with
 * an offer image URL, or reports that there is no network.
 */
package com.paypal.android.telcel.startup.presentation;

import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.common.app.IBaseView;

public interface ISplashView extends IBaseView {

    public void guiNavigateToNextScreen(String imgUrl);

    public void guiShowNoNetwork();

    public interface ISplashPresenter extends IBasePresenter {
    }
}
