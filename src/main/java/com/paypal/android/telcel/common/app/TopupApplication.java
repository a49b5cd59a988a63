/*
 * Runs one-time process setup when the app starts and holds a few pieces of state for the whole
 * process. onCreate first stores the application in a static field, because getContext and the
 * CommonHandle property lookup both return it. It then starts crash reporting, the SDK, the shared
 * handles, locale and fonts, attribution, notifications and usage tracking, in that order.
 * getNextActivityIntent picks the first screen from stored preferences, and createAppToken hands
 * out increasing numeric tokens. addToStorage and getFromStorage pass objects between screens by
 * key, and each stored object can be read only once.
 */
package com.paypal.android.telcel.common.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.adjust.sdk.LogLevel;
import com.crashlytics.android.Crashlytics;
import com.paypal.android.foundation.i18n.FoundationI18n;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.accountDetails.usagetracker.AddDetailTrackerPlugin;
import com.paypal.android.telcel.accountDetails.usagetracker.PersonalInformationTrackerPlugin;
import com.paypal.android.telcel.accountDetails.usagetracker.ProfilePictureTrackerPlugin;
import com.paypal.android.telcel.activityitems.usagetracker.ActivityItemSummaryHolderTabFragmentTrackerPlugin;
import com.paypal.android.telcel.activityitems.usagetracker.TopupItemSummaryHolderTabFragmentTrackerPlugin;
import com.paypal.android.telcel.common.usagetracker.BillingAgreementTrackerPlugin;
import com.paypal.android.telcel.common.usagetracker.LogoutFragmentTrackerPlugin;
import com.paypal.android.telcel.common.usagetracker.NavigationTrackerPlugin;
import com.paypal.android.telcel.common.usagetracker.ProxyTrackerPlugin;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.contactUs.activity.usagetracker.ContactUsTrackerPlugin;
import com.paypal.android.telcel.eci.usagetracker.EciStoreActivityTrackerPlugin;
import com.paypal.android.telcel.feedback.activity.usagetracker.FeedbackTrackerPlugin;
import com.paypal.android.telcel.fi.usagetracker.BankDetailTrackerPlugin;
import com.paypal.android.telcel.fi.usagetracker.CardDetailTrackerPlugin;
import com.paypal.android.telcel.fi.usagetracker.CardLinkActivityTrackerPlugin;
import com.paypal.android.telcel.fi.usagetracker.Under14ErrorActivityTrackerPlugin;
import com.paypal.android.telcel.fi.usagetracker.WalletHomeActivityTrackerPlugin;
import com.paypal.android.telcel.home.activity.MainActivity;
import com.paypal.android.telcel.home.usagetracker.HomeActivityTrackerPlugin;
import com.paypal.android.telcel.home.usagetracker.MoreActivityTrackerPlugin;
import com.paypal.android.telcel.home.usagetracker.StartInfoActivityTrackerPlugin;
import com.paypal.android.telcel.legalAgreement.activity.usagetracker.HelpActivityTrackerPlugin;
import com.paypal.android.telcel.notifications.common.NotificationManager;
import com.paypal.android.telcel.offers.usagetracker.OffersTrackerPlugin;
import com.paypal.android.telcel.onboarding.usagetracker.AppOnboardingPhoneVerificationTrackerPlugin;
import com.paypal.android.telcel.onboarding.usagetracker.AppOnboardingSMSVerificationTrackerPlugin;
import com.paypal.android.telcel.onboarding.usagetracker.OnboardingFragmentTrackerPlugin;
import com.paypal.android.telcel.onboarding.usagetracker.OnboardingSuccessActivityTrackerPlugin;
import com.paypal.android.telcel.onboarding.usagetracker.Under18OnboardingSuccessActivityTrackerPlugin;
import com.paypal.android.telcel.requestTopup.usagetracker.ManageRequestDetailsRoleRequesterTrackerPlugin;
import com.paypal.android.telcel.requestTopup.usagetracker.ManageRequestDetailsRoleSenderTrackerPlugin;
import com.paypal.android.telcel.requestTopup.usagetracker.ManageRequestFragmentTrackerPlugin;
import com.paypal.android.telcel.requestTopup.usagetracker.RequestChoosePlanTrackerPlugin;
import com.paypal.android.telcel.requestTopup.usagetracker.RequestFailureStatusFragmentTrackerPlugin;
import com.paypal.android.telcel.requestTopup.usagetracker.RequestStatusFragmentTrackerPlugin;
import com.paypal.android.telcel.requestTopup.usagetracker.RequestTopupFragmentTrackerPlugin;
import com.paypal.android.telcel.scheduleTopups.usagetracker.ScheduleFrequencyFragmentTrackerPlugin;
import com.paypal.android.telcel.scheduleTopups.usagetracker.ScheduleTopupActivityTrackerPlugin;
import com.paypal.android.telcel.scheduleTopups.usagetracker.ScheduleTopupChangeActivityTrackerPlugin;
import com.paypal.android.telcel.scheduleTopups.usagetracker.ScheduleTopupUpdateActivityTrackerPlugin;
import com.paypal.android.telcel.settings.usagetracker.SettingTrackerPlugin;
import com.paypal.android.telcel.startup.usagetracker.SplashActivityTrackerPlugin;
import com.paypal.android.telcel.topUp.usagetracker.TopupChoosePlanTrackerPlugin;
import com.paypal.android.telcel.topUp.usagetracker.TopupFragmentTrackerPlugin;
import com.paypal.android.telcel.topUp.usagetracker.TopupSatusTrackerPlugin;
import com.paypal.android.telcel.tutorial.TutorialActivity;
import com.paypal.android.telcel.tutorial.usagetracker.TutorialActivityTrackerPlugin;
import com.paypal.android.telcel.utils.SharedPrefsUtils;
import com.paypal.mobile.onboarding.core.OnboardingHandle;
import com.paypal.mobile.onboarding.core.OtpHandle;
import com.paypal.mobile.onboarding.ui.OnboardingActivity;

