/*
 * A process-wide static holder. setup fills the context, the app info, the device info and the
 * compatibility assessor once, under the class lock, and any later setup call is ignored. The four
 * accessors for those objects throw DbCRequireException until setup has run. The logging config,
 * config extension and pinning report operation can be read and set at any time; the last two stay
 * null until their setters run.
 */
package com.paypal.android.foundation.core;

import android.content.Context;

import com.paypal.android.foundation.core.appsupport.ConfigExtension;
import com.paypal.android.foundation.core.certpinning.operation.PinningTrustCertReportingOperation;
import com.paypal.android.foundation.core.model.Property;

import java.util.concurrent.Executor;

import bolts.Task;

/**
 * Entry point of the foundation core: holds the application context, app and device info, the
 * device compatibility assessor, logging settings and the executors operations run on.
 * {@link #setup(Context)} must run before the accessors are used.
 */
public class FoundationCore {
    /** Runs on the main (UI) thread. */
    public static final Executor UI_THREAD_EXECUTOR = Task.UI_THREAD_EXECUTOR;
    /** Background thread pool. */
    public static final Executor THREAD_POOL_EXECUTOR = Task.BACKGROUND_EXECUTOR;

    private static Context appContext;
    private static FoundationAppInfo appInfo;
    private static FoundationDeviceInfo deviceInfo;
    private static DeviceCompatibilityAssessor deviceCompatibilityAssessor;
    /**
     * Built when the class loads, so its flags can be changed before setup; all of them start
     * false.
     */
    private static final LoggingConfig loggingConfig = new LoggingConfig();
    private static ConfigExtension configExtension;
    private static PinningTrustCertReportingOperation pinningTrustCertReportingOperation;

    public static synchronized void setup(Context context) {
        CommonContracts.requireNonNull(context);
        // A second call, even with a different context, keeps the objects from the first setup.
        if (appContext != null) {
            return;
        }
        // The application context is kept rather than the caller's, so an Activity passed in is
        // not held; when getApplicationContext returns null, the given context is used.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appInfo = new FoundationAppInfo(appContext);
        deviceInfo = new FoundationDeviceInfo(appContext);
        // The assessor starts in the uninitialized attestation state until a check and a nonce are
        // set and a refresh runs.
        deviceCompatibilityAssessor = new DeviceCompatibilityAssessor();
        registerModels();
    }

    /**
     * Registers the core's service message types, which ServiceResponse looks up by a failed
     * answer's "objectType" ({@link com.paypal.android.foundation.core.model}).
     */
    private static void registerModels() {
        Property.registerObjects(new StringBuilder(), "com.paypal.android.foundation.core.model", new String[] {
                "ServiceMessage",
                "SecurityFailureMessage",
                "ValidationFailureMessage"
        });
    }

    public static Context appContext() {
        // Throws DbCRequireException when setup has not run, rather than returning null.
        requireIsSetup();
        return appContext;
    }

    public static FoundationAppInfo appInfo() {
        requireIsSetup();
        return appInfo;
    }

    public static FoundationDeviceInfo deviceInfo() {
        requireIsSetup();
        return deviceInfo;
    }

    public static DeviceCompatibilityAssessor getDeviceCompatibilityAssessor() {
        requireIsSetup();
        return deviceCompatibilityAssessor;
    }

    public static LoggingConfig loggingConfig() {
        return loggingConfig;
    }

    /**
     * There is no setup check and no default: this returns null until setConfigExtension runs.
     */
    public static ConfigExtension getConfigExtension() {
        return configExtension;
    }

    public static void setConfigExtension(ConfigExtension extension) {
        // Null is rejected, so once set, the extension can be replaced but not cleared.
        CommonContracts.requireNonNull(extension);
        configExtension = extension;
    }

    public static PinningTrustCertReportingOperation getPinningTrustCertReportingOperation() {
        return pinningTrustCertReportingOperation;
    }

    public static void setPinningTrustCertReportingOperation(PinningTrustCertReportingOperation operation) {
        // Same rule as the config extension: a non-null operation replaces the previous one, and
        // null throws.
        CommonContracts.requireNonNull(operation);
        pinningTrustCertReportingOperation = operation;
    }

    private static void requireIsSetup() {
        // The stored context serves as the setup marker that every guarded accessor checks.
        DesignByContract.require(appContext != null, "FoundationCore.setup must be called prior to calling this method");
    }

    /**
     * What the debug logs show: raw (unredacted) values, curl commands for requests, pretty
     * printed JSON in those commands, and whether tracking calls are hidden.
     */
    public static class LoggingConfig {
        /**
         * All four flags default to false.
         */
        private boolean showRawLogs;
        private boolean createCurlCallsInLogs;
        private boolean prettyCurlJsonOutput;
        private boolean hideTrackingLogs;

        public boolean isShowRawLogs() {
            return showRawLogs;
        }

        public void setShowRawLogs(boolean showRawLogs) {
            this.showRawLogs = showRawLogs;
        }

        public boolean isCreateCurlCallsInLogs() {
            return createCurlCallsInLogs;
        }

        public void setCreateCurlCallsInLogs(boolean createCurlCallsInLogs) {
            this.createCurlCallsInLogs = createCurlCallsInLogs;
        }

        public boolean isPrettyCurlJsonOutput() {
            return prettyCurlJsonOutput;
        }

        public void setPrettyCurlJsonOutput(boolean prettyCurlJsonOutput) {
            this.prettyCurlJsonOutput = prettyCurlJsonOutput;
        }

        public boolean isHideTrackingLogs() {
            return hideTrackingLogs;
        }
    }
}
