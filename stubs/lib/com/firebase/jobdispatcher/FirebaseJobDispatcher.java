// Stand-in for Firebase JobDispatcher (not served by any registry): schedules a job by handing it to its driver.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int SCHEDULE_RESULT_NO_DRIVER_AVAILABLE = 2;

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        if (job.service == null) {
            return SCHEDULE_RESULT_NO_DRIVER_AVAILABLE;
        }
        driver.execute(job);
        return SCHEDULE_RESULT_SUCCESS;
    }

    public void cancelAll() {
    }

    public void cancel(String tag) {
    }
}
