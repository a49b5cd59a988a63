package com.paypal.android.telcel.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.paypal.android.foundation.auth.operations.AuthenticationChallengeManager;
import com.paypal.android.foundation.auth.operations.UserPreviewAuthChallenge;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.presentation.activity.AccountCredentialsActivity;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.home.activity.MainActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

/** Log in from the tutorial through the foundation's credentials screen. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the refused log-in first: a session, once made, outlives a test
public class LoginTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    private static boolean signedIn() {
        return AuthenticationChallengeManager.getInstance()
                .isAuthenticatedAtTier(AuthenticationTier.UserAccessToken_AuthenticatedState);
    }

    /** Runs the step while every new connection through the proxy is closed at once (a reset socket). */
    private static void whileConnectionsDrop(Runnable step) throws IOException {
        String proxyPort = System.getProperty("https.proxyPort");
        try (ServerSocket dropping = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread closer = new Thread(() -> {
                while (true) {
                    try {
                        dropping.accept().close();
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            closer.setDaemon(true);
            closer.start();
            System.setProperty("https.proxyPort", String.valueOf(dropping.getLocalPort()));
            step.run();
        } finally {
            System.setProperty("https.proxyPort", proxyPort);
        }
    }

    /**
     * E-mail and password, the service agreement, the phone code, the agreement check: home, signed in. The
     * credentials screens left behind keep no receiver of the biometric start-up event.
     */
    @Test
    public void theKnownUserLogsInAndReachesHome() {
        Activity home = SignedIn.toHome(new AppHost(false));
        assertEquals(MainActivity.class, home.getClass());
        assertTrue(signedIn());
        assertTrue(Events.observersForEvent("EVENT_BiometricInitCompleted").isEmpty());
    }

    /**
     * A wrong password: the server's message shows on the credentials screen, which stays for another try; so
     * does the network's message when the connection drops.
     */
    @Test
    public void aWrongPasswordShowsTheServersMessageOnTheCredentialsScreen() throws IOException {
        AppHost host = new AppHost(false);
        Activity tutorial = host.launch();
        host.tap(tutorial.getString(R.string.lbl_siguiente));
        Activity credentials = host.tap(tutorial.getString(R.string.lbl_iniciar_sesion));
        assertEquals(AccountCredentialsActivity.class, credentials.getClass());

        SignedIn.logIn(host, SignedIn.EMAIL, "Clave-0000");
        assertEquals(credentials, host.current());
        assertEquals("The credentials are not those of a known user",
                ((TextView) credentials.findViewById(R.id.error_label)).getText().toString());
        assertFalse(signedIn());

        // the user corrects the password as the connection drops: no connection, says the same screen
        whileConnectionsDrop(() -> SignedIn.logIn(host, SignedIn.EMAIL, SignedIn.PASSWORD));
        assertEquals(credentials, host.current());
        assertEquals(credentials.getString(R.string.network_unavailable_message),
                ((TextView) credentials.findViewById(R.id.error_label)).getText().toString());
        assertFalse(signedIn());

        // the user tries again on the same screen and goes on
        SignedIn.logIn(host, SignedIn.EMAIL, SignedIn.PASSWORD);
        assertTrue(signedIn());
    }

    /** One receiver for two events: leaving one of them, it still gets the other. */
    @Test
    public void eventsStillReachAReceiverLeftOnlyByAnother() {
        final int[] received = {0};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0]++;
            }
        };
        Object owner = new Object();
        Events.addObserver(owner, "loginTestFirst", receiver);
        Events.addObserver(owner, "loginTestSecond", receiver);
        Events.removeObserver(owner, "loginTestFirst");
        Events.trigger("loginTestFirst");
        Events.trigger("loginTestSecond");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received[0]);
    }

    /** No user-preview key on this phone, so signing the nonce fails: the nonce goes with an empty signature. */
    @Test
    public void userPreviewNonceThatCannotBeSignedGoesWithAnEmptySignature() {
        new AppHost(false).launch();
        Map<String, String> pair = UserPreviewAuthChallenge.createEmptyChallengeObject().generateNonceAndSignature();
        assertFalse(pair.get("nonce").isEmpty());
        assertEquals("", pair.get("signature"));
    }
}
