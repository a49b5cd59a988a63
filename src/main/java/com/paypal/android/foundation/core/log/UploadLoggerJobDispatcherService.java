package com.paypal.android.foundation.core.log;

import android.os.Bundle;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * This service is invoked when the {@link com.firebase.jobdispatcher.FirebaseJobDispatcher} decides the phone is ready for uploads.
 */
public class UploadLoggerJobDispatcherService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Bundle extras = jobParameters.getExtras();
        UploadLogger.startScheduledJob(getApplicationContext(), extras);
        // The work is done by the time this returns, since it only starts the upload service.
        // Returning false means no jobFinished call is needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}
