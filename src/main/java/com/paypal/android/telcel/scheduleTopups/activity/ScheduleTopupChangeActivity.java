/*
 * Shows one scheduled top-up's details, taken entirely from the launching intent's extras, and
 * offers two actions. The contact, amount, start date and recurrence text come from the keys
 * CONTACT_NAME, TOPUP_AMOUNT, TOPUP_SCHEDULED_DATE and TOP_UP_RECURRENCE. The stop/resume button
 * does no network work itself: it returns the same bundle to the caller with
 * ScheduleTopupActivity.RESULT_CODE_ACTIVATE_STOP_RESUME, and the caller then patches the status.
 * The update button hands off to the update screen and forwards the pending result to the caller.
 */
package com.paypal.android.telcel.scheduleTopups.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.paypal.android.foundation.i18n.DateFormatter;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.Constants;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.common.app.TopUpRepeatFrequency;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;

import de.greenrobot.event.EventBus;

import java.util.Date;

public class ScheduleTopupChangeActivity extends BaseActivity implements AlertDialogBoxFragment.OnClickAlertBox {
    private void setFrequencyText(final TextView textView ) {

        // Set up text field for scheduled frequency
        TopUpRepeatFrequency frequencyEnum = TopUpRepeatFrequency.getFrequency(getIntent().getExtras().getString("TOP_UP_RECURRENCE"));
        // When getFrequency returns null, the view keeps its layout text; any enum value other
        // than the three cases below also leaves it unchanged.
        if (frequencyEnum != null) {
            switch (frequencyEnum) {
                case WEEK:
                    textView.setText(getResources().getString(
                            R.string.ScheduleTopUps_scheduledEveryWeek));
                    break;
                case BI_WEEKLY:
                    textView.setText(getResources().getString(
                            R.string.ScheduleTopUps_scheduledEveryTwoWeeks));
                    break;
                case MONTH:
                    textView.setText(getResources().getString(
                            R.string.ScheduleTopUps_scheduledEveryMonth));
                    break;

            }
        }
    }

    private void setRepeatText(final TextView textView, String formattedDate) {

        // Set up text field for scheduled frequency
        TopUpRepeatFrequency frequencyEnum = TopUpRepeatFrequency.getFrequency(getIntent().getExtras().getString("TOP_UP_RECURRENCE"));
        if (frequencyEnum != null) {
            switch (frequencyEnum) {
                case WEEK:
                    // Each recurrence picks a format string and inserts the start date; for
                    // example, WEEK uses the repeatOutputWeek resource with the formatted date.
                    textView.setText(getString(R.string.TopupPlanSelection_repeatOutputWeek, formattedDate));
                    break;
                case BI_WEEKLY:
                    textView.setText(getString(R.string.TopupPlanSelection_repeatOutputFortnight, formattedDate));
                    break;
                case MONTH:
                    textView.setText(getString(R.string.TopupPlanSelection_repeatOutputMonth, formattedDate));
                    break;
            }
        }
    }

    private boolean isTopupPaused() {
        String activeStatus = getIntent().getExtras().getString("TOPUP_STATUS");
        // True only for the exact status PAUSE; a missing status counts as not paused and shows
        // the stop label.
        return activeStatus != null && activeStatus.equals("PAUSE");
    }



        private void initViews() {
        UsageTracker.getUsageTracker().trackWithKey("scheduledchangetopupactivity:mainpage", new UsageData());
        setContentView(R.layout.activity_schedule_topup_change);

        useToolbar(getResources().getString(R.string.Settings_scheduledTopups));

        final TextView repeatText = (TextView) findViewById(R.id.txt_scheduled_topup_date_desc);
        final TextView repeatDetailsText = (TextView) findViewById(R.id.topup_schedule_update_details_string);
        final TextView startsOnText = (TextView) findViewById(R.id.schedule_topup_choose_repeat_start_date_text);
        final TextView contactAndAmount = (TextView) findViewById(R.id.contact_name_amount);
        final Button updateButton = (Button) findViewById(R.id.schedule_topup_updateButton);
        final Bundle bundle = getIntent().getExtras();

        // Java string concatenation renders a missing extra as the text null, for example "null -
        // null".
        contactAndAmount.setText(bundle.getString("CONTACT_NAME") + " - " + bundle.getString("TOPUP_AMOUNT"));
        // Bundle.getLong returns 0 when the key is absent, so both date displays then show the
        // epoch.
        final long scheduledDateInLong = bundle.getLong("TOPUP_SCHEDULED_DATE");
        startsOnText.setText(Constants.SCHEDULE_TOP_DATE_FORMAT.format(scheduledDateInLong));

        // Set up text for scheduled frequency
        setFrequencyText(repeatDetailsText);

        // Set up text field for the starting date
        final Date startDate = new Date(scheduledDateInLong);
        String formattedDate = DateFormatter.getInstance().format(startDate, DateFormatter.DateStyleEnum.DATE_MMMd_STYLE);
        // If the localized month-and-day style returns null, the date falls back to the fixed
        // schedule date format.
        if (null == formattedDate) {
            formattedDate = Constants.SCHEDULE_TOP_DATE_FORMAT.format(startDate.getTime());
        }
        setRepeatText(repeatText, formattedDate);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUpdateScreen(bundle);
            }
        });
        Button stopButton = (Button) findViewById(R.id.schedule_topup_stopButton);
        // The label mirrors the toggle in ScheduleTopupActivity: a paused schedule offers resume
        // and any other status offers stop.
        if (isTopupPaused()) {
            stopButton.setText(R.string.TopuupScheduleChange_resumeButton);
        } else {
            stopButton.setText(R.string.TopuupScheduleChange_stopButton);
        }
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UsageTracker.getUsageTracker().trackWithKey("scheduledchangetopupactivity:mainpage:stopclicked", new UsageData());
                // No target screen is named; the received bundle goes back with the result so the
                // list screen can read SCHEDULE_ID and TOPUP_STATUS from it.
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(ScheduleTopupActivity.RESULT_CODE_ACTIVATE_STOP_RESUME, intent);
                finish();

            }
        });
    }

    private void openUpdateScreen(Bundle bundle) {
        UsageTracker.getUsageTracker().trackWithKey("scheduledchangetopupactivity:mainpage:updateclicked", new UsageData());
        Intent intent = new Intent(this, ScheduleTopupUpdateActivity.class);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_FORWARD_RESULT moves this screen's pending result to the update screen, so
        // when that screen finishes, the list screen's onActivityResult still runs for request
        // 123. This screen finishes at once, so back navigation skips it.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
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
        finish();
    }

    @Override
    public void onNegativeClick() {
        finish();
    }


}
