/*
 * Checks log-out from the drawer. logOut picks the drawer entry, finds the confirmation dialog
 * fragment, clicks the given button and returns the activity the host settles on. It is public
 * static so CancelLogoutTest can run the same steps with the negative button. The confirmed case
 * checks that home is finishing and that the access token has been cleared.
 */
package com.paypal.android.telcel.logout;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.DrawerMenu;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.common.fragment.LogoutDialogBoxFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    /** Chooses the drawer's log-out entry and answers the confirmation with the given button. */
    public static Activity logOut(AppHost host, Activity home, int button) {
        DrawerMenu.choose(host, home.getString(R.string.Navigation_logout));
        // The fragment is looked up by the tag it is shown under; if the lookup finds nothing, the
        // assertion below fails before the dialog is used.
        LogoutDialogBoxFragment confirm = (LogoutDialogBoxFragment) ((FragmentActivity) home)
                .getSupportFragmentManager().findFragmentByTag("otpCreateFailure");
        assertNotNull(confirm);
        ((AlertDialog) confirm.getDialog()).getButton(button).performClick();
        return host.settle();
    }

    @Test
    public void confirmedLogoutEndsTheSessionAndClosesTheApp() {
        AppHost host = new AppHost(false);
        Activity home = SignedIn.toHome(host);
        // The token is present before log-out, so the null afterwards shows that log-out cleared
        // it.
        assertNotNull(AccountState.getInstance().getUserAccessToken());

        logOut(host, home, DialogInterface.BUTTON_POSITIVE);
        // the app closes (finishAffinity from home) once the server has ended the session
        assertTrue(home.isFinishing());
        assertNull(AccountState.getInstance().getUserAccessToken());
    }
}
