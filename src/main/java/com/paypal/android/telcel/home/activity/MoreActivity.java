/*
 * Shows the More screen with a titled toolbar, records one page-view event on creation, and turns
 * two rows into links to the Contact Us and Help and Legal screens, tracking each tap under its
 * own key just before starting the screen.
 */
package com.paypal.android.telcel.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.GuiBaseActivity;
import com.paypal.android.telcel.contactUs.activity.ContactUsActivity;
import com.paypal.android.telcel.legalAgreement.activity.HelpAndLegalActivity;

public class MoreActivity extends GuiBaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar setup and the findViewById calls below, which
        // look up views inside it.
        setContentView(R.layout.activity_more);
        useToolbar(getResources().getString(R.string.More_header));

        UsageTracker.getUsageTracker().trackWithKey(
                "moreactivity:mainpage", new UsageData());
        final RelativeLayout contactUs = (RelativeLayout) findViewById(R.id.more_contactUs);
        contactUs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Each row's tap is tracked under a key separate from the page view, so visits and
                // row choices are counted apart.
                UsageTracker.getUsageTracker().trackWithKey("moreactivity:mainpage|contactus",
                        new UsageData());
                final Intent intent = new Intent(getApplicationContext(), ContactUsActivity.class);
                startActivity(intent);

            }
        });

        final RelativeLayout helpAndLegal = (RelativeLayout) findViewById(R.id.more_help_legal);
        helpAndLegal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                UsageTracker.getUsageTracker().trackWithKey("moreactivity:mainpage|helplegal",
                        new UsageData());
                final Intent intent = new Intent(getApplicationContext(), HelpAndLegalActivity.class);
                startActivity(intent);

            }
        });
    }

}
