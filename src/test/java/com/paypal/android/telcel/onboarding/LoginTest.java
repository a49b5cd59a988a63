package com.paypal.android.telcel.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.paypal.android.foundation.auth.operations.AuthenticationChallengeManager;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.home.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

/** Job 4: log in from the tutorial through the foundation's credentials screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    private static boolean signedIn() {
        return AuthenticationChallengeManager.getInstance()
                .isAuthenticatedAtTier(AuthenticationTier.UserAccessToken_AuthenticatedState);
    }

    /** E-mail and password, the service agreement, the phone code, the agreement check: home, signed in. */
    @Test
    public void theKnownUserLogsInAndReachesHome() {
        Activity home = SignedIn.toHome(new AppHost(false));
        assertEquals(MainActivity.class, home.getClass());
        assertTrue(signedIn());
    }
}
