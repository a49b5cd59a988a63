/*
 * Shows the feedback layout and logs a page-view event when created; tapping its back button logs
 * a done event and then closes the screen.
 */
package com.paypal.android.telcel.feedback.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.feedback.activity.usagetracker.FeedbackTrackerPlugin;

/**
 * Shows the feedback page and closes it when the back button is pressed.
 */

public class FeedbackActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // This is tracked on every onCreate, so recreating the activity after a configuration
        // change logs the page view again.
        UsageTracker.getUsageTracker().trackWithKey(FeedbackTrackerPlugin.FEEDBACK_MAIN_PAGE, new UsageData());
        Button backButton = (Button) findViewById(R.id.feedback_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap logs the done key from FeedbackTrackerPlugin and then ends this
                // activity, returning to whichever screen launched it.
                UsageTracker.getUsageTracker().trackWithKey(FeedbackTrackerPlugin.FEEDBACK_DONE, new UsageData());
                finish();
            }
        });

    }
}
