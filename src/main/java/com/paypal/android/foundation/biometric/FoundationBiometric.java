package com.paypal.android.foundation.biometric;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.VisibleForTesting;

import bolts.Continuation;
import bolts.Task;

import com.garletra.android.utils.Logger;
import com.dorrotro.android.client.appsdk.AppSDKFactory;
import com.dorrotro.android.client.appsdk.IAppSDK;
import com.dorrotro.android.client.appsdk.ProtocolType;
import com.dorrotro.android.client.appsdk.ResultType;
import com.paypal.android.foundation.biometric.config.BiometricCoreConfig;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.biometric.proxy.NativeBiometricSDKProxy;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.concurrent.Callable;

/**
 * <p>Main class for biometrics setup. It initializes the native biometric plugin or the FIDO
 * (UAF / OSTP) sdk in the background, depending on device capability, and keeps the selected
 * protocol, sdk and manifest url.
 */

public class FoundationBiometric {

    private static final DebugLogger L = DebugLogger.getLogger(FoundationBiometric.class);
    private static final FoundationBiometric s_instance = new FoundationBiometric();
    /**
     * Set only after a successful background init, so setup can be retried after a failure.
     */
    private static boolean isInitialized = false;
    private static boolean isInitializing = false;
    public static final String FIDO_UAF_MANIFEST_SUFFIX = "uaf/facets";
    public static final String FIDO_MANIFEST_URL_LIVE = "https://www.paypal.com:443/sspaypal/";
    public static final String FIDO_MANIFEST_URL_STAGE = "https://stage.example/manifest/";
    private boolean mBiometricAvailable = false;
    private BiometricProtocol mProtocol = null;
    private IAppSDK mFidoSdk;
    private String mFidoManifestUrl;

    /**
     * Gets instance of this singleton
     */
    public static FoundationBiometric getInstance() {
        return s_instance;
    }

    /**
     * Initializes biometrics protocols. Same as calling setup(context, fidoUrl, false).
     * @param context     Typically the application context
     * @param fidoUrl     Fully qualified url of fido or uaf server. Consult fido manifest for more details.
     */

    public void setup(Context context, String fidoUrl) {
        setup(context, fidoUrl, false);
    }

    /**
     * Initializes biometrics protocols. Same as calling setup(context, fidoUrl, fidoOnly, false).
     * @param context     Typically the application context
     * @param fidoUrl     Fully qualified url of fido or uaf server. Consult fido manifest for more details.
     * @param fidoOnly    True to skip the native biometric plugin
     */
    public void setup(Context context, String fidoUrl, boolean fidoOnly) {
        setup(context, fidoUrl, fidoOnly, false);
    }

    /**
     * Initializes biometrics protocols in the background, once. When done, triggers
     * {@link BiometricEvents#EVENT_BiometricInitCompleted}.
     * @param context     Typically the application context
     * @param fidoUrl     Fully qualified url of fido or uaf server. Consult fido manifest for more details.
     * @param fidoOnly    True to skip the native biometric plugin
     * @param qualifier   True to try FIDO UAF and then OSTP when native biometric is not used
     */
    public void setup(Context context, String fidoUrl,
                      boolean fidoOnly, boolean qualifier) {
        // After success, later calls return at once without checking their arguments.
        if (!isInitialized && !isInitializing) {
            CommonContracts.requireNonNull(context);
            CommonContracts.requireNonEmptyString(fidoUrl);

            //Method is part of other basic configuration, so we just need to call getter to force init
            BiometricCoreConfig.getInstance();
            isInitializing = true;
            fidoContextInit(context, fidoUrl, fidoOnly, qualifier);
        }

    }

    /**
     * @return Selected protocol (native biometric, uaf or fido-ostp), null till a successful setup or if no protocol is supported
     */
    public BiometricProtocol getProtocol() {
        return mProtocol;
    }

    /**
     * @return Protocol sdk selected during setup, or null
     */
    public IAppSDK getFidoSdk() {
        return mFidoSdk;
    }

    @VisibleForTesting
    void setFidoSdk(IAppSDK appSDK) {
        this.mFidoSdk = appSDK;
    }

    @VisibleForTesting
    void setProtocol(BiometricProtocol protocol) {
        this.mProtocol = protocol;
    }

    @VisibleForTesting
    void setFidoManifestUrl(String mFidoManifestUrl) {
        this.mFidoManifestUrl = mFidoManifestUrl;
    }

    public String getFidoManifestUrl() {
        return mFidoManifestUrl;
    }

