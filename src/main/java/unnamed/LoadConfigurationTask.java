package unnamed;

import com.paypal.android.sdk.onetouch.core.metadata.LoaderExecutor;
import com.paypal.android.sdk.onetouch.core.metadata.DebugLog;
import com.paypal.android.sdk.onetouch.core.metadata.h;
import com.paypal.android.sdk.onetouch.core.metadata.ConfigurationLoader;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread, not the UI thread, against the manager given at
 * construction.
 */
public final class LoadConfigurationTask extends TimerTask {
    private h manager;

    public LoadConfigurationTask(h manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        h.g(this.manager);
        DebugLog.log(h.m(), "****** LoadConfigurationTask #" + h.h(this.manager));
        ConfigurationLoader loader = new ConfigurationLoader(h.i(this.manager), h.j(this.manager), h.k(this.manager));
        LoaderExecutor.getInstance().execute(loader);
    }
}
