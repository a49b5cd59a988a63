/*
 * Shows the top-up pending screen, reusing the shared status layout with texts for an interrupted
 * transaction and a customer-care line. It records a page-view event when created. Its buttons
 * record an event and then return to MainActivity or open TopupActivity, each with CLEAR_TOP. The
 * settings button opens the inherited drawer. The activity is registered on the default EventBus
 * only while started.
 */
package com.paypal.android.telcel.topUp.activities;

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

public class PendingStatusActivity extends BaseActivity {

	ImageView statusIcon;
	TextView explanationText;
	TextView shortExclaimText;
	TextView supportText;
	Button topupHomeButton;
	Button topupAnotherButton;
	ImageButton settingsButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_status);

		// Tracking
		UsageData usageData = new UsageData();
		// Page view is recorded on every onCreate, including recreation after a configuration
		// change.
		UsageTracker.getUsageTracker().trackWithKey("topupsuccessstatus:topuppendingstatus:mainpage", usageData);

		settingsButton = (ImageButton) findViewById(R.id.status_btn_settings);
		settingsButton.setVisibility(View.VISIBLE);


		statusIcon = (ImageView) findViewById(R.id.status_icon);
		// TODO Set Proper Image
		statusIcon.setImageResource(R.drawable.icon_partial_success1);
		explanationText = (TextView) findViewById(R.id.status_explaination);
		explanationText.setText(getResources().getString(R.string.Error_interrputedTransaction));
		shortExclaimText = (TextView) findViewById(R.id.status_short_exclaim);
		shortExclaimText.setText(getResources().getString(R.string.Activity_pending));

		// Comparing two equal literals is always true, so the customer-care line is always filled
		// and made visible.
		if ("TELCEL".equals("TELCEL")) {
			supportText = (TextView) findViewById(R.id.SuccessDetails_callCustomerSupport);
			supportText.setVisibility(View.VISIBLE);
			supportText.setText(getString(R.string.TopupSuccess_Customecare_Number, "018005550100", "*555"));
		}

		topupHomeButton = (Button) findViewById(R.id.topup_success_home_button);
		topupHomeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UsageData usageData = new UsageData();
				UsageTracker.getUsageTracker().trackWithKey("topupsuccessstatus:topuppendingstatus:mainpage:homebutton", usageData);
				Intent i = new Intent(getBaseContext(), MainActivity.class);
				// CLEAR_TOP finishes whatever sits above an existing MainActivity, so the top-up
				// flow's screens are removed from the back stack.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		topupAnotherButton = (Button) findViewById(R.id.topup_success_topup_another_button);
		topupAnotherButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UsageData usageData = new UsageData();
				UsageTracker.getUsageTracker().trackWithKey("topupsuccessstatus:topuppendingstatus:mainpage:topupanother", usageData);
				// Also cleared to the top, so an existing TopupActivity is reused instead of
				// stacking a second one.
				Intent i = new Intent(getBaseContext(), TopupActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// mDrawer is inherited from BaseActivity; with no toolbar, this button is the only
				// way into the drawer here.
				mDrawer.openDrawer();
			}
		});

	}

	@Override
	public void onServiceConnected() {

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with unregister in onStop, so the activity receives events only while started.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPositiveClick() {

	}

	@Override
	protected boolean useToolbar() {
		// Returning false hides the base toolbar; the status layout supplies its own settings
		// button.
		return false;
	}
}