    private void fidoContextInit(Context context, final String manifestUrl,
                                 final boolean fidoOnly, final boolean qualifier) {
        CommonContracts.requireNonNull(context);

        L.debug("Initializing Fido");

        try {

            Logger.setLogEnabled(false);

            // The Handler binds to the calling thread's Looper, so setup must run on a thread that
            // has one, typically main. Otherwise construction throws, the exception is caught
            // below, and no completion event is sent.
            initBiometric(context, fidoOnly, qualifier, new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    if (isBiometricAvailable()) {
                        L.debug("Fido initialization success");

                        // For UAF manifest url, remove the 443 port and add suffix of uaf/facets
                        if (mProtocol != null && mProtocol.equals(BiometricProtocol.FIDO_UAF)) {
                            mFidoManifestUrl = manifestUrl
                                    .replace(":443", "") + FIDO_UAF_MANIFEST_SUFFIX;
                        } else {
                            mFidoManifestUrl = manifestUrl;
                        }
                        isInitialized = true;
                    } else {
                        L.debug("Fido initialization failure");
                    }
                    isInitializing = false;
                    // Fires on both success and failure, so listeners must check
                    // isBiometricAvailable.
                    Events.trigger(BiometricEvents.EVENT_BiometricInitCompleted);
                }
            });

        } catch (Exception e) {
            isInitializing = false;
            L.debug("Fido initStatus=" + false + e.getStackTrace());
        }

    }

    public boolean isBiometricAvailable() {
        return mBiometricAvailable;
    }

    /**
     * Initializes biometric protocols: native biometric, uaf and fido-ostp.
     */
    private void init(Context context, final boolean fidoOnly, boolean qualifier) {
        // Order is native plugin first, unless fidoOnly is set, then UAF, then OSTP, but only when
        // qualifier is set. With fidoOnly and no qualifier, nothing is tried and biometrics stay
        // unavailable.
        IAppSDK appSDK = null;
        // Native biometric is tried first unless only fido is requested
        if (!fidoOnly) {
            appSDK = initNativeBiometric(context);
            if (appSDK != null) {
                setFidoSdk(appSDK);
                setProtocol(BiometricProtocol.NATIVE_BIOMETRIC);
            }
        }

        if (appSDK == null && qualifier) {
            // Result codes are compared as ResultType ordinals. Below M, UAF is always attempted.
            // From M, the proxy's fingerprint check decides.
            short result = canAttemptUAFInit(context);
            if (result == ResultType.SUCCESS.ordinal()) {
                appSDK = createAppSDKInstance(BiometricProtocol.FIDO_UAF);
                result = appSDK.init(context);
            }
            // OSTP is the fallback both when the UAF precheck fails and when UAF init fails.
            if (result != ResultType.SUCCESS.ordinal()) {
                appSDK = createAppSDKInstance(BiometricProtocol.FIDO_OSTP);
                result = appSDK.init(context);
                if(ResultType.SUCCESS.ordinal() == result) {
                    setProtocol(BiometricProtocol.FIDO_OSTP);
                }
            } else {
                setProtocol(BiometricProtocol.FIDO_UAF);
            }
            // The sdk is stored even if OSTP init failed. The protocol is then not set, which
            // keeps availability false.
            setFidoSdk(appSDK);
        }

        // Availability needs both an sdk and a protocol.
        if (mFidoSdk != null && mProtocol != null)
            mBiometricAvailable = true;
        else
            mBiometricAvailable = false;
    }

    private short canAttemptUAFInit(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return (short) ResultType.SUCCESS.ordinal();
        }

        return NativeBiometricSDKProxy.isFingerprintCapableAndEnabled(context);
    }
    /**
     * Returns a null if native biometric plugin doesn't work with the device
     *
     * @param context
     * @return
     */
    private IAppSDK initNativeBiometric( Context context) {
        NativeBiometricSDKProxy appSDK = new NativeBiometricSDKProxy();
        short result = appSDK.init(context);
        // Any non-success code discards the plugin, so the caller falls through to the FIDO
        // protocols.
        if(result != ResultType.SUCCESS.ordinal()) {
            appSDK = null;
        }

        return appSDK;
    }

    /**
     * Starts biometric protocols in background using bolts
     *
     * @param context   passes application context
     * @param fidoOnly  true to skip the native biometric plugin
     * @param qualifier true to try fido protocols
     */
    private void initBiometric(final Context context, final boolean fidoOnly,
                               final boolean qualifier, final Handler handler) {
        // init runs off the calling thread. It always yields null, so the message carries no
        // payload and the handler reads state from the fields. An exception in init is caught and
        // still leads to the completion message.
        Task.callInBackground(new Callable<IAppSDK>() {
            @Override
            public IAppSDK call() throws Exception {

                IAppSDK result = null;
                try {
                    init(context, fidoOnly, qualifier);
                } catch (Exception ex) {
                    L.logException(DebugLogger.LogLevel.ERROR, ex);
                    return result;
                }
                return result;
            }
        }).onSuccess(new Continuation<IAppSDK, Void>() {
            @Override
            public Void then(Task<IAppSDK> task) throws Exception {
                IAppSDK result = task.getResult();
                // Notify the handle that initialization is completed
                Message m = new Message();
                m.obj = result;
                handler.sendMessage(m);
                return null;
            }
        });
    }

    /**
     * Used for creating the IAppSDK instance based on whether it is an OSTP or UAF request.
     *
     * @param protocolId
     * @return IAppSDK
     */
    private IAppSDK createAppSDKInstance(BiometricProtocol protocolId) {
        // Any other protocol, including native biometric, yields null.
        IAppSDK sdk = null;
        if (protocolId.equals(BiometricProtocol.FIDO_OSTP)) {
            sdk = AppSDKFactory.createInstance(ProtocolType.OSTP,
                    IAppSDK.ClientLocation.REMOTE_CLIENT);
        } else if (protocolId.equals(BiometricProtocol.FIDO_UAF)) {
            sdk = AppSDKFactory.createInstance(ProtocolType.UAF,
                    IAppSDK.ClientLocation.REMOTE_CLIENT);
        }

        return sdk;
    }
}
