/*
 * Shows a fixed "pending" outcome on the status layout that RequestStatusActivity also uses. On
 * creation it records a usage event and sets the icon, headline and explanation from pending-state
 * resources. The home button opens MainActivity and the second button opens RequestTopUpActivity,
 * both with CLEAR_TOP. The settings button opens the drawer inherited from BaseActivity. The
 * activity is registered with the default EventBus only between onStart and onStop.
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

public class RequestPendingStatusActivity extends BaseActivity {

    private Button homeButton;
    private Button topUpAnotherButton;
    private ImageButton settingsButton;
    private ImageView statusIcon;
    private TextView explanationText;
    private TextView shortExclaimText;
    private TextView customerSupportText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UsageTracker.getUsageTracker().trackWithKey("requestsuccessstatusframent:pendingstatus:mainpage", new UsageData());
        setContentView(R.layout.activity_status);
        Intent intent = getIntent();
        // Optional label for the second button; when the extra is absent this is null and the
        // default top-up-another label is used below.
        String buttonText = intent.getStringExtra("REQUEST_STATUS_SECOND_BUTTON");
        settingsButton = (ImageButton) findViewById(R.id.status_btn_settings);
        // The status layout is shared with RequestStatusActivity, so this screen turns on the
        // settings button itself.
        settingsButton.setVisibility(View.VISIBLE);
        statusIcon = (ImageView) findViewById(R.id.status_icon);
        statusIcon.setImageResource(R.drawable.icon_partial_success1);
        explanationText = (TextView) findViewById(R.id.status_explaination);
        explanationText.setText(getResources().getString(R.string.Error_interrputedTransaction));
        shortExclaimText = (TextView) findViewById(R.id.status_short_exclaim);
        shortExclaimText.setText(getResources().getString(R.string.Activity_pending));
        homeButton = (Button) findViewById(R.id.topup_success_home_button);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("requestsuccessstatusframent:pendingstatus:mainpage:home", new UsageData());
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, every activity above it,
                // this one included, is finished rather than a new copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        topUpAnotherButton = (Button) findViewById(R.id.topup_success_topup_another_button);
        if (buttonText != null) {
            topUpAnotherButton.setText(buttonText);
        } else {
            topUpAnotherButton.setText(getString(R.string.RequestTopupSuccess_topupAnother));
        }
        topUpAnotherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("requestsuccessstatusframent:pendingstatus:mainpage:another", new UsageData());
                Intent intent = new Intent(getBaseContext(), RequestTopUpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDrawer is inherited from BaseActivity; the settings button has no other action
                // here.
                mDrawer.openDrawer();
            }
        });

        if ("CARRIER".equals("CARRIER")) {
            customerSupportText = (TextView) findViewById(R.id.SuccessDetails_callCustomerSupport);
            customerSupportText.setVisibility(View.VISIBLE);
            // The two customer-care numbers are inserted as format arguments into the
            // TopupSuccess_Customecare_Number string.
            customerSupportText.setText(getString(R.string.TopupSuccess_Customecare_Number, "018005550100", "*555"));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is paired with unregistration in onStop, so each start/stop cycle
        // registers exactly once.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean useToolbar() {
        // The status screen draws its own buttons and asks the base activity not to set up a
        // toolbar.
        return false;
    }

    @Override
    public void onPositiveClick() {
    }

    @Override
    public void onServiceConnected() {

    }
}
