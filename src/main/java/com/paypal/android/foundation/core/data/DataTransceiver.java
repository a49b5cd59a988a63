/*
 * Provides one shared instance that sends DataRequests through a Volley RequestQueue, which the
 * constructor builds on a background thread. Until that build finishes, queued requests and the
 * SSL and mock-server settings are held in PendingWork, then applied under the instance lock once
 * the queue exists. The queue is stopped and rebuilt, with a pinning or a permissive socket
 * factory, whenever the SSL mode or the mock server state changes, and the process-wide
 * HttpsURLConnection defaults are switched along with it. queueRequest and queueJsonRequest wrap
 * the caller's listener so that debug builds log and record each finished transaction, and the
 * JSON variant parses the response before reporting.
 */
package com.paypal.android.foundation.core.data;

import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.Pair;

import bolts.Continuation;
import bolts.Task;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.certpinning.PinningTrustManager;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.test.MockServer;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;

/**
 * Shared mutable state (mInitialized, mQueue, mPendingWork, permissiveSsl) is read and written
 * while holding this instance's monitor, because the background init races with callers queuing
 * requests and changing settings.
 */
public class DataTransceiver {
    public static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;
    private static DataTransceiver sTransceiver;
    private HostnameVerifier defaultHostnameVerifier;
    private DataTransceiverDeveloperConfig mDeveloperUtil;
    private boolean mInitialized;
    private OnInitializeListener mOnInitializeListener;
    private RequestQueue mQueue;
    private boolean permissiveSsl;
    /**
     * Set to null at the end of init; code reaches it only while mInitialized is false, and
     * didCompleteInitialization treats null as the sign that init has run.
     */
    private PendingWork mPendingWork = new PendingWork();
    private static final DebugLogger logger = DebugLogger.getLogger(DataTransceiver.class);
    /**
     * Read by createQueue each time a queue is built, so a change also applies to queues rebuilt
     * later, not only to the first one.
     */
    private static int sThreadPoolSize = DEFAULT_NETWORK_THREAD_POOL_SIZE;

    public interface OnInitializeListener {
        void onCompleted();
    }

    enum SocketFactoryType {
        DEFAULT,
        PINNING,
        PERMISSIVE
    }

    /* Settings and requests collected before the background initialization has finished. */
    static class PendingWork {
        boolean pendingMockServerChange;
        boolean pendingPermissiveSsl;
        MockServer pendingMockServer;
        ArrayList<Pair<DataTransaction, VolleyDataRequest>> pendingTransactions;

        private PendingWork() {
            this.pendingTransactions = new ArrayList<>();
        }
    }

