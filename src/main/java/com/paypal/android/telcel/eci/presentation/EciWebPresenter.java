/*
 * Shares one presenter for the store web screen, holding its view only weakly so the view can
 * still be collected.
 */
package com.paypal.android.telcel.eci.presentation;

import com.paypal.android.telcel.common.app.BasePresenter;

import java.lang.ref.WeakReference;

public class EciWebPresenter extends BasePresenter implements IEciWebView.IEciWebPresenter {

    private static EciWebPresenter instance;
    private WeakReference<IEciWebView> viewRef;

    @Override
    protected void onServiceConnected() {
    }

    public static IEciWebView.IEciWebPresenter getInstance(IEciWebView view) {
        if (instance == null) {
            instance = new EciWebPresenter();
        }
        // Rebinds to the newest view; getView yields null before any binding or after collection.
        instance.viewRef = new WeakReference<>(view);
        return instance;
    }

    @Override
    protected IEciWebView getView() {
        return viewRef != null ? viewRef.get() : null;
    }
}