import core.CommonHandle;

import io.fabric.sdk.android.Fabric;

import java.io.InputStream;
import java.net.ProxySelector;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import unnamed.PayPalSdkInitializer;

public class TopupApplication extends Application {

    /**
     * Assigned at the start of onCreate and returned by getContext and by both PropertyLookup
     * implementations; it is null until onCreate runs.
     */
    private static Context appContext;

    private static boolean debugEnabled = false;

    /**
     * Backs createAppToken; it starts at 0 and is shared by every caller in the process.
     */
    private static AtomicLong tokenCounter = new AtomicLong();

    // Onboarding
    private static final String ONBOARDING_FLOW_TYPE = "onboarding-flow-type";
    /**
     * Intent extra keys and flow-type values that getNextActivityIntent puts on the onboarding
     * intent; sign-up is 1 and sign-in is 2.
     */
    private static final String IS_ONBOARDING_FLOW = "is-onboarding-flow";
    private static final int ONBARDING_FLOW_TYPE_SIGNIN = 2;
    private static final int ONBARDING_FLOW_TYPE_SIGNUP = 1;


    static {
        // Only Claro builds route traffic through the custom proxy selector
        if ("TELCEL".equals("CLARO")) {
            // Replaces the JVM-wide default selector, so every connection that consults
            // ProxySelector goes through CustomProxySelector; this runs once, when the class
            // loads, before onCreate.
            ProxySelector.setDefault(new CustomProxySelector());
        }
    }

    /**
     * Passed to AdjustIntegrationHandler.initialize in onCreate.
     */
    private static final LogLevel adjustLogLevel = LogLevel.VERBOSE;
    /**
     * Created lazily by addToStorage; it stays null until the first put, and getFromStorage
     * returns null in that case.
     */
    private HashMap<String, Object> storage;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before every step below, since the CommonHandle lookup and getContext return
        // this field during and after setup.
        appContext = this;

        noOpInit();

        // Fabric has to be started with Crashlytics before the Crashlytics.log calls that follow,
        // which record the device maker, model, API level and release for later crash reports.
        Fabric.with(this, new Crashlytics());

