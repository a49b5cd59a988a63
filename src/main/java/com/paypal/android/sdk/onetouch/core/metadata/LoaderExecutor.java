package com.paypal.android.sdk.onetouch.core.metadata;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.MetadataHolder;

/**
 * The shared executor that runs configuration loaders one after another. The one instance is
 * held by MetadataHolder.
 */
public final class LoaderExecutor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LoaderExecutor(byte unused) {
    }

    public static LoaderExecutor getInstance() {
        return MetadataHolder.getInstance();
    }

    public void execute(ConfigurationLoader loader) {
        executor.execute(loader);
    }
}
