/*
 * Timer task that, on each run, increments the manager's load counter and logs the attempt number.
 * It then hands a ConfigurationLoader, built from the manager's configuration URL, timeout and
 * handler, to the shared LoaderExecutor, so the timer thread does not wait for the load itself.
 */
package unnamed;

import com.paypal.android.sdk.onetouch.core.metadata.LoaderExecutor;
import com.paypal.android.sdk.onetouch.core.metadata.DebugLog;
import com.paypal.android.sdk.onetouch.core.metadata.ConfigurationLoadManager;
import com.paypal.android.sdk.onetouch.core.metadata.ConfigurationLoader;

import java.util.TimerTask;

public final class LoadConfigurationTask extends TimerTask {
    private ConfigurationLoadManager manager;

    public LoadConfigurationTask(ConfigurationLoadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        ConfigurationLoadManager.incrementLoadCount(this.manager);
        DebugLog.log(ConfigurationLoadManager.getTag(), "****** LoadConfigurationTask #" + ConfigurationLoadManager.getLoadCount(this.manager));
        ConfigurationLoader loader = new ConfigurationLoader(ConfigurationLoadManager.getConfigUrl(this.manager), ConfigurationLoadManager.getTimeoutMillis(this.manager), ConfigurationLoadManager.getHandler(this.manager));
        LoaderExecutor.getInstance().execute(loader);
    }
}