        Crashlytics.log(Log.VERBOSE, this.getClass().getSimpleName(), "=============================== TELCEL v91 ===============================");
        Crashlytics.log(Log.VERBOSE, this.getClass().getSimpleName(), "OEM: " + Build.MANUFACTURER);
        Crashlytics.log(Log.VERBOSE, this.getClass().getSimpleName(), "Model:" + Build.MODEL);
        Crashlytics.log(Log.VERBOSE, this.getClass().getSimpleName(), "API Ver:" + android.os.Build.VERSION.SDK_INT);
        Crashlytics.log(Log.VERBOSE, this.getClass().getSimpleName(), "Release Ver: " + android.os.Build.VERSION.RELEASE);
        Crashlytics.log(Log.VERBOSE, this.getClass().getSimpleName(), "Debug: false");

        // The SDK is initialized before the shared handles and localization; setupLocalization
        // then calls CommonHandle.initialize before it reads CommonHandle.getCommonProperties.
        initFoundations();

        //Init our various shared handles.
        AppHandles.getImageLoader(getApplicationContext());
        // Onboarding and OTP handles are set up once here, before any activity can start those
        // flows.
        OnboardingHandle.setup();
        OtpHandle.setup();

        setupLocalization();

        // The handler is initialized before its lifecycle callbacks are fetched and registered on
        // the next line.
        AdjustIntegrationHandler.initialize(appContext, adjustLogLevel);
        registerActivityLifecycleCallbacks(getAdConversionLifeCycleCallbacks());
        // A VM policy built with no detections replaces any earlier VM policy, so no VM-level
        // StrictMode checks apply after this point.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        registerNotifications();
        registerUsageTrackers();
    }

    /**
     * Returns the lifecycle callbacks held by AdjustIntegrationHandler; it is static, so callers
     * can get them without an application instance.
     */
    public static ActivityLifecycleCallbacks getAdConversionLifeCycleCallbacks() {
         return AdjustIntegrationHandler.getAdjustLifeCycleCallbacks();
    }

    private void noOpInit() {
    }

    /**
     * Pins the app locale and the default font instead of following the device setting. It
     * initializes CommonHandle with a lookup that reads the raw properties resource, sets the JVM
     * default locale, and writes that locale into the base context's resource configuration. Last,
     * it sets up the i18n formatters with a second locale object and the country code taken from
     * CommonHandle's properties.
     */
    private void setupLocalization() {

        final Locale setLocale;
        final Locale foundationsLocale;

        // The branch picks the locale pair; both branches set the same default font and the same
        // CommonHandle lookup.
        if ("TELCEL".equals("TELCEL")) {
            setLocale = new Locale("es", "MX");
            // The one-argument constructor stores the whole string as the language and leaves the
            // country empty; this object goes only to setupFormatters.
            foundationsLocale = new Locale("es_MX");
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/Regular.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );

            // CommonHandle gets its context, debug flag and property stream through this lookup;
            // each call to getPropertyFileInputStream opens a new stream on the raw resource.
            CommonHandle.initialize(this, new CommonHandle.PropertyLookup() {

                @Override
                public Context getContext() {
                    return appContext;
                }

                public boolean isDebugConfig() {
                    // Fixed at false, so CommonHandle is never told it runs in a debug
                    // configuration.
                    return false;
                }

                public InputStream getPropertyFileInputStream() {
                    Resources res = getResources();

                    return res.openRawResource(R.raw.paypal);
                }

            });
        } else{
            // Uses pt-BR, built the same way as the es-MX pair in the other branch.
            setLocale = new Locale("pt", "BR");
            foundationsLocale = new Locale("pt_BR");
            CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                    .setDefaultFontPath("fonts/Regular.ttf")
                    .setFontAttrId(R.attr.fontPath)
                    .build()
            );

            CommonHandle.initialize(this, new CommonHandle.PropertyLookup() {

                @Override
                public Context getContext() {
                    return appContext;
                }

                public boolean isDebugConfig() {
                    return false;
                }

                public InputStream getPropertyFileInputStream() {
                    Resources res = getResources();

                    return res.openRawResource(R.raw.paypal);
                }
            });
        }

        // The default locale governs JVM formatting, and the updated base-context configuration
        // makes resource lookups resolve to the same locale whatever the device language is.
        Locale.setDefault(setLocale);
        Configuration newConfig = new Configuration();
        newConfig.locale = setLocale;

        getBaseContext().getResources().updateConfiguration(newConfig,
                getBaseContext().getResources().getDisplayMetrics());

        Context foundationsContext = getApplicationContext();
        FoundationI18n.setup(foundationsContext);
        // The country code comes from CommonHandle's properties, so this call depends on
        // CommonHandle.initialize above having run.
        FoundationI18n.setupFormatters(foundationsContext,
                foundationsLocale, CommonHandle.getCommonProperties().getCountryCode());

        // Logs the display name of the locale that resources now use, which confirms that the
        // configuration update took effect.
        Timber.v("Localization: " + getApplicationContext().getResources().getConfiguration().locale.getDisplayName());
    }

    private void initFoundations() {
        Timber.i("Initialize Foundations");
        //Init the PayPalSDK library
        PayPalSdkInitializer.initialize(appContext);
    }

    /**
     * Sets the app name, site channel and site version on the shared UsageTracker singleton, then
     * registers one plugin per tracked screen or flow, each built with this application. A screen
     * whose plugin is not registered here has no plugin for its tracked events.
     */
    private void registerUsageTrackers() {
        //Register PayPal platform Trackers

        UsageTracker iTracker = UsageTracker.getUsageTracker();
        iTracker.setAppName("TELCEL");
        iTracker.setSiteChannel("topuptelcel");
        iTracker.setSiteVersion("telcel");

        //Register Plugins for this platform
        iTracker.registerPlugin(new HomeActivityTrackerPlugin(this));
        iTracker.registerPlugin(new LogoutFragmentTrackerPlugin(this));
        iTracker.registerPlugin(new NavigationTrackerPlugin(this));
        iTracker.registerPlugin(new SplashActivityTrackerPlugin(this));
        iTracker.registerPlugin(new MoreActivityTrackerPlugin(this));
        iTracker.registerPlugin(new PersonalInformationTrackerPlugin(this));
        iTracker.registerPlugin(new TopupFragmentTrackerPlugin(this));
        iTracker.registerPlugin(new StartInfoActivityTrackerPlugin(this));
        iTracker.registerPlugin(new TutorialActivityTrackerPlugin(this));
        iTracker.registerPlugin(new Under14ErrorActivityTrackerPlugin(this));
        iTracker.registerPlugin(new OnboardingSuccessActivityTrackerPlugin(this));
        iTracker.registerPlugin(new Under18OnboardingSuccessActivityTrackerPlugin(this));
        iTracker.registerPlugin(new AppOnboardingSMSVerificationTrackerPlugin(this));
        iTracker.registerPlugin(new AppOnboardingPhoneVerificationTrackerPlugin(this));
        iTracker.registerPlugin(new TopupChoosePlanTrackerPlugin(this));
        iTracker.registerPlugin(new RequestTopupFragmentTrackerPlugin(this));
        iTracker.registerPlugin(new RequestFailureStatusFragmentTrackerPlugin(this));
        iTracker.registerPlugin(new RequestStatusFragmentTrackerPlugin(this));
        iTracker.registerPlugin(new HelpActivityTrackerPlugin(this));
        iTracker.registerPlugin(new RequestChoosePlanTrackerPlugin(this));
        iTracker.registerPlugin(new SettingTrackerPlugin(this));
        iTracker.registerPlugin(new AddDetailTrackerPlugin(this));
        iTracker.registerPlugin(new ProfilePictureTrackerPlugin(this));
        iTracker.registerPlugin(new EciStoreActivityTrackerPlugin(this));
        iTracker.registerPlugin(new OnboardingFragmentTrackerPlugin(this));
        iTracker.registerPlugin(new WalletHomeActivityTrackerPlugin(this));
        iTracker.registerPlugin(new CardDetailTrackerPlugin(this));
        iTracker.registerPlugin(new TopupSatusTrackerPlugin(this));
        iTracker.registerPlugin(new CardLinkActivityTrackerPlugin(this));
        iTracker.registerPlugin(new BankDetailTrackerPlugin(this));
        iTracker.registerPlugin(new ManageRequestDetailsRoleSenderTrackerPlugin(this));
        iTracker.registerPlugin(new ScheduleFrequencyFragmentTrackerPlugin(this));
        iTracker.registerPlugin(new ScheduleTopupActivityTrackerPlugin(this));
        iTracker.registerPlugin(new ScheduleTopupChangeActivityTrackerPlugin(this));
        iTracker.registerPlugin(new ScheduleTopupUpdateActivityTrackerPlugin(this));
        iTracker.registerPlugin(new ManageRequestFragmentTrackerPlugin(this));
        iTracker.registerPlugin(new ManageRequestDetailsRoleRequesterTrackerPlugin(this));
        iTracker.registerPlugin(new TopupItemSummaryHolderTabFragmentTrackerPlugin(this));
        iTracker.registerPlugin(new ActivityItemSummaryHolderTabFragmentTrackerPlugin(this));
        iTracker.registerPlugin(new ContactUsTrackerPlugin(this));
        iTracker.registerPlugin(new FeedbackTrackerPlugin(this));
        iTracker.registerPlugin(new OffersTrackerPlugin(this));
        iTracker.registerPlugin(new ProxyTrackerPlugin(this));
        iTracker.registerPlugin(new BillingAgreementTrackerPlugin(this));
    }

    private void registerNotifications() {
        // Hands the application to NotificationManager once at startup, after the usage trackers
        // and before them in order of calls.
        NotificationManager.register(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Static access to the application context; it returns null if called before onCreate.
     */
    public static Context getContext() {
        return appContext;
    }


    /**
     * Chooses the launch screen from preferences: the tutorial until it has been shown, then
     * onboarding while this is first-time use, and the main screen after that. For example, with
     * the tutorial shown, first-time use true and shouldStartSignUpFlow false, it returns an
     * OnboardingActivity intent with is-onboarding-flow true and flow type 2 (sign-in).
     * shouldStartSignUpFlow only matters in the onboarding branch.
     */
    public Intent getNextActivityIntent(Context context, boolean shouldStartSignUpFlow) {

        Intent intent = null;
        boolean isFirstTimeUse = SharedPrefsUtils.isFirstTimeUse(context);

        // The tutorial check comes first, so a first-time user who has not seen the tutorial gets
        // TutorialActivity, not onboarding.
        if(!SharedPrefsUtils.isTutorialShown(context)){
            intent = new Intent(context, TutorialActivity.class);
        }
        else if(isFirstTimeUse){
            intent = new Intent(context, OnboardingActivity.class);
            intent.putExtra(IS_ONBOARDING_FLOW, true);

            if(shouldStartSignUpFlow)
                intent.putExtra(ONBOARDING_FLOW_TYPE, ONBARDING_FLOW_TYPE_SIGNUP);
            else
                intent.putExtra(ONBOARDING_FLOW_TYPE, ONBARDING_FLOW_TYPE_SIGNIN);

        }
        else{
            intent= new Intent(context, MainActivity.class);
        }

        return intent;
    }

    /**
     *
     * UNIQUE TOKEN FOR ACTIVITY SCOPED OBJECTS
     *
     */
    public static synchronized String createAppToken() {
        // getAndIncrement returns the value before it increments, so the calls yield "0", "1", "2"
        // and so on; the counter is static, so tokens are unique within one process and start
        // again at "0" in a new process.
        return String.valueOf(tokenCounter.getAndIncrement());
    }

    /**
     *
     * SAFE OBJECT PASSING
     *
     */

    public void addToStorage(final String key, final Object object) {
        // The map is created on the first put; putting a key that is already present overwrites
        // the earlier object.
        if (storage == null) {
            storage = new HashMap<>();
        }
        storage.put(key, object);
    }

    public Object getFromStorage(final String key) {
        // remove makes each read one-shot. For example, addToStorage("a", x) followed by
        // getFromStorage("a") returns x, and a second getFromStorage("a") returns null; any key
        // read before the first put also returns null.
        return storage != null ? storage.remove(key) : null;
    }

}
