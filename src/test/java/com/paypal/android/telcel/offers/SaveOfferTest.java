/*
 * Saves an offer from the offers page and checks, on the stub backend, that the offer program is
 * stored for the signed-in account.
 */
package com.paypal.android.telcel.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.HomeMenu;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

@RunWith(RobolectricTestRunner.class)
public class SaveOfferTest {

    /**
     * Kept after start so the test can ask the backend what it stored.
     */
    private static BackendReplacement backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendReplacement.start();
    }

    private static Activity offersPage(AppHost host) {
        Activity home = SignedIn.toHome(host);
        return HomeMenu.choose(host, home.getString(R.string.PPHome_offers));
    }

    @Test
    public void savingAnOfferStoresItForTheSignedInUser() {
        AppHost host = new AppHost(false);
        Activity offers = offersPage(host);
        // Saving leaves the user where she was: the tap returns the same offers activity.
        assertEquals(offers, host.tap("Guardar oferta"));
        // The check reads the backend directly, so it fails if the save only changes the screen.
        assertTrue(backend.savedOfferPrograms("ana.lopez@example.com").contains("OP-2040"));
    }
}
