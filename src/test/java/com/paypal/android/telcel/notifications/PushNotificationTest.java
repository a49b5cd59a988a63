/*
 * Feeds push messages to the app the way the platform does and checks the notification each one
 * posts: its text and the screen its tap opens. deliver finds the service this package declares
 * for the c2dm RECEIVE action, builds it under Robolectric and starts it with the message as
 * extras. posted then reads the notification back from the shadow NotificationManager under the id
 * the test expects. message turns alternating key and value strings into the Bundle.
 */
package com.paypal.android.telcel.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.paypal.android.telcel.home.activity.MainActivity;
import com.paypal.android.telcel.requestTopup.activities.RequestTopUpActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendReplacement;

/** Push messages: the service the manifest names for them posts one notification per message. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    /** Hands a push message to the app as the phone does: to the service that takes c2dm RECEIVE. */
    @SuppressWarnings("unchecked")
    static void deliver(Bundle message) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to this app's own services, so a service of another package
        // declaring the same action is never picked.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        // resolveService returns null when no service of the package matches the action, and the
        // next use of info then throws a NullPointerException.
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        // The extras are added after the lookup; they play no part in which service matches.
        intent.putExtras(message);
        // The class is loaded by the name the manifest gives, so the test runs whatever service
        // the app declares; the cast cannot be checked at compile time, hence the suppression.
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        // The test reads the notification straight after this returns, so the message must be
        // handled within create and startCommand (flags 0, start id 1).
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /**
     * Arguments alternate key then value: message("ST", "ACCEPT", "TID", "31") gives ST=ACCEPT and
     * TID=31. An odd count throws ArrayIndexOutOfBoundsException at the last key.
     */
    private static Bundle message(String... pairs) {
        Bundle b = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            b.putString(pairs[i], pairs[i + 1]);
        }
        return b;
    }

    /**
     * Returns null when nothing was posted under this id.
     */
    private static Notification posted(int id) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Application.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    /**
     * The id field of each message becomes the notification id (TID 31, RID 32). The tab extra
     * picks the request screen's tab: 0 for an accepted request, 1 for a reminder. The default of
     * -1 makes a missing extra fail the check.
     */
    @Test
    public void eachMessageKindShowsItsTextAndOpensItsScreen() throws Exception {
        deliver(message("ST", "ACCEPT", "SFN", "Luis", "TID", "31"));
        Notification accepted = posted(31);
        assertTrue(String.valueOf(shadowOf(accepted).getContentText()).contains("Luis"));
        Intent opens = shadowOf(accepted.contentIntent).getSavedIntent();
        assertEquals(RequestTopUpActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(0, opens.getIntExtra("INTENT_DATA_REQUEST_TOPUP_TAB_NO", -1));

        deliver(message("ST", "REMIND", "RFN", "Ana", "RID", "32"));
        Intent reminded = shadowOf(posted(32).contentIntent).getSavedIntent();
        assertEquals(1, reminded.getIntExtra("INTENT_DATA_REQUEST_TOPUP_TAB_NO", -1));

        // a promotion with a malformed id is still shown, under id 0, with its own text
        deliver(message("ST", "PROMOTION_TOPUP", "MPM", "Recarga 100 y recibe 10", "MID", "x7"));
        Notification promotion = posted(0);
        assertEquals("Recarga 100 y recibe 10", String.valueOf(shadowOf(promotion).getContentText()));
        assertEquals(MainActivity.class.getName(),
                shadowOf(promotion.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Both intents are read only after the second message is posted, so the first check proves
     * that posting 42 did not change the tab that 41 opens.
     */
    @Test
    public void anEarlierNotificationStillOpensItsOwnTabAfterALaterOne() throws Exception {
        deliver(message("ST", "ACCEPT", "SFN", "Luis", "TID", "41"));
        deliver(message("ST", "REMIND", "RFN", "Ana", "RID", "42"));
        Intent accepted = shadowOf(posted(41).contentIntent).getSavedIntent();
        assertEquals(0, accepted.getIntExtra("INTENT_DATA_REQUEST_TOPUP_TAB_NO", -1));
        Intent reminded = shadowOf(posted(42).contentIntent).getSavedIntent();
        assertEquals(1, reminded.getIntExtra("INTENT_DATA_REQUEST_TOPUP_TAB_NO", -1));
    }
}
