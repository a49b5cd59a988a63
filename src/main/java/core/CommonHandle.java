/*
 * Process-wide singleton holding shared configuration: property lookup, environment, endpoint,
 * service clients, context header, access token and common properties. initialize(Application,
 * PropertyLookup) must run first. It picks the environment, loads the properties file, registers
 * activity lifecycle callbacks and a tracker plugin, then calls initialize on every handle
 * registered so far. Every other static accessor goes through requireInitialized, which throws
 * until both the property lookup and the consumer app context header are set. Several values are
 * built lazily on first access and cached.
 */
package core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.utils.Endpoint;
import com.paypal.android.telcel.utils.Environment;
import com.paypal.common.network.ITopupServiceInterface;
import com.paypal.common.network.RetrofitUtils;
import com.paypal.common.network.TopupServiceClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import managers.BaseManager;
import managers.IBaseManager;

import unnamed.WebViewPreloader;

import usagetracker.AddFiTrackerPlugin;

public class CommonHandle {

    /**
     * Preference key read by getStageUrl to override the stage base URL.
     */
    public static final String DEBUG_PREF_STAGE_URL = "txt_pref_stage_url";

    private static final String TAG = CommonHandle.class.getSimpleName();
    private static CommonHandle instance = null;
    /**
     * Filled by registerHandle. A handle added after initialize misses its initialize call, but
     * still gets onActivityCreated, because the callbacks read this list at each event.
     */
    private final static ArrayList<IBaseHandle> handles = new ArrayList<>();
    private PropertyLookup propertyLookup;
    private Endpoint endpoint;
    private Environment environment;
    private ITopupServiceInterface topupServiceClient;
    private boolean mockTopupServiceClient;
    private Map<String, String> consumerAppContextHeader;
    private String clientAccessToken;
    private CommonProperties commonProperties;
    private BaseManager baseManager;

    private CommonHandle() {
    }

    public static void initialize(Application application, final PropertyLookup propertyLookup) {
        synchronized (CommonHandle.class) {
            if (instance == null) {
                instance = new CommonHandle();
            }
        }
        instance.propertyLookup = propertyLookup;
        // Stage is chosen only when the build is a debug config and the stage switch preference is
        // true. Every other case uses live.
        if (propertyLookup.isDebugConfig()) {
            if (isUseStage(propertyLookup.getContext())) {
                instance.environment = ISettingsConstants.END_POINT_STAGE.getEnvironment();
            } else {
                instance.environment = ISettingsConstants.END_POINT_LIVE.getEnvironment();
            }
        } else {
            instance.environment = ISettingsConstants.END_POINT_LIVE.getEnvironment();
        }
        // This header is one of the two values isInitialized checks, so the accessors work only
        // once it is non-null.
        instance.consumerAppContextHeader = FoundationServiceRequestHelper.headers().getPayPalConsumerAppContextHeader();
        // Each call to initialize adds another listener to the Application.
        instance.registerLifecycleCallbacks(application);

        InputStream propertyStream = propertyLookup.getPropertyFileInputStream();
        try {
            // AssetsPropertyReader keeps the first reader it creates, so a repeated initialize
            // reuses the properties loaded the first time. The stream is closed in finally whether
            // or not loading succeeded, and a null stream is skipped.
            instance.commonProperties = new CommonProperties(AssetsPropertyReader.getInstance(propertyStream));
        } finally {
            if (propertyStream != null) {
                try {
                    propertyStream.close();
                } catch (IOException e) {
                    Log.w(TAG, "Unable to close property stream", e);
                }
            }
        }

        // Initializing common tracker plugins
        UsageTracker.getUsageTracker().registerPlugin(new AddFiTrackerPlugin(propertyLookup.getContext()));

        // Handles are initialized in registration order after the environment, header and
        // properties are set, so they can already call the accessors.
        for (IBaseHandle handle : handles) {
            handle.initialize();
        }
    }

    public static boolean isUseStage(final Context context) {
        // Reads false when the preference has never been written.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("switch_pref_user_stage", false);
    }

