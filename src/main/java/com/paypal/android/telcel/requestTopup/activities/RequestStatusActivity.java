/*
 * Shows the result of a top-up request on the shared status layout, filled entirely from intent
 * extras: number, amount, an optional explanation and headline resource id, and an optional
 * second-button label. The recipient is shown by contact name when READ_CONTACTS is granted and a
 * match exists, otherwise by the raw number. When feedback is requested, onResume posts a delayed
 * launch of FeedbackAlertActivity with request code 221. onPause cancels that post, and the result
 * for 221 enables both navigation buttons.
 */
package com.paypal.android.telcel.requestTopup.activities;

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

public class RequestStatusActivity extends FragmentActivity {
    Button homeButton;
    Button topUpAnotherButton;
    /**
     * Set only inside the posted runnable, so a pause before the delay fires lets the next
     * onResume schedule the prompt again.
     */
    private boolean feedbackShown = false;
    private boolean showFeedbackDialog = false;
    private final Handler feedbackHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        showFeedbackDialog = intent.getBooleanExtra("show_feedback_dialog", false);

        // Only the roles SENDER and REQUESTER are tracked; a missing extra or any other value
        // records nothing.
        if(intent.hasExtra("Role")){
            if("SENDER".equals(intent.getExtras().getString("Role"))){
                UsageTracker.getUsageTracker().trackWithKey("requestsuccessstatusframent:mainpage:sender", new UsageData());
            }else if("REQUESTER".equals(intent.getExtras().getString("Role"))) {
                UsageTracker.getUsageTracker().trackWithKey("requestsuccessstatusframent:mainpage:requester", new UsageData());
            }
        }

        String contact = getIntent().getStringExtra("INTENT_DATA_TOPUP_INSTRUMENT");
        String contactName = contact;
        // The contact lookup runs only with READ_CONTACTS granted; without it, or when the lookup
        // returns null, the raw number is displayed.
        if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
        {
            contactName = ContactBookUtil.getContactName(this, contact);
            if(contactName == null)
            {
                contactName = contact;
            }
        }
        String amount = getIntent().getStringExtra("INTENT_DATA_TOPUP_AMOUNT");
        final String buttonText = getIntent().getStringExtra("REQUEST_STATUS_SECOND_BUTTON");
        // Both resource-id extras default to 0, which selects the default success texts below.
        int explanationID =  getIntent().getIntExtra("REQUEST_STATUS_EXPLAINATION", 0);
        int shortExclaim = getIntent().getIntExtra("REQUEST_STATUS_SHORT_EXCLAIM", 0);
        setContentView(R.layout.activity_status);
        ((RelativeLayout) findViewById(R.id.SuccessDetails_trans_id)).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(R.id.SuccessDetails_merch_auth_id)).setVisibility(View.GONE);
        homeButton = (Button) findViewById(R.id.topup_success_home_button);
        homeButton.setText(getString(R.string.RequestTopupSuccess_home));
        homeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("requestsuccessstatusframent:mainpage|home", new UsageData());
                Intent intent = new Intent(RequestStatusActivity.this.getBaseContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        topUpAnotherButton = (Button) findViewById(R.id.topup_success_topup_another_button);
        // "1" when a custom label was supplied and "2" for the default label; it is passed to
        // RequestTopUpActivity as the "text" extra.
        final String anotherFlag;
        if(buttonText != null) {
            topUpAnotherButton.setText(buttonText);
            anotherFlag = "1";
        }else {
            topUpAnotherButton.setText(getString(R.string.RequestTopupSuccess_topupAnother));
            anotherFlag = "2";
        }
        topUpAnotherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("requestsuccessstatusframent:mainpage|another", new UsageData());
                Intent intent = new Intent(RequestStatusActivity.this.getBaseContext(), RequestTopUpActivity.class);
                intent.putExtra("text",anotherFlag);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        TextView shortEx = (TextView)findViewById(R.id.status_short_exclaim);
        TextView explaination = (TextView)findViewById(R.id.status_explaination);
        // A nonzero explanation id is formatted with the contact name and amount as its two
        // arguments, and the caller must then also supply a valid headline id, since getString(0)
        // throws Resources.NotFoundException.
        if(explanationID == 0) {
            explaination.setText(getResources().getString(R.string.RequestTopupSuccess_message, contactName, amount));
            shortEx.setText(getResources().getString(R.string.RequestTopupSuccess_success));
        }else{
            explaination.setText(getResources().getString(explanationID, contactName, amount));
            shortEx.setText(getResources().getString(shortExclaim));
        }

        // Defaults to true, so customer-care numbers are shown unless the caller explicitly passes
        // false.
        boolean showCallCustomer = getIntent().getBooleanExtra("INTENT_DATA_SHOW_CUSTOMER_CARE_NUMBERS",true);
        if("CARRIER".equals("CARRIER") && showCallCustomer) {
            TextView customerSupportText = (TextView) findViewById(R.id.SuccessDetails_callCustomerSupport);
            customerSupportText.setVisibility(View.VISIBLE);
            customerSupportText.setText(getString(R.string.TopupSuccess_Customecare_Number, "018005550100", "*555"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 221 is the request code used when onResume launches FeedbackAlertActivity; any result
        // code re-enables the buttons.
        if(requestCode == 221) {
            Log.d("StatusDebug", "Enable buttons");
            homeButton.setEnabled(true);
            topUpAnotherButton.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no feedback requested, or once it has been shown, the buttons are enabled at once;
        // if the preference check below fails, their enabled state is left unchanged.
        if(showFeedbackDialog && !feedbackShown) {
            String userChoice = SharedPrefsUtils.getUserFeedbackChoice(this);
            // The prompt appears when the user never answered, or answered "later" and the
            // successful-top-up count is a multiple of 3. For example, a count of 6 gives 6 % 3 =
            // 0 and prompts, while 7 does not; a count of 0 also prompts.
            if(userChoice == null || ("later".equalsIgnoreCase(userChoice)
                    && (SharedPrefsUtils.getSuccessfulTopupCount(this) % 3) == 0)) {
                // The launch waits 1000 ms and runs on this activity's handler so onPause can
                // cancel it.
                feedbackHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        feedbackShown = true;
                        Intent feedbackActivityIntent = new Intent(RequestStatusActivity.this,FeedbackAlertActivity.class);
                        startActivityForResult(feedbackActivityIntent,221);
                    }
                }, 1000);
            }
        } else {
            homeButton.setEnabled(true);
            topUpAnotherButton.setEnabled(true);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message on this handler, so the feedback
        // screen cannot open after the activity has left the foreground.
        feedbackHandler.removeCallbacksAndMessages(null);
    }

}
