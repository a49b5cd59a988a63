package com.garletra.android.utils;

import android.content.Context;
import android.content.Intent;

import com.dorrotro.android.client.commlib.ICommunicationClientResponse;

/**
 * Starts a helper activity that reports back through {@link #setResult(Object)}. With a callback
 * the call returns at once and the callback gets the result; without one the call blocks until
 * the result arrives and returns it, so it must not run on the main thread.
 */
public final class ActivityStarter {

    public static final String EXTRA_REQUEST_CODE = "requestCode";

    private static final Object sLock = new Object();
    private static ICommunicationClientResponse sCallback;
    private static Object sResult;
    private static boolean sDone;

    private ActivityStarter() {
    }

    public static Object startActivityForResult(Context context, Intent intent, ICommunicationClientResponse callback, int requestCode) {
        synchronized (sLock) {
            sCallback = callback;
            sResult = null;
            sDone = false;
        }
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        context.startActivity(intent);
        if (callback != null) {
            return null;
        }
        synchronized (sLock) {
            while (!sDone) {
                try {
                    sLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            return sResult;
        }
    }

    /**
     * Called by the started activity with its result (null when cancelled).
     */
    public static void setResult(Object result) {
        ICommunicationClientResponse callback;
        synchronized (sLock) {
            sResult = result;
            sDone = true;
            callback = sCallback;
            sCallback = null;
            sLock.notifyAll();
        }
        if (callback != null) {
            callback.onResponse(null, result);
        }
    }
}
