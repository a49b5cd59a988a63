/*
 * Handler that forwards each message to a ConfigurationLoadManager held only weakly, so queued
 * messages do not keep the manager alive; once the manager has been collected, messages are
 * dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.paypal.android.sdk.onetouch.core.metadata.ConfigurationLoadManager;

import java.lang.ref.WeakReference;

public final class WeakHandler extends Handler {
    private final WeakReference<ConfigurationLoadManager> target;

    public WeakHandler(ConfigurationLoadManager manager) {
        this.target = new WeakReference<>(manager);
    }

    @Override
    public final void handleMessage(Message msg) {
        ConfigurationLoadManager manager = this.target.get();
        if (manager != null) {
            manager.handleLoadResult(msg);
        }
    }
}
