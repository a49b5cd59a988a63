/*
 * Shows the user's scheduled top-ups in a sortable list and lets them pause, resume or edit each
 * one. Once the base activity calls onServiceConnected, the contacts permission is checked or
 * requested, and both paths end in loadScheduleTopups. That method shows a progress dialog,
 * obtains a valid access token and asks mWalletService for the list. Results arrive as event-bus
 * events while the activity is between onStart and onStop: a list event fills or refreshes the
 * adapter, and a patch event triggers a reload. Item taps open the change or update screens for
 * result with request code 123, and a returned RESULT_CODE_ACTIVATE_STOP_RESUME becomes a status
 * patch here.
 */
package com.paypal.android.telcel.scheduleTopups.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.commonFromBase.events.PatchScheduleTopupEvent;
import com.paypal.android.telcel.commonFromBase.events.ScheduleTopupListEvent;
import com.paypal.android.telcel.commonFromBase.valueobject.ScheduleTopupStatusVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupSchedulesList;
import com.paypal.android.telcel.scheduleTopups.adapter.ScheduleTopupAdapter;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import core.CommonHandle;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ScheduleTopupActivity extends BaseActivity implements ScheduleTopupAdapter.ScheduleTopupAdapterListener {
    /**
     * Result code the change screen sets when its stop/resume button is pressed; onActivityResult
     * matches it together with request code 123 to flip the schedule's status.
     */
    public static final int RESULT_CODE_ACTIVATE_STOP_RESUME = 12;
    /**
     * The Schedule adapter.
     */
    private ScheduleTopupAdapter scheduleAdapter;

    /**
     * The Contacts permission granted.
     */
    private boolean contactsPermissionGranted;



    /**
     * Called after a successful status patch so the list shows the new state; it reruns the full
     * load, including a fresh progress dialog.
     */
    private void reloadScheduleTopups() {
        loadScheduleTopups();
    }

    private void initViews() {
        UsageTracker.getUsageTracker().trackWithKey("scheduledtopupactivity:mainpage", new UsageData());
        setContentView(R.layout.activity_schedule_topup);

        useToolbar(getResources().getString(R.string.Settings_scheduledTopups));

        final TextView sortByText = (TextView) findViewById(R.id.scheduletopup_sortbytext);
        // The label starts at descending although no sort has been applied yet; only a choice in
        // the dialog below calls the adapter's sort methods.
        sortByText.setText(R.string.sort_date_descending);
        ImageView sortButton = (ImageView) findViewById(R.id.topup_sort_button);
        // If the layout has no sort button, no listener is set and sorting is simply unavailable.
        if (null != sortButton) {
            sortButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UsageTracker.getUsageTracker().trackWithKey("scheduledtopupactivity:mainpage:sortbutton", new UsageData());
                    // The dialog opens only after the first list has created the adapter and it
                    // holds at least one item, so tapping before loading or on an empty list does
                    // nothing.
                    if (scheduleAdapter != null && scheduleAdapter.getItemCount() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ScheduleTopupActivity.this);

                        builder.setTitle(getString(R.string.ActivitySortByDialog_header));
                        // The order of these two labels defines the which values in the switch
                        // below: 0 is ascending and 1 is descending.
                        final String[] items = new String[]
                                {
                                        getString(R.string.sort_date_ascending),
                                        getString(R.string.sort_date_descending)
                                };
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                switch (which) {
                                    case 0:
                                        UsageTracker.getUsageTracker().trackWithKey("scheduledtopupactivity:mainpage:sortascending", new UsageData());
                                        scheduleAdapter.sortAscendingByDate();
                                        sortByText.setText(R.string.sort_date_ascending);
                                        break;
                                    case 1:
                                        UsageTracker.getUsageTracker().trackWithKey("scheduledtopupactivity:mainpage:sortdecending", new UsageData());
                                        scheduleAdapter.sortDescendingByDate();
                                        sortByText.setText(R.string.sort_date_descending);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        builder.show();

                    }
                }
            });
        }
    }
    /**
     * Loads the scheduled top-up list.
     */
    private void loadScheduleTopups() {
        // The dialog cannot be cancelled and stays up until onEventMainThread receives the list
        // event or the token step fails; the service call itself returns nothing here.
        TransitionProgressDialog.showSimpleProgressDialog(this, "",
                getString(R.string.WaitLoader_OTPVerificationTransition), false);

        doWithValidPayPalAccessToken(new OperationListener() {
            @Override
            public void onSuccess(Object o) {
                // Passes null for the first three arguments, sends the token as a Bearer value
                // with the stored EPN and the domain code, and gets its answer later as a
                // ScheduleTopupListEvent.
                mWalletService.getScheduleTopupList(null, null, null,
                        "Bearer " + AccountState.getInstance().getUserAccessToken().getTokenValue(),
                        SharedPrefsUtils.getEPN(getApplicationContext()),
                        CommonHandle.getCommonProperties().getDomainCode(),
                        getApplicationContext());
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                // On token failure the dialog is removed and the current list is left as it was,
                // with no error shown to the user.
                Log.e(ScheduleTopupActivity.class.getName(), "doWithValidPayPalAccessToken failed");
                TransitionProgressDialog.removeSimpleProgressDialog();
            }
        });
    }


    /**
     * Requests the contacts permission if needed, otherwise loads the list.
     */
    private void requestContactsPermissionOrLoad() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Request code 23 links this request to the matching branch in
                // onRequestPermissionsResult, which starts the load once the user answers.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 23);
            }
        } else {
            // Permission is already held, so the adapter may use contacts and the list loads at
            // once.
            contactsPermissionGranted = true;
            loadScheduleTopups();
        }
    }

    /**
     * Populates the schedule list.
     */
    private void populateScheduleList(List<TopupSchedulesList> topupSchedulesListVOList) {
        // A null list is ignored, which keeps any rows already on screen.
        if (topupSchedulesListVOList != null) {
            // The adapter and RecyclerView are set up once, on the first non-null list; later
            // loads pass the new list to the same adapter, so contactsPermissionGranted is read
            // only when the adapter is first created.
            if (scheduleAdapter == null) {
                scheduleAdapter = new ScheduleTopupAdapter(topupSchedulesListVOList, this,
                        contactsPermissionGranted);
                final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.scheduletopup_recyclerview);
                recyclerView.setAdapter(scheduleAdapter);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            } else {
                scheduleAdapter.updateTopScheduleList(topupSchedulesListVOList);
            }
        }
    }


    /**
     * Runs on the main thread because it updates views; events are received only while the
     * activity is registered between onStart and onStop.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(ScheduleTopupListEvent scheduleTopupListEvent) {
        TransitionProgressDialog.removeSimpleProgressDialog();
        if (!scheduleTopupListEvent.isError()) {
            populateScheduleList(scheduleTopupListEvent.getScheduleTopupVOList());
        } else {
            showGenericError();
        }
    }

    /**
     * Plain onEvent is delivered on the posting thread; on success the reload shows a new dialog
     * and issues a new list request.
     */
    @SuppressWarnings("unused")
    public void onEvent(PatchScheduleTopupEvent patchScheduleTopupEvent) {
        TransitionProgressDialog.removeSimpleProgressDialog();
        if (patchScheduleTopupEvent.isError()) {
            showGenericError();
        } else {
            reloadScheduleTopups();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request 23 the flag becomes true only when exactly one result comes back and it is
        // granted; a denial leaves the flag unchanged. Any other request code is passed to the
        // superclass and clears the flag.
        if (requestCode == 23) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                contactsPermissionGranted = true;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
            contactsPermissionGranted = false;
        }
        // Runs whatever the permission outcome, so the schedules still load after a denial, just
        // without contacts.
        loadScheduleTopups();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Unregistering in onStop means events posted while the activity is stopped are not
        // delivered here; when a child screen returns, onActivityResult triggers the reload.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onServiceConnected() {
        // The first load starts from this callback, not from onCreate.
        requestContactsPermissionOrLoad();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 123 is used for both child screens. The change screen's stop/resume button
        // returns RESULT_CODE_ACTIVATE_STOP_RESUME with the item's bundle, and its SCHEDULE_ID and
        // TOPUP_STATUS drive the patch. Any other result, including pressing back, just reloads
        // the list.
        if (requestCode == 123 && resultCode == RESULT_CODE_ACTIVATE_STOP_RESUME) {
            Bundle bundle = data.getExtras();
            onDialogStopResumeClick(bundle.getString("SCHEDULE_ID"), bundle.getString("TOPUP_STATUS"));
        } else {
            loadScheduleTopups();
        }
    }

    @Override
    public void onClickScheduleItem(Bundle bundle) {
        UsageTracker.getUsageTracker().trackWithKey("scheduledtopupactivity:mainpage:itemclicked", new UsageData());

        Intent intent = new Intent(this, ScheduleTopupChangeActivity.class);
        intent.putExtras(bundle);
        // Request code 123 ensures the list reloads on return, or patches the status if the change
        // screen asks for it.
        startActivityForResult(intent, 123);
    }

    @Override
    public void onDialogStopResumeClick(final String scheduleId, final String topupStatus) {
        UsageTracker.getUsageTracker().trackWithKey("scheduledtopupactivity:mainpage:itemstopclicked", new UsageData());
        // Under-age users cannot change a schedule's status; for them the screen closes instead.
        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            TransitionProgressDialog.showSimpleProgressDialog(this, "",
                    getString(R.string.WaitLoader_OTPVerificationTransition), false);
            doWithValidPayPalAccessToken(new OperationListener() {
                @Override
                public void onSuccess(Object o) {
                    // Builds a one-entry patch that replaces status. PAUSE becomes RUNNING and any
                    // other status becomes PAUSE; for example, RUNNING gives value PAUSE with from
                    // RUNNING. topupStatus must not be null, because equals is called on it.
                    ScheduleTopupStatusVO[] scheduleTopupStatusVO = new ScheduleTopupStatusVO[1];
                    scheduleTopupStatusVO[0] = new ScheduleTopupStatusVO();
                    scheduleTopupStatusVO[0].setOp("replace");
                    scheduleTopupStatusVO[0].setPath("status");
                    if (topupStatus.equals("PAUSE")) {
                        scheduleTopupStatusVO[0].setValue("RUNNING");
                        scheduleTopupStatusVO[0].setFrom(topupStatus);
                    } else {
                        scheduleTopupStatusVO[0].setValue("PAUSE");
                        scheduleTopupStatusVO[0].setFrom(topupStatus);
                    }

                    // The answer arrives as a PatchScheduleTopupEvent, which removes the dialog
                    // and reloads the list on success. Unlike the list request, this call also
                    // sends the stored PEPN.
                    mWalletService.patchScheduleTopup(scheduleId, scheduleTopupStatusVO,
                            "Bearer " + AccountState.getInstance().getUserAccessToken().getTokenValue(),
                            SharedPrefsUtils.getEPN(getApplicationContext()),
                            SharedPrefsUtils.getPEPN(getApplicationContext()),
                            CommonHandle.getCommonProperties().getDomainCode(),
                            getApplicationContext());
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    // A token failure only removes the dialog; the status is not changed and no
                    // message is shown.
                    TransitionProgressDialog.removeSimpleProgressDialog();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onDialogUpdateClick(Bundle bundle) {
        UsageTracker.getUsageTracker().trackWithKey("scheduledtopupactivity:mainpage:itemupdateclicked", new UsageData());
        Intent intent = new Intent(this, ScheduleTopupUpdateActivity.class);
        intent.putExtras(bundle);
        // Uses the same request code as the item tap, so returning from the update screen reloads
        // the list.
        startActivityForResult(intent, 123);
    }
}
