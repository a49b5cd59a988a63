/*
 * Process-wide registry of lazily created shared objects: service clients, orchestrators, account
 * and onboarding models, endpoint, environment, image loader and currency formatter. getInstance
 * creates the single AppHandles on its first call, and every getter goes through it, so a null
 * context throws IllegalArgumentException from any of them. Each getter builds its object on first
 * use inside a lock on a class object and returns the cached one afterwards. Set the environment
 * before the endpoint is read, and the endpoint before the API clients, because each copies the
 * earlier value when built and none is rebuilt here.
 */
package com.paypal.android.telcel.commonFromBase;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.braintreepayments.api.BraintreeFragment;
import com.crashlytics.android.Crashlytics;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataDefinition;
import com.paypal.android.telcel.activityitems.common.CurrencyFormatterDisplayManager;
import com.paypal.android.telcel.commonFromBase.orchestrators.ClientAccessTokenOrchestrator;
import com.paypal.android.telcel.commonFromBase.orchestrators.MerchantOrchestrator;
import com.paypal.android.telcel.commonFromBase.orchestrators.OffersOrchestrator;
import com.paypal.android.telcel.commonFromBase.orchestrators.ProductCatalogOrchestrator;
import com.paypal.android.telcel.commonFromBase.orchestrators.ProfileOrchestrator;
import com.paypal.android.telcel.commonFromBase.orchestrators.UserDetailsOrchestrator;
import com.paypal.android.telcel.onboarding.common.AppOnboardingModel;
import com.paypal.android.telcel.utils.Endpoint;
import com.paypal.android.telcel.utils.Environment;

import core.CommonHandle;

import java.util.HashMap;

public class AppHandles {

    /**
     * Created by the first getInstance call; isSet reports whether that has happened.
     */
    private static AppHandles instance;
    /**
     * Kept statically rather than on the instance, but created only after getInstance has run.
     */
    private static OperationsProxy operationsProxy;
    private static AccountModel accountModel;
    private ImageLoader imageLoader;
    private Endpoint endpoint;
    public static boolean enableMock = false;
    private ITopupServiceInterface apiClient;
    private ITopupServiceInterface basicApiClient;
    private ITopupServiceInterface apiClientWithEndpoint;
    private Environment environment;
    private BraintreeFragment braintreeFragment;
    private ProfileOrchestrator profileOrchestrator;
    private ClientAccessTokenOrchestrator clientAccessTokenOrchestrator;
    private ProductCatalogOrchestrator productCatalogOrchestrator;
    private AppOnboardingModel appOnboardingModel;
    private UserDetailsOrchestrator userDetailsOrchestrator;
    private OffersOrchestrator offersOrchestrator;
    private MerchantOrchestrator merchantOrchestrator;
    private FinancialInstrumentMetadataDefinition selectedFinancialMetadataDefinition;

    private CurrencyFormatterDisplayManager currencyDisplayManager;

    /**
     * Created by getContactBookHashMap; the lock there covers only its creation.
     */
    private static HashMap<String, Pair<String, Uri>> contactBookHashMap;

    /**
     * The context is not stored, so the singleton keeps no reference to it.
     */
    private AppHandles(Context context) {
    }

    public static void clearOrchestrators() {
        // Calls clear on each orchestrator already created without discarding it, so later getters
        // return those same objects; before getInstance this does nothing.
        if (instance != null) {
            if (instance.clientAccessTokenOrchestrator != null) {
                instance.clientAccessTokenOrchestrator.clear();
            }

            if (instance.merchantOrchestrator != null) {
                instance.merchantOrchestrator.clear();
            }

            if (instance.offersOrchestrator != null) {
                instance.offersOrchestrator.clear();
            }

            if (instance.productCatalogOrchestrator != null) {
                instance.productCatalogOrchestrator.clear();
            }

            if (instance.profileOrchestrator != null) {
                instance.profileOrchestrator.clear();
            }

            if (instance.userDetailsOrchestrator != null) {
                instance.userDetailsOrchestrator.clear();
            }
        }
    }

    /**
     * The context argument is unused; every caller gets the same map.
     */
    public static HashMap getContactBookHashMap(Context context) {
        synchronized (AppHandles.class) {
            if (contactBookHashMap == null) {
                contactBookHashMap = new HashMap<String, Pair<String, Uri>>();
            }
        }
        return contactBookHashMap;
    }

