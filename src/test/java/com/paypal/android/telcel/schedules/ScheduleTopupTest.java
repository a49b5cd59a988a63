package com.paypal.android.telcel.schedules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.scheduleTopups.activity.ScheduleTopupActivity;
import com.paypal.android.telcel.scheduleTopups.activity.ScheduleTopupChangeActivity;
import com.paypal.android.telcel.scheduleTopups.activity.ScheduleTopupUpdateActivity;
import com.paypal.android.telcel.topUp.activities.StatusActivity;
import com.paypal.android.telcel.topup.TopupTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubs.server.BackendReplacement;

/**
 * A monthly top-up scheduled on the plan screen (frequency and date pickers, POST
 * topup-schedules), then listed on the schedules screen, changed (plan, frequency, date) and paused there
 * (GET / PATCH topup-schedules).
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTopupTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    /** Chooses a frequency in the picker open in front. */
    private static void pickFrequency(AppHost host, int radio) {
        AlertDialog frequency = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(frequency.isShowing());
        ((RadioButton) frequency.findViewById(radio)).performClick();
        frequency.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    /** Chooses the day so many days ahead in the date picker open in front. */
    private static Calendar pickDate(AppHost host, int daysAhead) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(date.isShowing());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        return day;
    }

    @Test
    public void aMonthlyScheduleIsCreatedListedChangedAndPaused() {
        AppHost host = new AppHost(false);
        TopupTest.plansFor(host, "5587654321");
        host.tap("topupAmount1");
        host.tap("topup_choose_repeat_topup_switch");
        pickFrequency(host, R.id.rdo_fragment_topup_frequency_dialog_month);
        pickDate(host, 3);
        // the frequency and date rows show the choices, and a tap on each opens its picker again
        host.tap("topup_choose_repeat_frequency");
        pickFrequency(host, R.id.rdo_fragment_topup_frequency_dialog_month);
        host.tap("topup_choose_repeat_start_date");
        pickDate(host, 3);
        host.tap("topup_choose_topup_final");
        // the status screen, and a second later the app's rating prompt over it: "later" goes back to it
        Activity status = SignedIn.tapInDialog(host, host.current().getString(R.string.lbl_mas_tarde));
        assertEquals(StatusActivity.class, status.getClass());
        assertEquals("true", status.getIntent().getStringExtra("SCHEDULE_ID"));

        Activity list = host.open(new Intent(status, ScheduleTopupActivity.class));
        // the list waits for the answer to its contacts request: the user declines
        ShadowActivity.PermissionsRequest ask = shadowOf(list).getLastRequestedPermission();
        list.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        host.settle();
        RecyclerView rows = list.findViewById(R.id.scheduletopup_recyclerview);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Activity change = host.settle();
        assertEquals(ScheduleTopupChangeActivity.class, change.getClass());

        // a new plan, frequency and date, sent in one PATCH; the list is read again after it
        Activity update = host.tap("schedule_topup_updateButton");
        assertEquals(ScheduleTopupUpdateActivity.class, update.getClass());
        host.tap("topupAmount2");
        String planText = ((TextView) update.findViewById(R.id.contact_name_amount)).getText().toString();
        host.tap("lyt_fragment_scheduled_topup_update_frequency");
        pickFrequency(host, R.id.rdo_fragment_topup_frequency_dialog_week);
        host.tap("lyt_fragment_scheduled_topup_update_start_date");
        Calendar later = pickDate(host, 5);
        host.tap("schedule_topup_confirmButton");
        assertEquals(ScheduleTopupActivity.class, host.current().getClass());
        rows = host.current().findViewById(R.id.scheduletopup_recyclerview);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        change = host.settle();
        assertEquals(planText, ((TextView) change.findViewById(R.id.contact_name_amount)).getText().toString());
        assertEquals(change.getString(R.string.ScheduleTopUps_scheduledEveryWeek),
                ((TextView) change.findViewById(R.id.topup_schedule_update_details_string)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(later.getTime()),
                ((TextView) change.findViewById(R.id.schedule_topup_choose_repeat_start_date_text)).getText().toString());
        host.tap("schedule_topup_stopButton");

        // the list, read again after the PATCH, shows the schedule paused
        assertEquals(ScheduleTopupActivity.class, host.current().getClass());
        rows = host.current().findViewById(R.id.scheduletopup_recyclerview);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        TextView state = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.schedule_topups_status);
        assertEquals(list.getString(R.string.schedule_topup_status_pause), state.getText().toString());
    }
}
