package com.paypal.android.sdk.onetouch.core.base;

import android.content.Context;

/**
 * Gives the browser-switch code the context it runs in.
 */
public class ContextInspector {
    private final Context context;

    public ContextInspector(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
