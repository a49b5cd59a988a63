package com.paypal.android.telcel.common.app;

/**
 * Generic interface for a view on a Presenter class
 *
 */
public interface IGuiView extends IBaseView {

    /**
     * Generic interface for a Presenter class
     */
    interface IGuiPresenter extends IBasePresenter {

    }

}
