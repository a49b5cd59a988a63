/*
 * Shows a fixed failure screen for a top-up request: an icon, a failure headline, an explanation,
 * and a customer care line. It offers two ways out, home or a new request, and each clears the
 * activities above its target. The settings button opens the drawer held by the base class. The
 * activity also registers with the event bus between onStart and onStop.
 */
package com.paypal.android.telcel.requestTopup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.home.activity.MainActivity;

import de.greenrobot.event.EventBus;

public class RequestFailureStatusActivity extends BaseActivity {
    private TextView explanationView;
    private TextView shortExclaimView;
    private ImageView statusIcon;
    private Button homeButton;
    private Button topupAnotherButton;
    private TextView customerSupportView;
    private ImageButton settingsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        UsageTracker.getUsageTracker().trackWithKey("requestfailurestatusframent:mainpage", new UsageData());
        settingsButton = (ImageButton)findViewById(R.id.status_btn_settings);
        settingsButton.setVisibility(View.VISIBLE);
        statusIcon = (ImageView)findViewById(R.id.status_icon);
        // The partial-success icon is the image shown for this failure state.
        statusIcon.setImageResource(R.drawable.icon_partial_success1);
        explanationView = (TextView)findViewById(R.id.status_explaination);
        explanationView.setText(getResources().getString(R.string.Error_topupRequestError));
        shortExclaimView = (TextView)findViewById(R.id.status_short_exclaim);
        shortExclaimView.setText(getResources().getString(R.string.Activity_failed));

        homeButton = (Button) findViewById(R.id.topup_success_home_button);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("requestfailurestatusframent:mainpage|home", new UsageData());
                // FLAG_ACTIVITY_CLEAR_TOP finishes this screen and any others above the home
                // activity if it is already in the task.
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        topupAnotherButton = (Button) findViewById(R.id.topup_success_topup_another_button);
        topupAnotherButton.setText(getString(R.string.RequestTopupSuccess_topupAnother));
        topupAnotherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("requestfailurestatusframent:mainpage|another", new UsageData());
                // Starts a fresh request flow, clearing the activities above the request screen if
                // it is already in the task.
                Intent intent = new Intent(getBaseContext(), RequestTopUpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.openDrawer();
            }
        });
        // Both sides compare the same literal, so the customer care line is shown each time; the
        // two numbers fill the format string's placeholders.
        if ("CARRIER".equals("CARRIER")) {
            customerSupportView = (TextView) findViewById(R.id.SuccessDetails_callCustomerSupport);
            customerSupportView.setVisibility(View.VISIBLE);
            customerSupportView.setText(getString(R.string.TopupSuccess_Customecare_Number,"018000000000","*000"));
        }
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, mirroring the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onServiceConnected() {

    }

    @Override
    public void onPositiveClick() {

    }

}
