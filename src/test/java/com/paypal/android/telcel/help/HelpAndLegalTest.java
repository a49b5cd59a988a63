/*
 * Tests the help and legal screen, reached from home through the drawer's more entry. Its rows
 * open fixed pages in WebViewActivity, and its tutorial entry returns to help once the tutorial is
 * done. For a user born in 2011 who signs up through the app, the FAQ row is shown but the user
 * agreement, privacy policy and legal notice rows are not. helpAndLegal signs in, checks that the
 * drawer lands on MoreActivity and taps the help row. Each host.tap call returns the activity the
 * app ends on, and the tests compare those instances.
 */
package com.paypal.android.telcel.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.DrawerMenu;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.common.app.WebViewActivity;
import com.paypal.android.telcel.home.activity.MoreActivity;
import com.paypal.android.telcel.legalAgreement.activity.HelpAndLegalActivity;
import com.paypal.android.telcel.tutorial.TutorialActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

@RunWith(RobolectricTestRunner.class)
public class HelpAndLegalTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    private static Activity helpAndLegal(AppHost host) {
        Activity home = SignedIn.toHome(host);
        // The check inside the helper makes every test fail here, early, if the more entry does
        // not open MoreActivity.
        assertEquals(MoreActivity.class, DrawerMenu.choose(host, home.getString(R.string.Navigation_more)).getClass());
        return host.tap("more_help_legal");
    }

    @Test
    public void moreMenuLeadsToHelpAndItsPagesOpenInTheWebView() {
        AppHost host = new AppHost(false);
        Activity help = helpAndLegal(host);
        assertEquals(HelpAndLegalActivity.class, help.getClass());

        Activity page = host.tap("HelpAndLegal_FAQ");
        assertEquals(WebViewActivity.class, page.getClass());
        WebView web = page.findViewById(R.id.LegalWebView);
        assertEquals("https://www.payments.example/mx/webapps/mpp/topup-carrier-faqs", shadowOf(web).getLastLoadedUrl());

        // Back returns the same help instance, so the privacy tap below is made on it.
        assertEquals(help, host.back());
        page = host.tap("HelpAndLegal_privacyPolicy");
        assertEquals("https://www.payments.example/mx/webapps/mpp/ua/privacy-full?locale.x=es_MX",
                shadowOf((WebView) page.findViewById(R.id.LegalWebView)).getLastLoadedUrl());
    }

    @Test
    public void tutorialStartedFromHelpReturnsThereWhenDone() {
        AppHost host = new AppHost(false);
        Activity help = helpAndLegal(host);
        Activity tutorial = host.tap("HelpAndLegal_launchTutorial");
        assertEquals(TutorialActivity.class, tutorial.getClass());
        // One next tap, then the sign-in label ends the tutorial; because it was started from
        // help, the app returns to that same help activity.
        host.tap(tutorial.getString(R.string.lbl_siguiente));
        assertEquals(help, host.tap(tutorial.getString(R.string.lbl_iniciar_sesion)));
    }

    /** A minor signed up through the app finds none of the adult legal pages (legal notice included) in help. */
    @Test
    public void aMinorIsShownNoneOfTheAdultLegalPages() throws Exception {
        AppHost host = new AppHost(false);
        // A fresh host starts on the tutorial, and the account is created from there.
        Activity tutorial = host.launch();
        host.tap(tutorial.getString(R.string.lbl_siguiente));
        host.tap(tutorial.getString(R.string.lbl_crear_cuenta));
        // The date of birth in this form data makes the new user a minor, which is what decides
        // the hidden rows below.
        SignedIn.page(host).createAccount("{\"legalName.firstName\":\"Nina\",\"legalName.lastName\":\"Perez\","
                + "\"credentials.email\":\"nina.perez@example.com\",\"credentials.password\":\"Clave-9876\","
                + "\"dateOfBirth\":\"2011-03-01\",\"primaryPhone\":\"5533334444\",\"nationality\":\"MX\"}");
        host.settle();
        // Enters the code the backend holds for this phone number to finish the sign-up.
        SignedIn.enterCode(host, SignedIn.code("5533334444"));
        Activity home = host.tap("onboarding_success_home_button");
        DrawerMenu.choose(host, home.getString(R.string.Navigation_more));
        Activity help = host.tap("more_help_legal");
        assertEquals(HelpAndLegalActivity.class, help.getClass());
        // isShown is also false when any ancestor is hidden, so these checks cover a hidden
        // enclosing group as well as a hidden row.
        assertTrue(help.findViewById(R.id.HelpAndLegal_FAQ).isShown());
        assertFalse(help.findViewById(R.id.HelpAndLegal_userAgreement).isShown());
        assertFalse(help.findViewById(R.id.HelpAndLegal_privacyPolicy).isShown());
        assertFalse("legal notice shown to a minor", help.findViewById(R.id.HelpAndLegal_legalNotice).isShown());
    }
}
