/*
 * Declares one entry point that starts the add-email flow from an activity.
 */
package com.paypal.android.foundation.presentation.activity;

import android.app.Activity;

public interface AddEmail {
    void presentAddEmailFlow(Activity activity);
}
