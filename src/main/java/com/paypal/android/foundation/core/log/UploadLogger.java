package com.paypal.android.foundation.core.log;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.VisibleForTesting;
import android.support.v4.net.ConnectivityManagerCompat;
import android.util.Log;

import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.util.BatteryMonitor;
import com.paypal.android.foundation.core.util.BatteryMonitor.BatteryInfo;
import com.paypal.android.foundation.core.util.BatteryMonitor.BatteryStatus;
import com.paypal.android.foundation.core.util.Reachability;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * A logger implementation that caches log events and hands them to the client's {@link Callback} once a configurable set of criteria
 * (charging, battery level, Wi-Fi) are met.
 * <p>
 * Clients must call the {@link #dispose} method when they are done with the logger instance.
 * </p>
 * <p>
 * NOTE: When using application-specific ("legacy") logic, only battery and network connectivity changes are detected.
 * </p>
 */
public class UploadLogger {
    private static final String TAG = UploadLogger.class.getSimpleName();

    public static final String UPLOAD_LOGGER_COMMAND = "upload_logger_command";
    public static final String UPLOAD_LOGS = "upload_logs";
    private static final String JOB_TAG_READY_TO_UPLOAD = "ready_to_upload";
    private static final int JOB_ID = 1;
    private static final String UPLOAD_SERVICE_CLASS = "upload_service_intent";

    @NonNull
    private final Context mContext;
    private final Class<? extends Service> mUploadServiceClass;
    /**
     * Raw type: each entry is either a String or a List<String>, and the consumer tells them
     * apart.
     */
    private final BlockingQueue mPublishQueue;
    private final BlockingQueueConsumer mConsumer;
    private final Thread mConsumerThread;
    @Nullable
    private Callback mCallback;
    private final boolean mRequireCharging;
    private final float mMinBatteryPercent;
    private final boolean mRequireWifi;
    private FirebaseJobDispatcher mJobDispatcher;
    private JobScheduler mJobScheduler;
    private BroadcastReceiver mBatteryStatusReceiver;
    private BroadcastReceiver mNetworkStatusReceiver;

    /**
     * publish uses offer, so with 50 entries pending it returns false instead of blocking.
     */
    private static final int PUBLISH_QUEUE_CAPACITY = 50;

    UploadLogger(Builder builder) {
        CommonContracts.requireNonNull(builder);
        mPublishQueue = new ArrayBlockingQueue(PUBLISH_QUEUE_CAPACITY);
        // The application context is kept because it outlives any Activity and is used for
        // receivers and system services throughout the logger's lifetime.
        mContext = builder.mContext.getApplicationContext();
        mCallback = builder.mCallback;
        mRequireCharging = builder.mRequireCharging;
        mMinBatteryPercent = builder.mMinBatteryPercent;
        mRequireWifi = builder.mRequireWifi;
        mUploadServiceClass = builder.mUploadServiceClass;

        mConsumer = new BlockingQueueConsumer(builder.mCacheCapacity);
        mConsumerThread = new Thread(mConsumer);
        mConsumerThread.start();
    }

    /**
     * Publishes the data that needs to be cached.
     *
     * @param data raw data to be persisted
     * @return true if the data was successfully enqueued, otherwise false
     */
    boolean publish(@NonNull String data) {
        CommonContracts.requireNonNull(data);
        // After dispose the consumer has exited, so new entries are rejected rather than queued
        // with no reader.
        if (!mConsumerThread.isAlive()) {
            Log.w(TAG, "The consumer thread is not alive. (Was dispose() called?)");
            return false;
        }
        return mPublishQueue.offer(data);
    }

    /**
     * Publishes the data that needs to be cached.
     *
     * @param data a list of data to be persisted
     * @return true if the data was successfully enqueued, otherwise false
     */
    boolean publish(@NonNull List<String> data) {
        CommonContracts.requireNonNull(data);
        if (!mConsumerThread.isAlive()) {
            Log.w(TAG, "The consumer thread is not alive. (Was dispose() called?)");
            return false;
        }
        // The whole list takes one queue slot. The consumer expands it into separate cached
        // entries.
        return mPublishQueue.offer(data);
    }

    /**
     * Interrupts the consumer thread so that the cached log events are checked for upload again.
     */
    void flush() {
        // Wakes the consumer from take without setting cancelled, so it re-checks canUpload for
        // the logs it has cached.
        mConsumerThread.interrupt();
    }

    /**
     * Cancels the consumer thread.  The client should call this method as soon as it is done with this instance.
     * NOTE: If this method is not called, it will cause a {@link Thread} leak.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    synchronized void dispose() {
        // Set before the interrupt so the consumer returns instead of re-checking uploads.
        mConsumer.cancelled = true;
        mConsumerThread.interrupt();
        mPublishQueue.clear();
        // Cancels scheduled jobs and unregisters any receivers.
        stopWaitForReadyToUpload();
    }

    /**
     * Register the callback delegate.
     *
     * @param callback A {@link Callback} instance
     */
    void setCallback(@Nullable Callback callback) {
        mCallback = callback;
    }

    /**
     * Returns true if the logger believes it can safely perform an upload action right now.  If not, it starts waiting for the upload criteria:
     * <ul>
     * <li>If Google Play Services is available, an internal {@link FirebaseJobDispatcher} is used.</li>
     * <li>Otherwise, if the application is running on Android API 21 or later, the native {@link JobScheduler} is used.</li>
     * <li>Otherwise, application-specific logic is used.</li>
     * </ul>
     * Once upload conditions are met, messages are delivered to the callback via {@link Callback#uploadLogs(List)}.
     *
     * @return true if the logger decides you can upload now, false otherwise
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    boolean canUpload() {
        // Both power and network must be satisfied.
        boolean ready = hasPower() && hasNetwork();
        if (ready) {
            // Already ready, so any pending job or receiver is torn down to avoid a later
            // duplicate wake-up.
            stopWaitForReadyToUpload();
        }
        else {
            startWaitForReadyToUpload();
        }
        return ready;
    }

    // Private methods

    private synchronized void startWaitForReadyToUpload() {
        if (mConsumer.cancelled) {
            return;
        }
        GoogleApiAvailability gaa = GoogleApiAvailability.getInstance();
        int result = gaa.isGooglePlayServicesAvailable(mContext);
        // Order of preference: Play services, then JobScheduler on API 21+, then receivers. The
        // receiver path needs a callback because its only outcome is flush, which delivers to the
        // callback.
        if (result == ConnectionResult.SUCCESS) {
            scheduleJobDispatcher();
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheduleJobScheduler();
        }
        else if (mCallback != null) {
            scheduleLegacy();
        }
    }

    private void scheduleJobDispatcher() {
        // At most one job per instance until it is cancelled. Without an upload service class
        // nothing is scheduled, since the job carries that class's name.
        if (mJobDispatcher == null && mUploadServiceClass != null) {
            mJobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(mContext));

            List<Integer> constraintsList = new ArrayList<>();
            if (mRequireCharging) {
                constraintsList.add(Constraint.DEVICE_CHARGING);
            }
            // Charging is optional, but a network is always required; it must be unmetered when
            // Wi-Fi is required. For example, with both required this gives [DEVICE_CHARGING,
            // ON_UNMETERED_NETWORK].
            constraintsList.add(mRequireWifi ? Constraint.ON_UNMETERED_NETWORK : Constraint.ON_ANY_NETWORK);
            int[] constraints = new int[constraintsList.size()];
            for (int i = 0; i < constraints.length; ++i) {
                constraints[i] = constraintsList.get(i);
            }

            Bundle extras = new Bundle();
            String uploadServiceClassName = mUploadServiceClass.getName();
            // Passed by name because extras hold strings. startScheduledJob resolves it with
            // Class.forName.
            extras.putString(UPLOAD_SERVICE_CLASS, uploadServiceClassName);

            // One-shot and kept across reboots (Lifetime.FOREVER). It replaces any pending job
            // with the same tag.
            Job job = mJobDispatcher.newJobBuilder()
                    .setTag(JOB_TAG_READY_TO_UPLOAD)
                    .setExtras(extras)
                    .setService(UploadLoggerJobDispatcherService.class)
                    .setRecurring(false)
                    .setLifetime(Lifetime.FOREVER)
                    .setReplaceCurrent(true)
                    .setConstraints(constraints)
                    .build();
            int result = mJobDispatcher.schedule(job);
            if (result != FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS) {
                Log.e(TAG, "Failed to schedule job: " + result);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void scheduleJobScheduler() {
        if (mJobScheduler == null && mUploadServiceClass != null) {
            PersistableBundle extras = new PersistableBundle();
            String uploadServiceClassName = mUploadServiceClass.getName();
            extras.putString(UPLOAD_SERVICE_CLASS, uploadServiceClassName);

            ComponentName componentName = new ComponentName(mContext.getPackageName(), UploadLoggerJobSchedulerService.class.getName());
            // The fixed JOB_ID makes a new schedule replace the previous one. Only charging and
            // network type are constraints here; battery level is not.
            JobInfo jobInfo = new JobInfo.Builder(JOB_ID, componentName)
                    .setExtras(extras)
                    .setRequiresCharging(mRequireCharging)
                    .setRequiredNetworkType(mRequireWifi ? JobInfo.NETWORK_TYPE_UNMETERED : JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true)
                    .build();

            mJobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            int result = mJobScheduler.schedule(jobInfo);
            if (result != JobScheduler.RESULT_SUCCESS) {
                Log.e(TAG, "Failed to schedule job: " + result);
            }
        }
    }

    private void scheduleLegacy() {
        // Only the missing conditions are watched. Each receiver checks the other condition once
        // its own is met.
        if (!hasPower()) {
            startWaitForBatteryStatus();
        }
        if (!hasNetwork()) {
            startWaitForNetworkStatus();
        }
    }

    private void cancelJobDispatcher() {
        if (mJobDispatcher != null) {
            mJobDispatcher.cancel(JOB_TAG_READY_TO_UPLOAD);
            // Reset so the next wait schedules a fresh job.
            mJobDispatcher = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void cancelJobScheduler() {
        if (mJobScheduler != null) {
            mJobScheduler.cancel(JOB_ID);
            mJobScheduler = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private synchronized void stopWaitForReadyToUpload() {
        // Stops every mechanism, whichever one was started.
        stopWaitForBatteryStatus();
        stopWaitForNetworkStatus();
        cancelJobDispatcher();
        // mJobScheduler is only set on API 21+, so this call does nothing on older versions.
        cancelJobScheduler();
    }

    private boolean hasPower() {
        boolean hasPower = true;

        BatteryStatus batteryStatus = getBatteryStatus();
        // Charging or Full counts as power regardless of level.
        switch (batteryStatus) {
            case Charging:
            case Full: {
                break;
            }
            default: {
                hasPower = false;
                boolean checkBatteryLevel = true;
                // In power save mode the level is not checked, so an unplugged device never has
                // power.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                    boolean isPowerSaveMode = pm.isPowerSaveMode();
                    if (isPowerSaveMode) {
                        checkBatteryLevel = false;
                    }
                }
                if (checkBatteryLevel) {
                    // When charging is required, the level does not matter. Otherwise, with
                    // minimum 0.5, a discharging battery at 0.62 passes and one at 0.4 does not.
                    if (!mRequireCharging) {
                        if (getBatteryPercent() >= mMinBatteryPercent) {
                            hasPower = true;
                        }
                    }
                }
                break;
            }
        }

        return hasPower;
    }

    private boolean hasNetwork() {
        boolean hasNetwork;
        // A metered network counts only if Wi-Fi is not required and background data is allowed.
        // An unmetered network counts only if it is Wi-Fi.
        if (isActiveNetworkMetered()) {
            hasNetwork = !mRequireWifi && isBackgroundSyncAllowed() && hasActiveNetwork();
        }
        else {
            hasNetwork = getActiveConnectionType() == Reachability.ConnectionType.Wifi;
        }

        return hasNetwork;
    }

    private boolean hasActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * There are two overloads because the two job libraries deliver extras as Bundle and
     * PersistableBundle.
     */
    static void startScheduledJob(@NonNull Context appContext, @NonNull Bundle extras) {
        String uploadServiceClassName = extras.getString(UPLOAD_SERVICE_CLASS);
        startScheduledJob(appContext, uploadServiceClassName);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    static void startScheduledJob(@NonNull Context appContext, @NonNull PersistableBundle extras) {
        String uploadServiceClassName = extras.getString(UPLOAD_SERVICE_CLASS);
        startScheduledJob(appContext, uploadServiceClassName);
    }

    private static void startScheduledJob(@NonNull Context appContext, String uploadServiceClassName) {
        // A missing name, or a class that cannot be loaded, starts nothing.
        if (uploadServiceClassName != null) {
            Class<?> uploadServiceClass = null;
            try {
                uploadServiceClass = Class.forName(uploadServiceClassName);
            }
            catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (uploadServiceClass != null) {
                Intent intent = new Intent(appContext, uploadServiceClass);
                // This command extra tells the started service to upload.
                intent.putExtra(UPLOAD_LOGGER_COMMAND, UPLOAD_LOGS);
                appContext.startService(intent);
            }
        }
    }

    @NonNull
    @VisibleForTesting
    BatteryStatus getBatteryStatus() {
        BatteryInfo batteryInfo = BatteryMonitor.getBatteryInfo();
        CommonContracts.ensureNonNull(batteryInfo);
        return batteryInfo.status;
    }

    @VisibleForTesting
    float getBatteryPercent() {
        BatteryInfo batteryInfo = BatteryMonitor.getBatteryInfo();
        CommonContracts.ensureNonNull(batteryInfo);
        return batteryInfo.percent;
    }

    @NonNull
    @VisibleForTesting
    Reachability.ConnectionType getActiveConnectionType() {
        return Reachability.getActiveConnectionType();
    }

    @VisibleForTesting
    boolean isActiveNetworkMetered() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return ConnectivityManagerCompat.isActiveNetworkMetered(cm);
    }

    @VisibleForTesting
    boolean isBackgroundSyncAllowed() {
        boolean allowed;
        // Data Saver exists from API N; before that, background data is always allowed.
        // Whitelisted and disabled allow it, while enabled or an unknown status deny it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            switch (cm.getRestrictBackgroundStatus()) {
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED: {
                    allowed = false;
                    break;
                }
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED: {
                    allowed = true;
                    break;
                }
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED: {
                    allowed = true;
                    break;
                }
                default: {
                    allowed = false;
                    break;
                }
            }
        }
        else {
            allowed = true;
        }
        return allowed;
    }

    private void startWaitForBatteryStatus() {
        if (mBatteryStatusReceiver == null) {
            // Once power is met, the logger stops watching the battery and either flushes or, if
            // the network is still missing, waits for it.
            mBatteryStatusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (hasPower()) {
                        stopWaitForBatteryStatus();
                        if (hasNetwork()) {
                            flush();
                        }
                        else {
                            startWaitForNetworkStatus();
                        }
                    }
                }
            };
            // The observer is keyed by this logger and removed by the same key.
            BatteryMonitor.addBatteryStatusObserver(this, mBatteryStatusReceiver);
        }
    }

    private void stopWaitForBatteryStatus() {
        if (mBatteryStatusReceiver != null) {
            BatteryMonitor.removeBatteryStatusObserver(this);
            mBatteryStatusReceiver = null;
        }
    }

    private void startWaitForNetworkStatus() {
        if (mNetworkStatusReceiver == null) {
            mNetworkStatusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (hasNetwork()) {
                        stopWaitForNetworkStatus();
                        if (hasPower()) {
                            flush();
                        }
                        else {
                            startWaitForBatteryStatus();
                        }
                    }
                }
            };
            Reachability.addConnectivityObserver(this, mNetworkStatusReceiver);
            // On N+ a Data Saver toggle arrives as a separate broadcast. The same receiver handles
            // it, so network readiness is re-checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                IntentFilter filter = new IntentFilter(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED);
                mContext.registerReceiver(mNetworkStatusReceiver, filter);
            }
        }
    }

    private void stopWaitForNetworkStatus() {
        if (mNetworkStatusReceiver != null) {
            Reachability.removeConnectivityObserver(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Unregistered only on N+, mirroring where it was registered.
                mContext.unregisterReceiver(mNetworkStatusReceiver);
            }
            mNetworkStatusReceiver = null;
        }
    }

    /**
     * Use to configure an instance of {@link UploadLogger}.
     * <p>
     * See {@link UploadLogger} for a more detailed set of descriptions regarding the various criteria methods.
     * </p>
     */
    public static class Builder {
        private static final int DEFAULT_CACHE_CAPACITY = 20;
        /**
         * A fraction in [0, 1]: 0.5 means 50%.
         */
        private static final float DEFAULT_MIN_BATTERY_PERCENT = 0.5f;

        @NonNull
        final Context mContext;
        @Nullable
        Callback mCallback;
        Class<? extends Service> mUploadServiceClass;
        int mCacheCapacity = DEFAULT_CACHE_CAPACITY;
        /**
         * Charging and Wi-Fi are both required by default, so the minimum battery level is ignored
         * unless charging is turned off.
         */
        boolean mRequireCharging = true;
        float mMinBatteryPercent = DEFAULT_MIN_BATTERY_PERCENT;
        boolean mRequireWifi = true;

        /**
         * Creates a new instance of {@link Builder}.
         *
         * @param context An application {@link Context} instance
         */
        public Builder(@NonNull Context context) {
            CommonContracts.requireNonNull(context);
            mContext = context;
        }

        /**
         * Sets a {@link Callback} instance to be notified when the logger can upload logs based on the specified criteria (see {@link #setRequireCharging},
         * {@link #setMinBatteryPercent} and {@link #setRequireWifi}).
         *
         * @param callback A {@link Callback} instance
         * @return A reference to the builder instance
         */
        Builder setCallback(@Nullable Callback callback) {
            mCallback = callback;
            return this;
        }

        /**
         * Sets the capacity of an internal cache that holds log events while the upload criteria are not met.  When the capacity is exceeded,
         * the oldest entries in the cache are dropped.  The default capacity is {@value #DEFAULT_CACHE_CAPACITY}.
         *
         * @param cacheCapacity cache capacity, must be greater than zero
         * @return A reference to the builder instance
         */
        public Builder setCacheCapacity(@IntRange(from = 1) int cacheCapacity) {
            if (cacheCapacity <= 0) {
                throw new IllegalArgumentException("cacheCapacity must be greater than zero");
            }
            mCacheCapacity = cacheCapacity;
            return this;
        }

        /**
         * Sets whether or not the phone should be charging in order to upload logs.  The default is <code>true</code>.
         *
         * @param requireCharging whether or not power is required
         * @return A reference to the builder instance
         */
        public Builder setRequireCharging(boolean requireCharging) {
            mRequireCharging = requireCharging;
            return this;
        }

        /**
         * Sets the minimum battery level (between 0 and 1, inclusive) required to upload logs.  The default is {@value #DEFAULT_MIN_BATTERY_PERCENT} (i.e.
         * 50%).
         * <p>
         * NOTE: The battery level is not checked when {@link #setRequireCharging(boolean)} is called with a value of <code>true</code>.
         * </p>
         *
         * @param minBatteryPercent minimum battery level required to perform an upload
         * @return A reference to the builder instance
         */
        public Builder setMinBatteryPercent(@FloatRange(from = 0f, to = 1f) float minBatteryPercent) {
            if (minBatteryPercent < 0 || minBatteryPercent > 1) {
                throw new IllegalArgumentException("minBatteryPercent must be in [0:1]");
            }
            mMinBatteryPercent = minBatteryPercent;
            return this;
        }

        /**
         * Sets whether or not the device should have a Wi-Fi connection to upload logs.  The default is <code>true</code>.
         *
         * @param requireWifi whether or not a Wi-Fi network should be active.
         * @return A reference to the builder instance
         */
        public Builder setRequireWifi(boolean requireWifi) {
            mRequireWifi = requireWifi;
            return this;
        }

        /**
         * Sets the {@link Service} subclass that is started with the {@value #UPLOAD_LOGGER_COMMAND} command when a scheduled job decides
         * that logs can be uploaded.
         *
         * @param uploadServiceClass the service class to start
         * @return A reference to the builder instance
         */
        public Builder setUploadServiceClass(Class<? extends Service> uploadServiceClass) {
            mUploadServiceClass = uploadServiceClass;
            return this;
        }

        /**
         * Constructs a {@link UploadLogger} instance with the values set on this builder.
         *
         * @return A new {@link UploadLogger} instance
         */
        public UploadLogger build() {
            return new UploadLogger(this);
        }
    }

    /**
     * Callback delegate that is called when the logger decides that the client can upload the provided logs.
     */
    public interface Callback {
        /**
         * Asynchronously offers the provided logs to the client for upload.  The client can then perform application-specific logic as necessary.
         * {@link UploadLogger} DOES NOT receive information regarding the
         * success of any upload operations performed by the client.
         *
         * @param logs List of log strings.
         */
        void uploadLogs(@NonNull List<String> logs);
    }

    /**
     * Given to the consumer thread to do the writes.
     */
    class BlockingQueueConsumer implements Runnable {
        private boolean cancelled;
        private final int cacheCapacity;

        private BlockingQueueConsumer(int cacheCapacity) {
            this.cacheCapacity = cacheCapacity;
        }

        @Override
        public void run() {
            // The in-memory cache. It lives across loop passes until it is uploaded or trimmed.
            List<String> logs = new ArrayList<>();
            while (!cancelled) {
                while (true) {
                    try {
                        // Blocks until data arrives. The interrupt from flush wakes it with
                        // nothing added.
                        Object data = mPublishQueue.take();
                        if (data instanceof String) {
                            logs.add((String) data);
                        }
                        else if (data instanceof List<?>) {
                            //noinspection unchecked
                            logs.addAll((List<String>) data);
                        }
                        else {
                            Log.e(TAG, "Invalid object in the publish queue: " + data);
                        }
                    }
                    catch (InterruptedException e) {
                        // An interrupt from flush falls through to the peek check, so cached logs
                        // are re-evaluated without new data.
                        if (cancelled) {
                            Log.d(TAG, "Consumer thread was cancelled");
                            return;
                        }
                    }
                    // if we immediately know that there exists more entries in the queue, add in.
                    if (mPublishQueue.peek() == null) {
                        break;
                    }
                }

                if (canUpload()) {
                    if (mCallback != null) {
                        // A copy is passed because the cache is cleared right after. The callback
                        // runs on the consumer thread, and the cache is cleared even if there is
                        // no callback.
                        mCallback.uploadLogs(new ArrayList<>(logs));
                    }
                    logs.clear();
                }
                else {
                    // Drops the oldest first. For example, with capacity 20 and 23 cached entries,
                    // the first 3 go. Entries from a published list count one by one.
                    while (logs.size() > cacheCapacity) {
                        logs.remove(0);
                    }
                    startWaitForReadyToUpload();
                }
            }

            Log.d(TAG, "Consumer thread was cancelled");
        }
    }
}
