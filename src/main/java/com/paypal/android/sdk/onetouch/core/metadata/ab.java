package com.paypal.android.sdk.onetouch.core.metadata;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.MetadataHolder;

/**
 * The shared executor that runs configuration loaders one after another. The one instance is
 * held by MetadataHolder.
 */
public final class ab {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ab(byte unused) {
    }

    public static ab a() {
        return MetadataHolder.getInstance();
    }

    public void a(ConfigurationLoader loader) {
        executor.execute(loader);
    }
}
