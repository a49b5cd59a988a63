/*
 * Runs the top-up request flows from both sides against the stub backend. In one, another phone
 * set up through OtherPhone asks the signed-in user for a top-up, which she approves or declines.
 * In the other, a request she sends herself is reminded and then cancelled. openRequest reaches
 * the request screen from home, and openRow opens one request from its manage tab, refuses the
 * contacts permission and returns the details screen. Each test checks both what the app shows and
 * the status the backend records for the request id.
 */
package com.paypal.android.telcel.requestTopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.HomeMenu;
import com.paypal.android.telcel.OtherPhone;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsList;
import com.paypal.android.telcel.requestTopup.activities.ManageRequestsDetailsRoleApproverActivity;
import com.paypal.android.telcel.requestTopup.activities.ManageRequestsDetailsRoleRequesterActivity;
import com.paypal.android.telcel.requestTopup.activities.RequestStatusActivity;
import com.paypal.android.telcel.requestTopup.activities.RequestTopUpActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendReplacement;

/** A request to the signed-in user approved or declined; her own request reminded or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class ManageRequestsTest {

    /**
     * Shared by every test; OtherPhone uses it to create requests and read their status.
     */
    private static BackendReplacement backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendReplacement.start();
    }

    /** Home -> request top-up -> the manage tab's row of this request; returns its details screen. */
    private static Activity openRequest(AppHost host, String id) {
        Activity home = SignedIn.toHome(host);
        return openRow(host, (RequestTopUpActivity) HomeMenu.choose(host, home.getString(R.string.PPHome_requestTopup)), id);
    }

    /**
     * Works from a request screen that is already open. It rebuilds the manage tab's expected rows
     * from getAllRecentList, checks the list holds that many, clicks the row of the given id, then
     * answers the permission prompt.
     */
    private static Activity openRow(AppHost host, RequestTopUpActivity requests, String id) {
        // the rows the manage tab lists: the open ones, in the server's order
        List<String> rows = new ArrayList<>();
        for (TopupRequestsList r : requests.getAllRecentList()) {
            // matches needs the whole status to fit, ignoring case, so INITIATED, Failed or remind
            // count as open. APPROVED, REJECTED or CANCELLED do not, and such a request gets no
            // row.
            if (r.getStatus().matches("(?i)INITIATED|FAILED|REMIND")) {
                rows.add(r.getId());
            }
        }
        RecyclerView list = requests.findViewById(R.id.managereq_recyclerview);
        // Equal counts let the index in rows serve as the adapter position below.
        assertEquals(rows.size(), list.getAdapter().getItemCount());
        // If the id is not among the open rows, indexOf gives -1, findViewHolderForAdapterPosition
        // returns null and the click throws a NullPointerException.
        list.findViewHolderForAdapterPosition(rows.indexOf(id)).itemView.performClick();
        // the details screen asks to read the contacts (to name the other phone); the user says no
        Activity details = host.settle();
        // Only the latest request is read, and the first permission it names must be
        // READ_CONTACTS.
        PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // The activity's own callback gets a denial, as the system would deliver after the user
        // refuses.
        details.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        return host.settle();
    }

    @Test
    public void approvingARequestTopsUpTheRequestersPhone() throws Exception {
        OtherPhone luis = OtherPhone.luis(backend);
        // The amount 50 passed here is what the details screen must show as $50.00.
        String id = luis.requestTopupFrom(SignedIn.PHONE, "TEL-50", 50);
        AppHost host = new AppHost(false);
        Activity details = openRequest(host, id);
        assertEquals(ManageRequestsDetailsRoleApproverActivity.class, details.getClass());
        assertEquals("$50.00", ((TextView) details.findViewById(R.id.manage_req_sender_amount)).getText().toString());

        host.tap("managereq_sender_approve_request");
        // the status screen, and a second later the app's rating prompt over it: "later" goes back to it
        Activity status = SignedIn.tapInDialog(host, host.current().getString(R.string.lbl_mas_tarde));
        assertEquals(RequestStatusActivity.class, status.getClass());
        // Checked on the backend, not on the screen.
        assertEquals("APPROVED", luis.requestStatus(id));
    }

    @Test
    public void decliningARequestRejectsIt() throws Exception {
        OtherPhone luis = OtherPhone.luis(backend);
        String id = luis.requestTopupFrom(SignedIn.PHONE, "TEL-20", 20);
        AppHost host = new AppHost(false);
        Activity details = openRequest(host, id);
        host.tap("managereq_sender_reject");
        // The rejection is confirmed by visible text anywhere in the details window.
        assertTrue(shows(details.getWindow().getDecorView(), details.getString(R.string.RequestTopup_RejectRequestSuccess)));
        assertEquals("REJECTED", luis.requestStatus(id));
    }

    @Test
    public void theRequesterRemindsAndThenCancelsHerRequest() throws Exception {
        // A new adult phone to receive the user's request; its number is typed below.
        OtherPhone pedro = OtherPhone.newAdult(backend, "5530002233", "pedro.diaz@example.com");
        AppHost host = new AppHost(false);
        Activity home = SignedIn.toHome(host);
        HomeMenu.choose(host, home.getString(R.string.PPHome_requestTopup));
        host.type("request_main_screen_namenum", "5530002233");
        host.tap("req_topup_continue_button");
        host.tap("topupAmount1");
        host.tap("reqtopup_choose_topup_final");
        // The id is taken from the backend's first request addressed to that phone, the one just
        // sent.
        String id = pedro.requestsToMe().get(0).getAsJsonObject().get("id").getAsString();
        Activity requests = host.tap("topup_success_topup_another_button");

        // The cast holds only if the success button leads back to the request screen.
        Activity details = openRow(host, (RequestTopUpActivity) requests, id);
        assertEquals(ManageRequestsDetailsRoleRequesterActivity.class, details.getClass());
        // remind: a dialog tells that the reminder went out, and OK leads back to the requests
        host.tap("managereq_requester_remind");
        requests = SignedIn.tapInDialog(host, details.getString(R.string.ManageRequestReminderDialog_okButton));
        // A reminder leaves the status INITIATED, so the request keeps its row and can be opened
        // again below.
        assertEquals("INITIATED", pedro.requestStatus(id));

        details = openRow(host, (RequestTopUpActivity) requests, id);
        host.tap("managereq_requester_cancel_request");
        assertTrue(shows(details.getWindow().getDecorView(), details.getString(R.string.ManageRequestDetailsSnackBar_requestCancelled)));
        assertEquals("CANCELLED", pedro.requestStatus(id));
    }

    /**
     * Depth-first search that is true when some TextView holds exactly this text and isShown,
     * which also needs every ancestor visible. contentEquals compares character content, so styled
     * text matches too.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
