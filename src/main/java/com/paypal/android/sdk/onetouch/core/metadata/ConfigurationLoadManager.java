package com.paypal.android.sdk.onetouch.core.metadata;

import android.os.Handler;
import android.os.Message;

import unnamed.WeakHandler;

/**
 * Manages the loading of the remote configuration: each LoadConfigurationTask run counts a load
 * and hands a loader for the configuration URL to the shared executor; the loader's result comes
 * back through this manager's handler to {@link #handleLoadResult(Message)}.
 */
public final class ConfigurationLoadManager {
    private static final String TAG = ConfigurationLoadManager.class.getSimpleName();

    private final String configUrl;
    private final int timeoutMillis;
    private final Handler handler;
    private int loadCount;
    private String configuration;

    public ConfigurationLoadManager(String configUrl, int timeoutMillis) {
        this.configUrl = configUrl;
        this.timeoutMillis = timeoutMillis;
        this.handler = new WeakHandler(this);
    }

    public static void incrementLoadCount(ConfigurationLoadManager manager) {
        manager.loadCount++;
    }

    public static int getLoadCount(ConfigurationLoadManager manager) {
        return manager.loadCount;
    }

    public static String getConfigUrl(ConfigurationLoadManager manager) {
        return manager.configUrl;
    }

    public static int getTimeoutMillis(ConfigurationLoadManager manager) {
        return manager.timeoutMillis;
    }

    public static Handler getHandler(ConfigurationLoadManager manager) {
        return manager.handler;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Keeps the configuration a loader delivered; a failed load leaves the last one in place.
     */
    public void handleLoadResult(Message msg) {
        if (msg.what == ConfigurationLoader.LOADED) {
            configuration = (String) msg.obj;
        } else {
            DebugLog.log(TAG, "configuration load failed: " + msg.obj);
        }
    }
}
