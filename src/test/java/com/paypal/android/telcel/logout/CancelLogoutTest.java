/*
 * Checks that answering the log-out confirmation with the negative button leaves the app on the
 * same home activity with a user access token still held; it reuses LogoutTest.logOut for the
 * drawer and dialog steps.
 */
package com.paypal.android.telcel.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.DialogInterface;

import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

@RunWith(RobolectricTestRunner.class)
public class CancelLogoutTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    @Test
    public void cancelledLogoutStaysOnHomeSignedIn() {
        AppHost host = new AppHost(false);
        Activity home = SignedIn.toHome(host);

        // logOut returns what host.settle() ends on, and that must be the very same home instance.
        assertEquals(home, LogoutTest.logOut(host, home, DialogInterface.BUTTON_NEGATIVE));
        assertNotNull(AccountState.getInstance().getUserAccessToken());
    }
}