    public static String getStageUrl(final Context context) {
        // Falls back to a built-in stage URL when no override has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                DEBUG_PREF_STAGE_URL, "https://www.stage-host.example:12326");
    }

    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d(TAG, "Activity Created - " + activity.getLocalClassName());
                // onActivityCreated is the only lifecycle event forwarded to handles; the other
                // events only log.
                for (IBaseHandle handle : handles) {
                    handle.onActivityCreated(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d(TAG, "Activity Started - " + activity.getLocalClassName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d(TAG, "Activity Resumed - " + activity.getLocalClassName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d(TAG, "Activity Paused - " + activity.getLocalClassName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d(TAG, "Activity Stopped - " + activity.getLocalClassName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.d(TAG, "Activity SaveInstanceState - " + activity.getLocalClassName());

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(TAG, "Activity Destroyed - " + activity.getLocalClassName());

            }
        });
    }

    /**
     * Creates an empty instance when none exists, then throws unless isInitialized holds. Any
     * accessor called before the main initialize therefore fails with a RuntimeException.
     */
    private static CommonHandle requireInitialized() {
        synchronized (CommonHandle.class) {
            if (instance == null) {
                instance = new CommonHandle();
            }
        }
        if (!isInitialized()) {
            throw new RuntimeException("CommonHandle not initialized");
        }
        return instance;
    }

    private static boolean isInitialized() {
        return instance != null && instance.consumerAppContextHeader != null &&
                instance.propertyLookup != null;
    }

    public static void initialize(final Map<String, String> consumerAppContextHeader) {
        // Goes through requireInitialized, so this overload only replaces a header that the main
        // initialize already set; it cannot perform the first initialization.
        CommonHandle.requireInitialized().setConsumerAppContextHeader(consumerAppContextHeader);
    }

    public static Context getContext() {
        return CommonHandle.requireInitialized().propertyLookup.getContext();
    }

    public static boolean isDebugConfig() {
        return CommonHandle.requireInitialized().propertyLookup.isDebugConfig();
    }

    private void setConsumerAppContextHeader(final Map<String, String> consumerAppContextHeader) {
        this.consumerAppContextHeader = consumerAppContextHeader;
    }

    public static ITopupServiceInterface getTopupServiceClient() {
        CommonHandle commonHandle = CommonHandle.requireInitialized();

        synchronized (TopupServiceClient.class) {
            // The mock flag is read only when this client is first created. Changing it later does
            // not affect the cached client.
            if (commonHandle.topupServiceClient == null) {
                commonHandle.topupServiceClient = TopupServiceClient.getInstance(true,
                        commonHandle.mockTopupServiceClient);
            }
        }
        return commonHandle.topupServiceClient;
    }

    public static Endpoint getEndPointManager() {
        CommonHandle commonHandle = CommonHandle.requireInitialized();
        synchronized (Endpoint.class) {
            if (commonHandle.endpoint == null) {
                Environment environment = getEnvironmentManager();
                commonHandle.endpoint = Endpoint.getsInstance(environment);
                // For stage, the base URI becomes the saved override or the default stage URL. The
                // endpoint is created once, so a later setEnvironment leaves it unchanged.
                if (environment == Environment.STAGE) {
                    commonHandle.endpoint.setBaseUri(getStageUrl(getContext()));
                }
            }
        }
        return commonHandle.endpoint;
    }

    public static Environment getEnvironmentManager() {
        CommonHandle commonHandle = CommonHandle.requireInitialized();
        synchronized (Environment.class) {
            // Falls back to LIVE when nothing has set an environment.
            if (commonHandle.environment == null) {
                commonHandle.environment = Environment.LIVE;
            }
        }
        return commonHandle.environment;
    }

    public static void setEnvironment(final Environment environment) {
        CommonHandle commonHandle = CommonHandle.requireInitialized();
        // Uses the same Environment.class lock as getEnvironmentManager.
        synchronized (Environment.class) {
            commonHandle.environment = environment;
        }
    }

    public static void setMockTopupServiceClient(final boolean mockTopupServiceClient) {
        CommonHandle commonHandle = CommonHandle.requireInitialized();
        synchronized (CommonHandle.class) {
            commonHandle.mockTopupServiceClient = mockTopupServiceClient;
        }
    }

    public static boolean isMockTopupServiceClientSet() {
        return CommonHandle.requireInitialized().mockTopupServiceClient;
    }

    public static Map<String, String> getConsumerAppContextHeader() {
        CommonHandle commonHandle = CommonHandle.requireInitialized();
        synchronized (CommonHandle.class) {
            if (commonHandle.consumerAppContextHeader == null) {
                throw new RuntimeException("Consumer App Context header is null");
            }
        }

        return commonHandle.consumerAppContextHeader;
    }

    public static String getClientAccessToken() {
        return CommonHandle.requireInitialized().clientAccessToken;
    }

    public static void setClientAccessToken(final String clientAccessToken) {
        CommonHandle commonHandle = CommonHandle.requireInitialized();
        // The first non-null token is kept and later calls are ignored. Passing null leaves the
        // slot open for a later value.
        if (commonHandle.clientAccessToken == null) {
            commonHandle.clientAccessToken = clientAccessToken;
        }
    }

    public static IBaseManager getBaseManager() {
        CommonHandle commonHandle = CommonHandle.requireInitialized();

        synchronized (BaseManager.class) {
            if (commonHandle.baseManager == null) {
                commonHandle.baseManager = new BaseManager();
            }
        }
        return commonHandle.baseManager;
    }

    /**
     * Being static synchronized, this locks CommonHandle.class. It reads the mock flag on every
     * call, unlike the cached client returned by the other overload.
     */
    public static synchronized <T> T getTopupServiceClient(Class<T> api) {
        return RetrofitUtils.getApiPlug(api, true,
                CommonHandle.requireInitialized().mockTopupServiceClient);
    }

    public static void registerHandle(IBaseHandle handle) {
        handles.add(handle);
    }

    public static <T extends BaseWebView> void preloadWebView(Class<T> webView, String viewName, Context activity) {
        // Passes null for the arguments.
        WebViewPreloader.preload(webView, viewName, activity, null);
    }

    public static <T extends BaseWebView> void preloadWebView(Class<T> webViewClass, String viewName, Context activity, Object... args) {
        WebViewPreloader.preload(webViewClass, viewName, activity, args);
    }

    public static BaseWebView getWebView(String viewName, Context activity) {
        return WebViewPreloader.getWebView(viewName, activity);
    }


    public static CommonProperties getCommonProperties() {
        // Set by the main initialize; before that, the call throws through requireInitialized.
        return CommonHandle.requireInitialized().commonProperties;
    }

    /**
     * Supplied by the application: the debug flag, the context used for preferences and tracking,
     * and the properties file stream, which initialize closes after reading.
     */
    public interface PropertyLookup {
        boolean isDebugConfig();

        Context getContext();

        InputStream getPropertyFileInputStream();
    }
}