    public static AppHandles getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context");
        }

        synchronized (AppHandles.class) {
            // Locked on AppHandles.class, the monitor also used for the contact map and the
            // operations proxy, so one instance is made even with concurrent first calls.
            if (instance == null) {
                instance = new AppHandles(context);
                Crashlytics.log(Log.VERBOSE, "AppHandles", "AppHandles is set");

            }
        }
        return instance;
    }

    public static OperationsProxy getsOperationsProxy(Context context) {
        getInstance(context);
        synchronized (AppHandles.class) {
            if (operationsProxy == null) {
                operationsProxy = new OperationsProxy();
            }
        }
        return operationsProxy;
    }

    public static void register(Context context) {
        // Same setup as getsOperationsProxy, without returning the proxy.
        getInstance(context);
        synchronized (AppHandles.class) {
            if (operationsProxy == null) {
                operationsProxy = new OperationsProxy();
            }
        }
    }

    public static Endpoint getEndPointManager(Context context) {
        AppHandles appHandles = getInstance(context);
        // Built once from the current environment; on STAGE the base URI is replaced with
        // CommonHandle.getStageUrl. A later setEnvironment does not rebuild it.
        synchronized (Endpoint.class) {
            if (appHandles.endpoint == null) {
                Environment env = getEnvironmentManager(context);
                appHandles.endpoint = Endpoint.getsInstance(env);
                if (env == Environment.STAGE) {
                    appHandles.endpoint.setBaseUri(CommonHandle.getStageUrl(context));
                }
            }
        }
        return appHandles.endpoint;
    }

    public static Environment getEnvironmentManager(Context context) {
        AppHandles appHandles = getInstance(context);
        synchronized (Environment.class) {
            if (appHandles.environment == null) {
                // Falls back to LIVE when nothing was set before the first read.
                appHandles.environment = Environment.LIVE;
            }
        }
        return appHandles.environment;
    }

    public static void setEnvironment(Context context, Environment environment) {
        AppHandles appHandles = getInstance(context);
        synchronized (Environment.class) {
            // Changes only the stored value; an endpoint or API client already built keeps the
            // address of the old environment.
            appHandles.environment = environment;
        }
    }

    public static ImageLoader getImageLoader(Context context) {
        AppHandles appHandles = getInstance(context);
        synchronized (ImageLoader.class) {
            if (appHandles.imageLoader == null) {
                appHandles.imageLoader = ImageLoader.getsInstance(context);
            }
        }
        return appHandles.imageLoader;
    }

    public static AccountModel getAccountModel(Context context) {
        getInstance(context);
        synchronized (AccountModel.class) {
            // One AccountModel is shared by the whole app; nothing here replaces it once created.
            if (accountModel == null) {
                accountModel = new AccountModel();
            }
        }
        return accountModel;
    }
    public static ProfileOrchestrator getProfileOrchestrator(Context context) {
        AppHandles appHandles = getInstance(context);
        synchronized (ProfileOrchestrator.class) {
            if (appHandles.profileOrchestrator == null) {
                appHandles.profileOrchestrator = new ProfileOrchestrator();
            }
        }
        return appHandles.profileOrchestrator;
    }

    public static ITopupServiceInterface getApiClient(Context context) {
        AppHandles appHandles = getInstance(context);
        synchronized (ApiClient.class) {
            // If createClient returns null, the field stays null and the next call tries again.
            if (appHandles.apiClient == null) {
                // The true argument adds the context header interceptor; getBasicApiClient builds
                // the same client without it.
                appHandles.apiClient = ApiClient.createClient(context, true);
            }
        }
        return appHandles.apiClient;
    }

    public static ITopupServiceInterface getBasicApiClient(Context context) {
        AppHandles appHandles = getInstance(context);
        synchronized (ApiClient.class) {
            if (appHandles.basicApiClient == null) {
                appHandles.basicApiClient = ApiClient.createClient(context, false);
            }
        }
        return appHandles.basicApiClient;
    }

    public static ITopupServiceInterface getApiClientWithEndPoint(Context context, String endpoint) {
        AppHandles appHandles = getInstance(context);
        synchronized (ApiClient.class) {
            // Only the first call's endpoint is used; later calls return that cached client
            // whatever URL they pass.
            if (appHandles.apiClientWithEndpoint == null) {
                appHandles.apiClientWithEndpoint = ApiClient.getInstanceWithEndpoint(endpoint);
            }
        }
        return appHandles.apiClientWithEndpoint;
    }

    public static ProductCatalogOrchestrator getProductConfigOrchestrator(Context context) {
        AppHandles appHandles = getInstance(context);
        synchronized (ProductCatalogOrchestrator.class) {
            if (appHandles.productCatalogOrchestrator == null) {
                appHandles.productCatalogOrchestrator = new ProductCatalogOrchestrator();
            }
        }
        return appHandles.productCatalogOrchestrator;
    }

    public static ClientAccessTokenOrchestrator getClientAccessTokenOrchestrator(Context context) {
        AppHandles appHandles = getInstance(context);
        synchronized (ClientAccessTokenOrchestrator.class) {
            if (appHandles.clientAccessTokenOrchestrator == null) {
                appHandles.clientAccessTokenOrchestrator = new ClientAccessTokenOrchestrator();
            }
        }
        return appHandles.clientAccessTokenOrchestrator;
    }

    public static BraintreeFragment getBraintreeFragment (Context context){
        AppHandles appHandles = getInstance(context);
        // No lazy creation: returns whatever setBraintreeFragment stored, or null.
        return (appHandles.braintreeFragment != null) ? appHandles.braintreeFragment : null;
    }

    public static void setBraintreeFragment(Context context, BraintreeFragment braintreeFragment){
        AppHandles appHandles = getInstance(context);
        appHandles.braintreeFragment = braintreeFragment;
    }

    public static UserDetailsOrchestrator getUserDetailsOrchestrator(Context context) {
        AppHandles appHandles = getInstance(context);
        synchronized (UserDetailsOrchestrator.class) {
            if (appHandles.userDetailsOrchestrator == null) {
                appHandles.userDetailsOrchestrator = new UserDetailsOrchestrator();
            }
        }
        return appHandles.userDetailsOrchestrator;
    }

    public static AppOnboardingModel getAppOnboardingModel(Context context) {
        AppHandles appHandles = getInstance(context);
        // Locks on UserDetailsOrchestrator.class, the same monitor as getUserDetailsOrchestrator,
        // so the two creations wait on each other.
        synchronized (UserDetailsOrchestrator.class) {
            if (appHandles.appOnboardingModel == null) {
                appHandles.appOnboardingModel = new AppOnboardingModel();
            }
        }
        return appHandles.appOnboardingModel;
    }

    public static FinancialInstrumentMetadataDefinition getSelectedFinancialMetadataDefinition (Context context){
        AppHandles appHandles = getInstance(context);
        return appHandles.selectedFinancialMetadataDefinition;
    }

    public static void setSelectedFinancialMetadataDefinition(Context context, FinancialInstrumentMetadataDefinition financialInstrumentMetadataDefinition) {
        AppHandles appHandles = getInstance(context);
        appHandles.selectedFinancialMetadataDefinition = financialInstrumentMetadataDefinition;
    }

    public static OffersOrchestrator getOffersOrchestrator(Context context) {
        AppHandles appHandles = getInstance(context);
        synchronized (OffersOrchestrator.class) {
            if (appHandles.offersOrchestrator == null) {
                appHandles.offersOrchestrator = new OffersOrchestrator();
            }
        }
        return appHandles.offersOrchestrator;
    }

    /**
     * An instance method, unlike the other getters, so callers need an AppHandles reference such
     * as the result of getInstance.
     */
    public MerchantOrchestrator getMerchantOrchestrator(Context context) {
        AppHandles appHandles = getInstance(context);
        synchronized (MerchantOrchestrator.class) {
            if (appHandles.merchantOrchestrator == null) {
                appHandles.merchantOrchestrator = new MerchantOrchestrator();
            }
        }
        return appHandles.merchantOrchestrator;
    }

    public static CurrencyFormatterDisplayManager getCurrencyDisplayManager(Context context) {
        AppHandles appHandles = getInstance(context);
        synchronized (CurrencyFormatterDisplayManager.class) {
            if (appHandles.currencyDisplayManager == null) {
                appHandles.currencyDisplayManager = new CurrencyFormatterDisplayManager();
            }
        }
        return appHandles.currencyDisplayManager;
    }

    public static boolean isSet() {
        return instance != null;
    }

    /**
     * Returns 0 as text until resetRunId has run at least once.
     */
    public static String getRunId() { return runId == null ? "0" : runId; }

    public static void resetRunId() {
        // Hex of the wall-clock milliseconds, so 1000 gives 3e8; two resets in the same
        // millisecond produce the same id.
        runId = Long.toHexString(System.currentTimeMillis());
    }


    // Class variables
    private static String runId;

}
