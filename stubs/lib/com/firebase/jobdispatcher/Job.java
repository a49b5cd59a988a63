// Stand-in for Firebase JobDispatcher (not served by any registry): a job and its builder.
package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * setTag, setRecurring, setLifetime, setReplaceCurrent and setConstraints ignore their arguments
 * in this stub; the real builder records each on the job.
 */
public class Job {
    final Bundle extras;
    final Class<? extends JobService> service;

    private Job(Builder builder) {
        extras = builder.extras;
        service = builder.service;
    }

    public static class Builder {
        private Bundle extras = new Bundle();
        private Class<? extends JobService> service;

        public Builder setTag(String tag) {
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            return this;
        }

        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            return this;
        }

        public Builder setConstraints(int... constraints) {
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
