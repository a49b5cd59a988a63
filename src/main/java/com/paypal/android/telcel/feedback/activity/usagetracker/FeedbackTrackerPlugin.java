/*
 * Gives the JSON-based tracker base class the feedback screen's raw JSON resource id and plugin
 * key, and declares the page-view and done keys that FeedbackActivity tracks.
 */
package com.paypal.android.telcel.feedback.activity.usagetracker;

import android.content.Context;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.AppJsonUsageTrackerPlugin;

public class FeedbackTrackerPlugin extends AppJsonUsageTrackerPlugin {

    public static final String FEEDBACK_MAIN_PAGE = "feedback:mainpage";
    public static final String FEEDBACK_DONE = "feedback:mainpage:done";

    public FeedbackTrackerPlugin(Context context) {
        super(context);
    }

    @Override
    protected int getJsonResourceId() {
        return R.raw.feedback_tracker;
    }

    @Override
    public String getPluginUniqueKey() {
        return "feedback";
    }
}
