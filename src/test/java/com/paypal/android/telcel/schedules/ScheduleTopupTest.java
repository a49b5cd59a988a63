package com.paypal.android.telcel.schedules;

import static org.junit.Assert.assertEquals;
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
import com.paypal.android.telcel.topUp.activities.StatusActivity;
import com.paypal.android.telcel.topup.TopupTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubs.server.BackendReplacement;

/**
 * Jobs 10 and 11: a monthly top-up scheduled on the plan screen (frequency and date pickers, POST
 * topup-schedules), then listed on the schedules screen and paused there (GET / PATCH topup-schedules).
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTopupTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    @Test
    public void aMonthlyScheduleIsCreatedListedAndPaused() {
        AppHost host = new AppHost(false);
        TopupTest.plansFor(host, "5587654321");
        host.tap("topupAmount1");
        host.tap("topup_choose_repeat_topup_switch");
        AlertDialog frequency = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) frequency.findViewById(R.id.rdo_fragment_topup_frequency_dialog_month)).performClick();
        frequency.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 3);
        date.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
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
