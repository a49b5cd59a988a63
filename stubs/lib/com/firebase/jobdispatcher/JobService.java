// Stand-in for Firebase JobDispatcher's service base (not served by any registry): started with
// ACTION_EXECUTE, it runs the job through onStartJob.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class JobService extends Service {
    public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_EXECUTE.equals(intent.getAction())) {
            final Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            onStartJob(new JobParameters() {
                @Override
                public Bundle getExtras() {
                    return extras;
                }
            });
        }
        // Stops at once whatever onStartJob returned; the real service waits for jobFinished when
        // it returned true.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
