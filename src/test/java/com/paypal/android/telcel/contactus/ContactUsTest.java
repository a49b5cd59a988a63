/*
 * Tests of the contact-us screen, reached from the drawer's "more" entry. sentBy clears the
 * application's queue of started intents, clicks a row and peeks at what the click queued, so each
 * test sees the intent a row sends. One test checks that the email row sends a chooser wrapping a
 * mailto SENDTO to the support address with the chosen subject. The other checks that calling
 * first asks for CALL_PHONE and, once that is granted, sends ACTION_CALL with the support number.
 */
package com.paypal.android.telcel.contactus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.DrawerMenu;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.contactUs.activity.ContactUsActivity;
import com.paypal.android.telcel.contactUs.activity.ContactUsEmailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendReplacement;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    private static Activity contactUs(AppHost host) {
        Activity home = SignedIn.toHome(host);
        DrawerMenu.choose(host, home.getString(R.string.Navigation_more));
        return host.tap("more_contactUs");
    }

    /** Taps a row and returns the intent it sends out of the app (before the host takes it). */
    private static Intent sentBy(AppHost host, int row) {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes one queued intent per call, so the empty loop drains the
        // queue until it returns null. Then only the click's intent can be peeked.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the host has handled these already
        }
        host.current().findViewById(row).performClick();
        // Peek leaves the intent queued for host.settle to take.
        Intent sent = shadowOf(app).peekNextStartedActivity();
        host.settle();
        return sent;
    }

    @Test
    public void emailChoiceWritesToSupportWithTheChosenSubject() {
        AppHost host = new AppHost(false);
        Activity contact = contactUs(host);
        assertEquals(ContactUsActivity.class, contact.getClass());
        assertEquals("support@contact.example", ((TextView) contact.findViewById(R.id.ContactUs_PaypalEmail_email)).getText().toString());

        assertEquals(ContactUsEmailActivity.class, host.tap("ContactUs_PaypalEmail").getClass());
        Intent chooser = sentBy(host, R.id.contactUs_emailOffers);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual email intent as its EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("support@contact.example", email.getData().getSchemeSpecificPart());
        assertEquals(contact.getString(R.string.ContactUs_offers), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void callingSupportNeedsThePhonePermission() {
        AppHost host = new AppHost(false);
        Activity contact = contactUs(host);

        // no call yet: the phone asks the user for the permission
        assertNotEquals(Intent.ACTION_CALL, sentBy(host, R.id.ContactUs_PaypalPhoneNum).getAction());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(contact).getLastRequestedPermission().requestedPermissions);

        // Once the permission is granted on the application, the same row sends ACTION_CALL to the
        // support number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = sentBy(host, R.id.ContactUs_PaypalPhoneNum);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01800 5550100", call.getDataString());
    }
}