    private DataTransceiver() {
        setupDeveloperConfig();
        CommonContracts.ensureNonNull(this.mDeveloperUtil);
        // The queue and socket factories are built off the calling thread; requests queued
        // meanwhile go to PendingWork.
        Task.callInBackground(new Callable<Void>() {
            @Override // java.util.concurrent.Callable
            public Void call() throws Exception {
                return initialize();
            }

            public Void initialize() throws Exception {
                DataTransceiver.this.init();
                return null;
            }
        }).continueWith(new Continuation<Void, Object>() {
            @Override // bolts.Continuation
            public Object then(Task<Void> task) throws Exception {
                return handleInitResult(task);
            }

            // A failed init is reported on the main looper through DesignByContract.ensure(false,
            // ...), using the error message or "Failed" when the task carries no error object.
            public Void handleInitResult(Task<Void> task) throws Exception {
                if (task.isFaulted()) {
                    final String errorMessage = task.getError() == null ? "Failed" : task.getError().getMessage();
                    new Handler(FoundationCore.appContext().getMainLooper()).post(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            DesignByContract.ensure(false, "DataTransceiver initialization failed: %s", errorMessage);
                        }
                    });
                    return null;
                }
                return null;
            }
        });
    }

    @WorkerThread
    private void init() {
        // Captured before any change here so setPermissiveSsl(false) can later restore the
        // platform verifier.
        HostnameVerifier tempDefaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        boolean permissiveSsl;
        // The pending flag is copied under the lock so a concurrent setPermissiveSsl sees a
        // consistent value; the copy is then used outside the lock while the queue is built.
        synchronized (DataTransceiver.this) {
            boolean pendingPermissiveSsl = this.mPendingWork.pendingPermissiveSsl;
            this.permissiveSsl = pendingPermissiveSsl;
            permissiveSsl = pendingPermissiveSsl;
        }
        this.mDeveloperUtil.initMockServerIfApplicable();
        RequestQueue tempQueue = null;
        if (permissiveSsl) {
            logger.error("~\n*****\nDO NOT SHIP; PERMISSIVE SSL\n*****\n");
            // With a null factory, Volley's HurlStack leaves each connection on the
            // HttpsURLConnection default, which the next lines replace with the permissive
            // factory.
            tempQueue = createQueue(null, this.mDeveloperUtil.getMockServer(), this.mDeveloperUtil.isDisableServerResponses());
            tempQueue.start();
            HttpsURLConnection.setDefaultSSLSocketFactory(getSocketFactory(SocketFactoryType.PERMISSIVE));
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override // javax.net.ssl.HostnameVerifier
                public boolean verify(String hostname, SSLSession session) {
                    DataTransceiver.logger.error("~\n*****\nDO NOT SHIP; PERMISSIVE HOSTNAME VERIFIER\n*****\n");
                    return true;
                }
            });
        } else {
            tempQueue = createQueue(getSocketFactory(SocketFactoryType.PINNING), this.mDeveloperUtil.getMockServer(), this.mDeveloperUtil.isDisableServerResponses());
            tempQueue.start();
            // Only this queue uses the pinning factory; other HttpsURLConnection users in the
            // process get the platform "Default" TLS context.
            HttpsURLConnection.setDefaultSSLSocketFactory(getSocketFactory(SocketFactoryType.DEFAULT));
        }
        synchronized (DataTransceiver.this) {
            this.defaultHostnameVerifier = tempDefaultHostnameVerifier;
            this.mQueue = tempQueue;
            this.mInitialized = true;
            // permissiveSsl already holds the pending value read at the start, so this returns
            // early unless setPermissiveSsl changed the pending value while the queue was being
            // built, in which case the queue is rebuilt for the new mode.
            setPermissiveSsl(this.mPendingWork.pendingPermissiveSsl);
            // A mock server change made before init is replayed: a non-null server is set on the
            // debug config, a null one turns mock use off with server responses left on.
            if (this.mPendingWork.pendingMockServerChange) {
                if (this.mPendingWork.pendingMockServer != null) {
                    if (this.mDeveloperUtil instanceof DataTransceiverDebugConfig) {
                        ((DataTransceiverDebugConfig) this.mDeveloperUtil).setMockServer(this.mPendingWork.pendingMockServer);
                    }
                } else {
                    this.mDeveloperUtil.disableMockServerUse(false);
                }
            }
            // Requests queued before init are handed to the queue in the order they were queued.
            Iterator it = this.mPendingWork.pendingTransactions.iterator();
            while (it.hasNext()) {
                Pair<DataTransaction, VolleyDataRequest> pair = (Pair) it.next();
                this.mQueue.add(pair.second);
            }
            this.mPendingWork = null;
            // The listener runs on the background init thread while the lock is held.
            if (this.mOnInitializeListener != null) {
                this.mOnInitializeListener.onCompleted();
            }
        }
    }

    /**
     * Runs in the constructor before the background init starts, so mDeveloperUtil is set for init
     * and for every queued request; only debug builds get a config whose mock server changes
     * rebuild the queue.
     */
    private void setupDeveloperConfig() {
        if (FoundationCore.appInfo().isDebuggable()) {
            this.mDeveloperUtil = new DataTransceiverDebugConfig(new DataTransceiverDebugConfig.MockServerStateChangeListener() {
                @Override // com.paypal.android.foundation.core.data.DataTransceiverDebugConfig.MockServerStateChangeListener
                public void onMockServerStateChange() {
                    DataTransceiver.this.updateRequestQueueOnMockServerStateChange();
                }
            });
        } else {
            this.mDeveloperUtil = new DataTransceiverNonDebugConfig();
        }
    }

    public DataTransceiverDeveloperConfig getDeveloperUtil() {
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(), "!!! Invocation of this method is only allowed in debug mode !!!");
        return this.mDeveloperUtil;
    }

    /**
     * Creates the instance, and so starts its background init, on the first call.
     */
    public static synchronized DataTransceiver getInstance() {
        DataTransceiver dataTransceiver;
        synchronized (DataTransceiver.class) {
            if (sTransceiver == null) {
                sTransceiver = new DataTransceiver();
            }
            dataTransceiver = sTransceiver;
        }
        return dataTransceiver;
    }

    /**
     * The Volley request is attached to the transaction before it is queued, so cancel works while
     * it still sits in PendingWork; dataListener may be null.
     */
    private DataTransaction queueRequestInternal(DataRequest dataRequest, DataListener dataListener) {
        CommonContracts.requireNonNull(dataRequest);
        CommonContracts.requireAny(dataListener);
        DataTransaction transaction = new DataTransaction(dataRequest, dataListener);
        logger.logThread(DebugLogger.LogLevel.DEBUG);
        VolleyDataRequest request = VolleyDataRequest.createRequest(transaction);
        transaction.setCancelableRequest(request);
        this.mDeveloperUtil.logRequest(transaction);
        synchronized (DataTransceiver.this) {
            if (!this.mInitialized) {
                this.mPendingWork.pendingTransactions.add(new Pair<>(transaction, request));
            } else {
                this.mQueue.add(request);
            }
        }
        return transaction;
    }

    public DataTransaction queueRequest(DataRequest dataRequest, final DataListener dataListener) {
        // The wrapper logs the finished transaction and then forwards it, skipping the forward
        // when the caller passed no listener.
        return queueRequestInternal(dataRequest, new DataListener() {
            @Override // com.paypal.android.foundation.core.data.DataListener
            public void onSuccess(DataTransaction dataTransaction) {
                DataTransceiver.this.logTransaction(dataTransaction);
                if (dataListener != null) {
                    dataListener.onSuccess(dataTransaction);
                }
            }

            @Override // com.paypal.android.foundation.core.data.DataListener
            public void onFailure(DataTransaction dataTransaction) {
                DataTransceiver.this.logTransaction(dataTransaction);
                if (dataListener != null) {
                    dataListener.onFailure(dataTransaction);
                }
            }
        });
    }

    public DataTransaction queueJsonRequest(@NonNull DataRequest dataRequest, final DataListener dataListener) {
        return queueRequestInternal(dataRequest, new DataListener() {
            @Override // com.paypal.android.foundation.core.data.DataListener
            public void onSuccess(DataTransaction dataTransaction) {
                DataTransceiver.this.parseJson(dataTransaction, dataListener, true);
            }

            @Override // com.paypal.android.foundation.core.data.DataListener
            public void onFailure(DataTransaction dataTransaction) {
                DataTransceiver.this.parseJson(dataTransaction, dataListener, false);
            }
        });
    }

    /**
     * A JSON parse error turns a success into onFailure; a null response skips parsing and keeps
     * the original outcome. For example, a 200 reply with a malformed body reaches the caller as
     * onFailure.
     */
    private void parseJson(@NonNull DataTransaction transaction, DataListener dataListener, boolean onSuccess) {
        CommonContracts.requireNonNull(transaction);
        CommonContracts.requireAny(dataListener);
        if (transaction.getResponse() != null) {
            try {
                transaction.parseJson();
                CommonContracts.ensureNonNull(transaction.getJson());
            } catch (JSONException je) {
                logTransaction(transaction);
                if (dataListener != null) {
                    dataListener.onFailure(transaction);
                    return;
                }
                return;
            }
        }
        logTransaction(transaction);
        if (dataListener != null) {
            if (onSuccess) {
                dataListener.onSuccess(transaction);
            } else {
                dataListener.onFailure(transaction);
            }
        }
    }

    /**
     * Does nothing in release builds.
     */
    private void logTransaction(DataTransaction transaction) {
        if (FoundationCore.appInfo().isDebuggable()) {
            this.mDeveloperUtil.logResponse(transaction);
            this.mDeveloperUtil.recordTransaction(transaction);
        }
    }

    /**
     * Delegates to the transaction, which holds the Volley request attached in
     * queueRequestInternal.
     */
    public void cancel(DataTransaction transaction) {
        CommonContracts.requireNonNull(transaction);
        if (transaction != null) {
            transaction.cancel();
        }
    }

    /**
     * A mock server selects MockableHurlStack, which also gets the disable flag; without one a
     * plain HurlStack is used. The pool size is taken from sThreadPoolSize at this moment.
     */
    private static RequestQueue createQueue(SSLSocketFactory sslSocketFactory, MockServer mockServer, boolean disableServerResponses) {
        HurlStack stack;
        if (mockServer != null) {
            stack = new MockableHurlStack(null, sslSocketFactory, mockServer, disableServerResponses);
        } else {
            stack = new HurlStack(null, sslSocketFactory);
        }
        BasicNetwork network = new BasicNetwork(stack);
        return new RequestQueue(new DiskBasedCache(new File("/dev/null")), network, sThreadPoolSize);
    }

    /**
     * Values below the default are ignored: 2 leaves the size at 4, 8 sets it to 8. An existing
     * instance only picks up the value on its next queue rebuild.
     */
    public static void setThreadPoolSize(int threadPoolSize) {
        if (sTransceiver != null) {
            logger.warning("Instance of DataTransceiver already exists. This change might not take into effect.");
        }
        if (threadPoolSize >= DEFAULT_NETWORK_THREAD_POOL_SIZE) {
            sThreadPoolSize = threadPoolSize;
        }
    }

    /**
     * The empty KeyManager array means no client certificate is offered. Before KITKAT_WATCH the
     * factory is wrapped in TLSSocketFactory.
     */
    private static SSLSocketFactory getSocketFactory(TrustManager[] trustManagers) throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(new KeyManager[0], trustManagers, new SecureRandom());
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? context.getSocketFactory() : new TLSSocketFactory(context.getSocketFactory());
    }

    /**
     * Returns null when the TLS context cannot be created or initialized; the exception is only
     * logged.
     */
    private static SSLSocketFactory getSocketFactory(SocketFactoryType type) {
        SSLSocketFactory factory = null;
        try {
            switch (type) {
                case DEFAULT:
                    SSLContext context = SSLContext.getInstance("Default");
                    factory = context.getSocketFactory();
                    break;
                case PERMISSIVE:
                    TrustManager[] trustManagers = {new PermissiveTrustManager()};
                    factory = getSocketFactory(trustManagers);
                    break;
                case PINNING:
                    TrustManager[] pinningTrustManagers = {new PinningTrustManager()};
                    factory = getSocketFactory(pinningTrustManagers);
                    break;
            }
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }
        return factory;
    }

    /**
     * Before init the pending value is the effective one, because init adopts it.
     */
    public synchronized boolean isPermissiveSsl() {
        return this.mInitialized ? this.permissiveSsl : this.mPendingWork.pendingPermissiveSsl;
    }

    /**
     * Before init only the pending flag is recorded and init applies it. After init an unchanged
     * value returns early; a change stops the current queue and builds a new one with matching
     * socket factory, and resets the process-wide HttpsURLConnection factory and hostname
     * verifier.
     */
    public void setPermissiveSsl(boolean permissive) {
        synchronized (DataTransceiver.this) {
            if (!this.mInitialized) {
                this.mPendingWork.pendingPermissiveSsl = permissive;
                return;
            }
            if (this.permissiveSsl == permissive) {
                return;
            }
            this.permissiveSsl = permissive;
            if (this.mQueue != null) {
                this.mQueue.stop();
            }
        }
        if (permissive) {
            logger.error("~\n*****\nDO NOT SHIP; PERMISSIVE SSL\n*****\n");
            synchronized (DataTransceiver.this) {
                this.mQueue = createQueue(null, this.mDeveloperUtil.getMockServer(), this.mDeveloperUtil.isDisableServerResponses());
                this.mQueue.start();
            }
            HttpsURLConnection.setDefaultSSLSocketFactory(getSocketFactory(SocketFactoryType.PERMISSIVE));
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override // javax.net.ssl.HostnameVerifier
                public boolean verify(String hostname, SSLSession session) {
                    DataTransceiver.logger.error("~\n*****\nDO NOT SHIP; PERMISSIVE HOSTNAME VERIFIER\n*****\n");
                    return true;
                }
            });
        } else {
            logger.info("will use pinning socket factory");
            synchronized (DataTransceiver.this) {
                this.mQueue = createQueue(getSocketFactory(SocketFactoryType.PINNING), this.mDeveloperUtil.getMockServer(), this.mDeveloperUtil.isDisableServerResponses());
                this.mQueue.start();
            }
            HttpsURLConnection.setDefaultSSLSocketFactory(getSocketFactory(SocketFactoryType.DEFAULT));
            // Restores the verifier captured in init, undoing the accept-all verifier set when
            // permissive mode was turned on.
            HttpsURLConnection.setDefaultHostnameVerifier(this.defaultHostnameVerifier);
        }
    }

    /**
     * Called from the debug config's listener. Before init only the change is recorded; mQueue is
     * still null then, so nothing is stopped. After init the queue is rebuilt with the current
     * mock server and the current SSL mode.
     */
    private void updateRequestQueueOnMockServerStateChange() {
        synchronized (DataTransceiver.this) {
            if (this.mQueue != null) {
                this.mQueue.stop();
            }
            if (!this.mInitialized) {
                this.mPendingWork.pendingMockServerChange = true;
                this.mPendingWork.pendingMockServer = this.mDeveloperUtil.getMockServer();
            } else {
                if (this.permissiveSsl) {
                    this.mQueue = createQueue(null, this.mDeveloperUtil.getMockServer(), this.mDeveloperUtil.isDisableServerResponses());
                } else {
                    this.mQueue = createQueue(getSocketFactory(SocketFactoryType.PINNING), this.mDeveloperUtil.getMockServer(), this.mDeveloperUtil.isDisableServerResponses());
                }
                this.mQueue.start();
            }
        }
    }

    /**
     * Delegates to the developer config; in debug builds that config holds the listener that
     * rebuilds the queue.
     */
    @Deprecated
    public void debug_useMockServer(@NonNull MockServer mockServer) {
        this.mDeveloperUtil.useMockServer(mockServer);
    }

    @Deprecated
    public void debug_disableMockServerUse(boolean disableServerResponses) {
        this.mDeveloperUtil.disableMockServerUse(disableServerResponses);
    }

    @Deprecated
    public void debug_disableMockServerUse() {
        this.mDeveloperUtil.disableMockServerUse();
    }

    /**
     * Only one listener is kept; a later call before init ends replaces the earlier one. After
     * init the listener runs at once on the calling thread.
     */
    public synchronized void didCompleteInitialization(@Nullable OnInitializeListener onInitializeListener) {
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(), "!!! Invocation of this method is only allowed in debug mode !!!");
        if (this.mPendingWork == null) {
            if (onInitializeListener != null) {
                onInitializeListener.onCompleted();
            }
        } else {
            this.mOnInitializeListener = onInitializeListener;
        }
    }

    /**
     * Both checks only log and never throw, so every certificate chain passes; no accepted issuers
     * are reported.
     */
    static class PermissiveTrustManager implements X509TrustManager {
        private PermissiveTrustManager() {
        }

        @Override // javax.net.ssl.X509TrustManager
        public void checkClientTrusted(X509Certificate[] certs, String s) throws CertificateException {
            DataTransceiver.logger.error("~\n*****\nDO NOT SHIP; PERMISSIVE TRUST MANAGER\n*****\n");
        }

        @Override // javax.net.ssl.X509TrustManager
        public void checkServerTrusted(X509Certificate[] certs, String s) throws CertificateException {
            DataTransceiver.logger.error("~\n*****\nDO NOT SHIP; PERMISSIVE TRUST MANAGER\n*****\n");
        }

        @Override // javax.net.ssl.X509TrustManager
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
