/*
 * Shows the top-up success screen. It fills the shared status layout from intent extras: amount,
 * phone number, the two transaction ids and optional schedule data. The phone number is replaced
 * by a contact name when contacts may be read and a match exists. Both navigation buttons start
 * disabled. The first onResume either opens the feedback prompt after one second, with the buttons
 * enabled only when that prompt returns with request code 221, or enables them at once when no
 * prompt is due.
 */
package com.paypal.android.telcel.topUp.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.feedback.activity.FeedbackAlertActivity;
import com.paypal.android.telcel.home.activity.MainActivity;
import com.paypal.android.telcel.utils.ContactBookUtil;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

/*
 * This class is used to indicate that the intended top-up was completed successfully.
 */
public class StatusActivity extends FragmentActivity {


    /**
     * Kept as fields because onResume and onActivityResult enable them after onCreate has disabled
     * them.
     */
    private Button homeButton;
    private Button topupAnotherButton;

    /*
      A boolean flag used to track if the user was already offered the feedback view
      on this page. The page can become visible multiple times, but the feedback view
      should only be shown the first time the page appears.
     */
    private boolean feedbackShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        UsageData usageData = new UsageData();
        UsageTracker.getUsageTracker().trackWithKey("topupsuccessstatus:mainpage", usageData);

        // Set the text for Successful message
        String amount = getIntent().getStringExtra(
                "INTENT_DATA_TOPUP_AMOUNT");
        // Get PhoneNumber and it's corrospsonding Name from Phone Book
        String phoneNumber = getIntent().getStringExtra(
                "INTENT_DATA_TOPUP_INSTRUMENT");
        String name;
        // Without READ_CONTACTS the raw number is shown; with it, a failed lookup that returns
        // null also falls back to the number.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED){
            name = phoneNumber;
        } else {
            name = ContactBookUtil.getContactName(this, phoneNumber);
            if (name == null) {
                name = phoneNumber;
            }
        }

        String transID = getIntent().getStringExtra(
                "INTENT_DATA_TOPUP_TELCEL_ID");
        String merchAuthID = getIntent().getStringExtra(
                "INTENT_DATA_TOPUP_PAYPAL_ID");
        RelativeLayout transIdView = (RelativeLayout) findViewById(R.id.SuccessDetails_trans_id);
        RelativeLayout merchAuthView = (RelativeLayout) findViewById(R.id.SuccessDetails_merch_auth_id);

        // A SCHEDULE_ID extra marks a scheduled top-up: it adds a second tracking event and
        // replaces the short title with the scheduled-top-ups string.
        String scheduleTopupId = getIntent().getStringExtra("SCHEDULE_ID");
        TextView exclaimText = (TextView) findViewById(R.id.status_short_exclaim);
        if (scheduleTopupId != null) {
            UsageData usageDataForSchedule = new UsageData();
            UsageTracker.getUsageTracker().trackWithKey("topupsuccessstatus:schedulesuccessstatus:mainpage", usageDataForSchedule);

            exclaimText.setText(getResources().getString(R.string.Settings_scheduledTopups));
        }

        TextView elToggle = (TextView) findViewById(R.id.SuccessDetails_merch_auth_id_value);
        elToggle.setText(transID);
        TextView tiToggle = (TextView) findViewById(R.id.SuccessDetails_trans_id_value);
        tiToggle.setText(merchAuthID);

        //If Merchant Auth Id is not retrieved then block it from user
        if (transID.length() == 0) {
            elToggle.setVisibility(View.GONE);
            tiToggle.setVisibility(View.GONE);
            transIdView.setVisibility(View.GONE);
            merchAuthView.setVisibility(View.GONE);
        } else {
            transIdView.setVisibility(View.VISIBLE);
            merchAuthView.setVisibility(View.VISIBLE);
        }

        TextView statusMessage = (TextView) findViewById(R.id.status_explaination);

        String scheduleTopupRecurringText = getIntent().getStringExtra("INTENT_DATA_SCHEDULED_RECURRING_TEXT");
        // A recurring-text extra selects the scheduled message with three arguments (recurrence,
        // amount, name); otherwise the plain success message takes amount and name.
        if (scheduleTopupRecurringText != null) {
            statusMessage.setText(getResources().getString(
                    R.string.ScheduleTopUps_successMessage,
                    scheduleTopupRecurringText, amount,
                    name));
        } else {
            statusMessage.setText(getResources().getString(
                    R.string.TopupSuccess_successMessage, amount,
                    name));
        }

        // Comparing two equal literals is always true, so the customer-care text is always filled.
        if ("TELCEL".equals("TELCEL")) {
            TextView callCustTextView = (TextView) findViewById(R.id.SuccessDetails_callCustomerSupport);
            callCustTextView.setText(getString(R.string.TopupSuccess_Customecare_Number, "018005550100", "*555"));
        }

        homeButton = (Button) findViewById(R.id.topup_success_home_button);
        // Disabled so the user cannot leave while the feedback prompt is still pending; onResume
        // or onActivityResult enables the buttons.
        homeButton.setEnabled(false); //Should be disabled by default, will be enabled in onResume
        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UsageData usageData = new UsageData();
                UsageTracker.getUsageTracker().trackWithKey("topupsuccessstatus:mainpage:homebutton", usageData);

                Intent i = new Intent(getBaseContext(), MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        topupAnotherButton = (Button) findViewById(R.id.topup_success_topup_another_button);
        topupAnotherButton.setEnabled(false); //Should be disabled by default, will be enabled in onResume
        topupAnotherButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UsageData usageData = new UsageData();
                UsageTracker.getUsageTracker().trackWithKey("topupsuccessstatus:mainpage:topupanother"
                        , usageData);

                Intent i = new Intent(getBaseContext(), TopupActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 221 is the request code used when the feedback prompt starts. Any result code, including
        // cancel, enables both buttons.
        if (requestCode == 221) {
            Log.d("Alex", "Enable buttons");
            homeButton.setEnabled(true);
            topupAnotherButton.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userChoice = SharedPrefsUtils.getUserFeedbackChoice(StatusActivity.this);

        // Only the first onResume of this instance decides. Later resumes leave the buttons as
        // they are, so a prompt still pending keeps them disabled until its result arrives.
        if (!feedbackShown) {
            feedbackShown = true;

            // The prompt is shown when no choice is stored, or when the choice is "later" (any
            // case) and the successful-top-up count is a multiple of 3. A count of 6 prompts and 7
            // does not; a count of 0 also prompts, since 0 % 3 == 0.
            if (userChoice == null || ("later".equalsIgnoreCase(userChoice)
                    && SharedPrefsUtils.getSuccessfulTopupCount(StatusActivity.this) % 3 == 0)) {
                /*
                    The feedback view is shown after a delay:
                    - User is shown the current page
                    - Wait for 1 second
                    - User is shown feedback view
                 */
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent(StatusActivity.this, FeedbackAlertActivity.class);
                        startActivityForResult(intent, 221);
                    }

                }, 1000);
            } else {
                // No prompt is due, so the buttons are enabled immediately and no activity result
                // is awaited.
                homeButton.setEnabled(true);
                topupAnotherButton.setEnabled(true);
            }
        }
    }
}
