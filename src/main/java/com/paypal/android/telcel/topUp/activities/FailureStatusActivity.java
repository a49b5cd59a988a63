/*
 * Shows the top-up failure screen, reusing the shared status layout with failure texts and a
 * customer-care line. It records a page-view event when created. Its buttons record an event and
 * then return to MainActivity or open TopupActivity, each with CLEAR_TOP. The settings button
 * opens the inherited drawer. The activity is registered on the default EventBus only between
 * onStart and onStop.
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

/*
 * This class is used to indicate that the intended top-up was unsuccessful due to an error encountered during the
 * top-up process.
 */
public class FailureStatusActivity extends BaseActivity {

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

		UsageData usageData = new UsageData();
		// Recorded once per onCreate, so recreating the activity, for example on rotation, records
		// it again.
		UsageTracker.getUsageTracker().trackWithKey("topupsuccessstatus:topupfailuretatus:mainpage", usageData);

		settingsButton = (ImageButton) findViewById(R.id.status_btn_settings);
		settingsButton.setVisibility(View.VISIBLE);


		statusIcon = (ImageView) findViewById(R.id.status_icon);
		// TODO Set Proper Image
		statusIcon.setImageResource(R.drawable.icon_partial_success1);
		explanationText = (TextView) findViewById(R.id.status_explaination);
		explanationText.setText(getResources().getString(R.string.Error_topupError));
		shortExclaimText = (TextView) findViewById(R.id.status_short_exclaim);
		shortExclaimText.setText(getResources().getString(R.string.Activity_failed));

		// Comparing two equal literals always yields true, so the customer-care line is always
		// shown.
		if ("TELCEL".equals("TELCEL")) {
			supportText = (TextView) findViewById(R.id.SuccessDetails_callCustomerSupport);
			supportText.setVisibility(View.VISIBLE);
			// The two arguments fill the two placeholders of the customer-care format string.
			supportText.setText(getString(R.string.TopupSuccess_Customecare_Number, "018005550100", "*555"));
		}

		topupHomeButton = (Button) findViewById(R.id.topup_success_home_button);
		topupHomeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UsageData usageData = new UsageData();
				UsageTracker.getUsageTracker().trackWithKey("topupsuccessstatus:topupfailuretatus:mainpage:homebutton", usageData);
				Intent i = new Intent(getBaseContext(), MainActivity.class);
				// CLEAR_TOP finishes any activities above an existing MainActivity in the task and
				// brings it forward, so status and top-up screens do not pile up.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});
		topupAnotherButton = (Button) findViewById(R.id.topup_success_topup_another_button);
		topupAnotherButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UsageData usageData = new UsageData();
				UsageTracker.getUsageTracker().trackWithKey("topupsuccessstatus:topupfailuretatus:mainpage:topupanother", usageData);
				Intent i = new Intent(getBaseContext(), TopupActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});

		settingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// mDrawer comes from BaseActivity; the screen has no toolbar, so this button is
				// its way into the drawer.
				mDrawer.openDrawer();
			}
		});

	}

	/**
	 * Empty because this screen needs nothing from the service once it connects.
	 */
	@Override
	public void onServiceConnected() {

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registration is paired with unregister in onStop, so events arrive only while the
		// activity is started.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected boolean useToolbar() {
		// Returning false hides the base toolbar, which the status layout replaces with its own
		// settings button.
		return false;
	}
}
