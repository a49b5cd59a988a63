/*
 * Binder handed to local clients that returns the bound service through a weak reference, so
 * getService yields null once the service has been collected.
 */
package com.paypal.android.telcel.commonFromBase;

import android.os.Binder;

import java.lang.ref.WeakReference;

public class LocalBinder<S> extends Binder {

    private final WeakReference<S> serviceRef;

    public LocalBinder(S service){
        serviceRef = new WeakReference<S>(service);
    }

    public S getService() {
        return serviceRef.get();
    }

}
