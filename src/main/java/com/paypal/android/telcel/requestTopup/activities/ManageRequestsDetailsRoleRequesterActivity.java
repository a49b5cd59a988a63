/*
 * Shows one top-up request from the requester's side and lets the user either send a reminder or
 * cancel it. Each button builds a one-element patch array that replaces the request's status with
 * REMIND or CANCELLED. It hands the array to the presenter and disables both buttons until the
 * result comes back. The presenter answers through guiShowTopupRequestPatchSuccess or
 * guiShowTopupRequestPatchFail, and the reminderRequested flag, set by whichever button was
 * pressed last, decides whether success shows a dialog or a snackbar. The presenter field is
 * filled only inside getPresenter, so the click handlers depend on that method having run first.
 */
package com.paypal.android.telcel.requestTopup.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.AbstractBaseActivity;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestStatusVO;
import com.paypal.android.telcel.requestTopup.presentation.IManageRequestsDetailsRoleRequesterView;
import com.paypal.android.telcel.requestTopup.presentation.ManageRequestDetailsRoleRequesterPresenter;

public class ManageRequestsDetailsRoleRequesterActivity extends AbstractBaseActivity implements IManageRequestsDetailsRoleRequesterView {

    /**
     * Tells a reminder success apart from a cancel success. The remind button sets it; cancel
     * clears it.
     */
    private boolean reminderRequested = false;
    /**
     * Created lazily in getPresenter; the click handlers read this field directly rather than
     * calling that method.
     */
    private IManageRequestsDetailsRoleRequesterPresenter presenter;

    /**
     * Tracks the page view, then sets the layout before any findViewById call, because the views
     * looked up below exist only after inflation.
     */
    private void initViews() {
        UsageTracker.getUsageTracker().trackWithKey("managerequestrequesterfragment:mainpage", new UsageData());
        setContentView(R.layout.activity_manage_requests_details_requester);

        TextView contactPhoneNUm = findViewById(R.id.manage_req_requester_topup_choose_payee_number);
        contactPhoneNUm.setVisibility(View.VISIBLE);

        useToolbar(getResources().getString(R.string.RequestTopupContactSelection_manageRequestsTab));
        final Button cancel = findViewById(R.id.managereq_requester_cancel_request);
        final Button remind = findViewById(R.id.managereq_requester_remind);

        remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("managerequestrequesterfragment:mainpage:remindbutton", new UsageData());
                // Both buttons are disabled so a second tap cannot send another patch while one is
                // pending; only guiShowTopupRequestPatchFail enables them again.
                cancel.setEnabled(false);
                remind.setEnabled(false);
                reminderRequested = true;
                // The patch body is an array, but here it holds only this single status
                // replacement.
                TopupRequestStatusVO topupRequestStatusVO = new TopupRequestStatusVO("replace", "status", "REMIND", "INITIATED");
                TopupRequestStatusVO[] topupPathBody = {topupRequestStatusVO};
                presenter.presentPatchTopupRequest(topupPathBody);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("managerequestrequesterfragment:mainpage:cancelbutton", new UsageData());
                TopupRequestStatusVO topupRequestStatusVO = new TopupRequestStatusVO("replace", "status", "CANCELLED", "INITIATED");
                TopupRequestStatusVO[] topupPathBody = {topupRequestStatusVO};
                cancel.setEnabled(false);
                remind.setEnabled(false);
                // Cleared so that a cancel pressed after an earlier reminder attempt failed shows
                // the cancel snackbar rather than the reminder dialog.
                reminderRequested = false;
                presenter.presentPatchTopupRequest(topupPathBody);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }


    @Override
    public void guiShowTopupRequestPatchSuccess(String msisdn) {
        // Each button press sets the flag before sending its patch, so it always matches the most
        // recent request.
        if (reminderRequested) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The message string takes the msisdn passed back by the presenter as its format
            // argument.
            builder.setMessage(getResources().getString(R.string.ManageRequestReminderDialog_message, msisdn))
                    .setCancelable(false)
                    .setTitle(getResources().getString(R.string.ManageRequestReminderDialog_reminderSent))
                    .setPositiveButton(getResources().getString(R.string.ManageRequestReminderDialog_okButton),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    UsageTracker.getUsageTracker().trackWithKey("managerequestrequesterfragment:mainpage:alertok", new UsageData());
                                    // OK returns to the top-up request screen with the "text"
                                    // extra set to "1"; FLAG_ACTIVITY_CLEAR_TOP finishes any
                                    // activities above that screen if it is already in the task.
                                    Intent intent = new Intent(ManageRequestsDetailsRoleRequesterActivity.this, RequestTopUpActivity.class);
                                    intent.putExtra("text", "1");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            String requestCancelSnackBarMsg = getResources().getString(R.string.ManageRequestDetailsSnackBar_requestCancelled);
            // The cancel outcome stays on this screen, and both buttons remain disabled.
            Snackbar.make(findViewById(android.R.id.content), requestCancelSnackBarMsg, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void guiShowTopupRequestPatchFail() {
        Log.e(this.getClass().getSimpleName(), "patchTopupRequestEvent error");

        // Enable buttons again so the user can retry
        Button cancel = findViewById(R.id.managereq_requester_cancel_request);
        // The buttons are looked up again because they are not kept in fields.
        Button remind = findViewById(R.id.managereq_requester_remind);
        cancel.setEnabled(true);
        remind.setEnabled(true);

        showGenericPartnerError();
    }

    @Override
    public String guiGetReqId() {
        // The launching intent must carry extras; with none, getExtras returns null and this call
        // throws.
        return getIntent().getExtras().getString("ID_MANAGEREQ_FLOW");
    }

    @Override
    public void guiSetDetails(String name, String contact, String messageSent, String reminderTimestamp) {
        ((TextView) findViewById(R.id.manage_req_requester_topup_choose_payee_name)).setText(name);
        ((TextView) findViewById(R.id.manage_req_requester_topup_choose_payee_number)).setText(contact);

        ((TextView) findViewById(R.id.manageRequestRequesterDetails_messageSent)).setText(messageSent);

        // The reminder timestamp is optional; when it is null, the view keeps the text it already
        // has.
        if (reminderTimestamp != null) {
            ((TextView) findViewById(R.id.manageRequestRequesterDetails_reminderTimeStamp)).setText(reminderTimestamp);
        }
    }

    @Override
    protected IManageRequestsDetailsRoleRequesterPresenter getPresenter() {
        // Built once per activity instance and reused on later calls.
        if (presenter == null) {
            presenter = ManageRequestDetailsRoleRequesterPresenter.getInstance(this);
        }
        return presenter;
    }
}
