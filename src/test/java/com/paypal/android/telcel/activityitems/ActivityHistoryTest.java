/*
 * Tests of the activity screens against the stubbed backend, which is kept in a static field. Each
 * test uses it to post a top-up from a second session on the same account after reaching home,
 * then opens the activity screen. The first test answers the contacts permission request and
 * checks the newest top-up's id, amount and status. The second reads the payment list and checks
 * the carrier payment's type and funding amount. Both use row to lay out a RecyclerView before
 * reading a row, and text to read a TextView.
 */
package com.paypal.android.telcel.activityitems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.HomeMenu;
import com.paypal.android.telcel.OtherPhone;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.activityitems.activity.ActivityItemsDetailsActivity;
import com.paypal.android.telcel.activityitems.activity.ActivityItemsSummaryActivity;
import com.paypal.android.telcel.activityitems.activity.TopupDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import stubs.server.BackendReplacement;

/** The top-ups the user paid, listed newest first, each opening its details. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHistoryTest {

    /**
     * Set once in startBackend and passed to OtherPhone.signedIn by each test.
     */
    private static BackendReplacement backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendReplacement.start();
    }

    @Test
    public void aPaidTopupIsListedFirstAndOpensItsDetails() throws Exception {
        AppHost host = new AppHost(false);
        Activity home = SignedIn.toHome(host);
        // paid from the user's other device after she signed in here: the newest of her top-ups
        String id = OtherPhone.signedIn(backend, SignedIn.EMAIL, SignedIn.PASSWORD).topUp(OtherPhone.LUIS_PHONE, "TEL-200");

        Activity activity = HomeMenu.choose(host, home.getString(R.string.PPHome_activity));
        assertEquals(ActivityItemsSummaryActivity.class, activity.getClass());
        // the top-up tab lists after the user lets the app read the contacts (to name the phones)
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // The grant is made on the application too, so permission checks made later agree with the
        // result passed in below.
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // The recorded request is not answered on its own, so the granted result is delivered
        // here.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        host.settle();
        // This is the top-up tab's list; the second test reads activitiyitemsrecyclerview, the
        // payments list.
        RecyclerView list = activity.findViewById(R.id.topupactivitiyitems_recyclerview);
        row(list, 0).performClick();
        Activity details = host.settle();
        assertEquals(TopupDetailsActivity.class, details.getClass());
        assertEquals(id, text(details, R.id.ActivityDetails_trans_id_value));
        // The TEL-200 top-up shows as $200.00.
        assertEquals("$200.00", text(details, R.id.ActivityDetails_amount_value));
        assertEquals(details.getString(R.string.Activity_completed), text(details, R.id.ActivityDetails_status_value));
    }

    @Test
    public void aPaidTopupIsAPayPalPaymentWithItsFunding() throws Exception {
        AppHost host = new AppHost(false);
        Activity home = SignedIn.toHome(host);
        OtherPhone.signedIn(backend, SignedIn.EMAIL, SignedIn.PASSWORD).topUp(OtherPhone.LUIS_PHONE, "TEL-100");

        Activity activity = HomeMenu.choose(host, home.getString(R.string.PPHome_activity));
        RecyclerView list = activity.findViewById(R.id.activitiyitemsrecyclerview);
        // newest first: the payment to the carrier for this top-up
        assertEquals("Telcel", ((TextView) row(list, 0).findViewById(R.id.recent_topups_contact_name)).getText().toString());
        row(list, 0).performClick();
        Activity details = host.settle();
        assertEquals(ActivityItemsDetailsActivity.class, details.getClass());
        assertEquals(details.getString(R.string.PPActivityType_Debit), text(details, R.id.activity_details_transaction_type_result));
        // The funding amount matches the TEL-100 top-up, $100.00.
        assertEquals("$100.00", text(details, R.id.activity_details_fundingsource_amount1));
    }

    /** The row at this position, once the list has been laid out on the screen. */
    private static View row(RecyclerView list, int position) {
        // Fails with the row count in the message when the adapter is missing or holds too few
        // rows, instead of a null pointer further down.
        assertTrue("rows: " + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()),
                list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // No window lays views out here, so measuring and laying out at a fixed 1080x1920 makes
        // the list bind its holders. Otherwise findViewHolderForAdapterPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only rows that fit in the laid-out 1920 pixels have a holder; later positions give null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
