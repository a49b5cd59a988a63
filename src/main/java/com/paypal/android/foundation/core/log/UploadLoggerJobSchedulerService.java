package com.paypal.android.foundation.core.log;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;

/**
 * This service is invoked when the {@link android.app.job.JobScheduler} service knows that the phone is ready for uploads.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class UploadLoggerJobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        PersistableBundle extras = jobParameters.getExtras();
        UploadLogger.startScheduledJob(getApplicationContext(), extras);
        // Returning false tells JobScheduler the work is done, since this only starts the upload
        // service.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false means an interrupted job is not rescheduled.
        return false;
    }
}
