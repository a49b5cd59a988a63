// Stand-in for Firebase JobDispatcher (not served by any registry): what a running job is told.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    Bundle getExtras();
}
