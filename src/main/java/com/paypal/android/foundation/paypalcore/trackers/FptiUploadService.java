/*
 * Android service that flushes the usage tracker when it is given an upload-logs command, and
 * otherwise stops itself, including when FptiTracker2 reports an upload result.
 */
package com.paypal.android.foundation.paypalcore.trackers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.paypalcore.PayPalCoreConfig;

/**
 * A service for handling upload logs tasks sent by the
 * {@link com.paypal.android.foundation.core.log.UploadLogger}.
 */
public class FptiUploadService extends Service {
    static final String UPLOAD_LOGS_RESULT = "upload_logs_result";

    private static final String TAG = FptiUploadService.class.getSimpleName();

    public FptiUploadService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        } else if ("upload_logs".equals(intent.getStringExtra("upload_logger_command"))
                && PayPalCoreConfig.getInstance().fptiUseLogger()) {
            // Runs only when the command extra is "upload_logs" and logger-based FPTI is enabled
            // in the config; START_REDELIVER_INTENT asks the system to redeliver this intent if
            // the process dies before the service stops.
            UsageTracker.getUsageTracker().flush();
            return START_REDELIVER_INTENT;
        } else if (intent.hasExtra(UPLOAD_LOGS_RESULT)) {
        }

        // Upload-result intents and unrecognised commands end here; the service stops and is not
        // restarted.
        stopSelf();

        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
