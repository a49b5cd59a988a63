package com.paypal.android.telcel.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.cards.AddCardTest;
import com.paypal.android.telcel.onboarding.activity.BillingAgreementActivity;
import com.paypal.android.telcel.onboarding.activity.OnboardingSuccessActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendReplacement;
import ui.AddCardActivity;

/**
 * Sign up from the tutorial's "create account". The sign-up page's script calls the app's JS bridge; no
 * script runs here, so the test calls the bridge as the page does when the user submits the form and the code.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    /** The screens the app opens from now on, in order. */
    private static List<Activity> opened() {
        final List<Activity> opened = new ArrayList<>();
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { opened.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        return opened;
    }

    private static <T extends Activity> T find(List<Activity> opened, Class<T> type) {
        for (Activity a : opened) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        return null;
    }

    /** From a fresh start through the tutorial to the sign-up page (OnboardingActivity, flow 1). */
    private static Activity toSignUpPage(AppHost host) {
        Activity tutorial = host.launch();
        host.tap(tutorial.getString(R.string.lbl_siguiente));
        return host.tap(tutorial.getString(R.string.lbl_crear_cuenta));
    }

    /** What the sign-up page sends through the bridge when the user submits the form. */
    private static Activity createAccount(AppHost host, String email, String birth, String phone) throws Exception {
        SignedIn.page(host).createAccount("{\"legalName.firstName\":\"Luis\",\"legalName.lastName\":\"Perez\","
                + "\"credentials.email\":\"" + email + "\",\"credentials.password\":\"Clave-9876\","
                + "\"dateOfBirth\":\"" + birth + "\",\"primaryPhone\":\"" + phone + "\",\"nationality\":\"MX\","
                + "\"marketingCommunicationsOptin\":\"false\"}");
        return host.settle();
    }

    /** An adult: the account (foundation onboarding), the phone code, a card, then the success screen. */
    @Test
    public void anAdultSignsUpConfirmsThePhoneAddsACardAndReachesTheSuccessScreen() throws Exception {
        AppHost host = new AppHost(false);
        List<Activity> opened = opened();
        toSignUpPage(host);
        createAccount(host, "luis.perez@example.com", "1990-05-17", "5511112222");
        Activity form = SignedIn.enterCode(host, SignedIn.code("5511112222"));
        assertEquals(AddCardActivity.class, form.getClass());
        assertTrue(form.getIntent().getBooleanExtra("is-onboarding-flow", false));

        AddCardTest.addCard(host);
        // the agreement's approval page (no page runs here) sends its web view to the success URL it was handed
        WebView web = host.current().findViewById(R.id.webView2);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getQueryParameter("return_url") + "?ba_token=" + page.getQueryParameter("ba_token"));
        host.settle();
        assertNotNull(find(opened, OnboardingSuccessActivity.class));
    }

    /** Between the minimum age and 18: the top-up user and its code, then the success screen with no card nor agreement. */
    @Test
    public void aMinorSignsUpWithThePhoneCodeAndNeedsNoCard() throws Exception {
        AppHost host = new AppHost(false);
        List<Activity> opened = opened();
        toSignUpPage(host);
        createAccount(host, "nina.perez@example.com", "2011-03-01", "5533334444");
        SignedIn.enterCode(host, SignedIn.code("5533334444"));
        OnboardingSuccessActivity success = find(opened, OnboardingSuccessActivity.class);
        assertNotNull(success);
        assertEquals("signup", success.getIntent().getData().getQueryParameter("anim_data"));
        assertNull(find(opened, AddCardActivity.class));
        assertNull(find(opened, BillingAgreementActivity.class));
        assertEquals(success, host.current());
        assertNotNull(success.findViewById(R.id.onboarding_success_home_button));
    }

    /** Under the minimum age: no account and no code; the sign-up ends on the "under 14" link. */
    @Test
    public void aChildUnderTheMinimumAgeGetsNoAccount() throws Exception {
        AppHost host = new AppHost(false);
        List<Activity> opened = opened();
        Activity signUp = toSignUpPage(host);
        createAccount(host, "beto.perez@example.com", "2016-03-01", "5555556666");
        assertTrue(signUp.isFinishing());
        assertNull(SignedIn.code("5555556666"));
        OnboardingSuccessActivity next = find(opened, OnboardingSuccessActivity.class);
        assertEquals("under14", next.getIntent().getData().getQueryParameter("anim_data"));
    }

    /** A birth date the app cannot read (day first): no account and no code, as no age could be checked. */
    @Test
    public void aBirthDateThatDoesNotParseGetsNoAccount() throws Exception {
        AppHost host = new AppHost(false);
        Activity signUp = toSignUpPage(host);
        createAccount(host, "rosa.perez@example.com", "01/03/2011", "5577778888");
        assertNull(SignedIn.code("5577778888"));
        assertEquals(signUp, host.current());
    }
}
