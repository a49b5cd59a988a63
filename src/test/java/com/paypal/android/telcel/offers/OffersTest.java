/*
 * Signs in, opens the offers page from the home menu, and checks two things: how many rows the
 * page lists and which screen its action button opens.
 */
package com.paypal.android.telcel.offers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.HomeMenu;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.offers.activities.OffersActivity;
import com.paypal.android.telcel.topUp.activities.TopupActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    /**
     * HomeMenu.choose returns the screen the menu item leads to, which the test then expects to be
     * OffersActivity.
     */
    private static Activity offersPage(AppHost host) {
        Activity home = SignedIn.toHome(host);
        return HomeMenu.choose(host, home.getString(R.string.PPHome_offers));
    }

    @Test
    public void offersPageListsTheOfferUnitsAndTheirActionOpensItsScreen() {
        AppHost host = new AppHost(false);
        Activity offers = offersPage(host);
        assertEquals(OffersActivity.class, offers.getClass());
        RecyclerView list = offers.findViewById(R.id.rcy_activity_offers_main);
        // the two offer-widget units of the answer, each one row; the carousel unit is no row
        assertEquals(2, list.getAdapter().getItemCount());

        // The tap is found by its visible text, and the screen returned must be the top-up screen.
        assertEquals(TopupActivity.class, host.tap("Recargar").getClass());
    }
}
