// Stand-in for Firebase JobDispatcher's Google Play driver (not served by any registry): it starts the
// job's service with the ACTION_EXECUTE intent, as the scheduler would once the job's constraints are met.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class GooglePlayDriver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    void execute(Job job) {
        Intent intent = new Intent(JobService.ACTION_EXECUTE).setClass(context, job.service);
        intent.putExtras(job.extras);
        context.startService(intent);
    }
}
