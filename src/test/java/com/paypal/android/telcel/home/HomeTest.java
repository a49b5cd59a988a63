/*
 * Tests the home screen. It must show the signed-in user's name, a menu of five fixed items plus
 * one item per store category on the server, and a drawer home entry that returns to the same home
 * instance. It also checks a request badge whose number equals the open requests the backend holds
 * for the user. badgeOf reads a menu item's badge by the item's label. The request test adds and
 * counts requests through second clients before the app is launched, so the app and the count read
 * the same data.
 */
package com.paypal.android.telcel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.DrawerMenu;
import com.paypal.android.telcel.HomeMenu;
import com.paypal.android.telcel.OtherPhone;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.home.activity.MainActivity;
import com.paypal.android.telcel.requestTopup.activities.RequestTopUpActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Used only by the request test, through OtherPhone.
     */
    private static BackendReplacement backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendReplacement.start();
    }

    /** The badge of the menu item with this label. */
    private static String badgeOf(Activity home, String label) {
        // Checks only the items the RecyclerView has currently created as children; a label not
        // among them raises AssertionError.
        RecyclerView menu = home.findViewById(R.id.gridIcons);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (label.contentEquals(((TextView) item.findViewById(R.id.grid_text)).getText())) {
                TextView badge = item.findViewById(R.id.request_count);
                // A hidden badge reads as the empty string, whatever text it holds.
                return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    @Test
    public void homeShowsTheUserTheMenuAndTheStoreCategories() {
        AppHost host = new AppHost(false);
        Activity home = SignedIn.toHome(host);
        assertEquals("Ana Lopez", ((TextView) home.findViewById(R.id.home_profile_name)).getText().toString());
        RecyclerView menu = home.findViewById(R.id.gridIcons);
        // the adult's five menu items, then one item per store category of the server
        assertEquals(5 + 2, menu.getAdapter().getItemCount());
        // "Inicio" in the drawer, on the home screen and on another screen, comes back to this one home screen
        assertSame(home, DrawerMenu.choose(host, home.getString(R.string.Navigation_home)));
        HomeMenu.choose(host, home.getString(R.string.PPHome_activity));
        assertSame(home, DrawerMenu.choose(host, home.getString(R.string.Navigation_home)));
        // the user goes back from the one home screen (it stops, as between two uses of the phone): no other is behind
        assertFalse(host.back() instanceof MainActivity);
    }

    @Test
    public void theRequestBadgeCountsTheOpenRequestsToTheUserAndOpensThem() throws Exception {
        // Adds a top-up request to the user's phone from another account before counting, so the
        // server holds at least that one request.
        OtherPhone.luis(backend).requestTopupFrom(SignedIn.PHONE, "TEL-100", 100);
        int open = 0;
        for (JsonElement r : OtherPhone.signedIn(backend, SignedIn.EMAIL, SignedIn.PASSWORD).requestsToMe()) {
            String status = r.getAsJsonObject().get("status").getAsString();
            // Counts INITIATED and FAILED as open and any other status as closed; for example,
            // statuses INITIATED, COMPLETED and FAILED give 2, so the badge must read "2".
            open += status.equals("INITIATED") || status.equals("FAILED") ? 1 : 0;
        }
        AppHost host = new AppHost(false);
        Activity home = SignedIn.toHome(host);
        assertEquals(String.valueOf(open), badgeOf(home, home.getString(R.string.PPHome_requestTopup)));
        // Tapping the badge itself opens the requests screen.
        Activity requests = host.tap("request_count");
        assertEquals(RequestTopUpActivity.class, requests.getClass());
        // opened on the manage tab
        assertEquals(1, ((ViewPager) requests.findViewById(R.id.request_container)).getCurrentItem());
    }
}
