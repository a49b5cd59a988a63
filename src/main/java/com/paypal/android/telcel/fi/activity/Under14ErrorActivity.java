/*
 * Shows a fixed error screen, records one usage event when it opens and another when OK is
 * pressed, then closes itself; it takes no input and sets no result.
 */
package com.paypal.android.telcel.fi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;

/**
 * An Activity that shows an error for a user under 14 years old.
 * <p/>
 * The OK button simply closes it.
 */
public class Under14ErrorActivity extends Activity {

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UsageTracker.getUsageTracker().trackWithKey("underfourteen:mainpage", new UsageData());

        setContentView(R.layout.activity_under_14_error);

        Button okButton = (Button) findViewById(R.id.btn_under_14_error_ok);
        // The listener is attached only when the layout contains the button, so without it the
        // screen cannot be closed by OK, but no crash occurs.
        if (okButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UsageTracker.getUsageTracker().trackWithKey("underfourteen:mainpage:okbutton", new UsageData());
                    Under14ErrorActivity.this.finish();
                }
            });
        }
    }
}
