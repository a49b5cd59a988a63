package com.paypal.android.telcel.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.paypal.android.foundation.interapp.presentation.activity.SinglePaymentAriesCheckoutActivity;
import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.cards.AddCardTest;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.onboarding.activity.BillingAgreementActivity;
import com.paypal.android.telcel.topUp.activities.StatusActivity;
import com.paypal.android.telcel.topUp.activities.TopupChoosePlanActivity;
import com.paypal.android.telcel.topup.TopupTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

import ui.AddCardActivity;

/**
 * The billing agreement as the app asks for it again when the wallet API reports it revoked (a top-up
 * answered BA_REVOKED, flow 3002): funding instruments, fetch-token, the approval page, create-ba. The page (a
 * WebView, which does not run here) is played by sending the web view to the return or cancel URL the page was
 * given, through the app's own WebViewClient.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingAgreementTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    /** On the plan screen, asks for the chosen top-up and runs to the approval page; returns the agreement screen. */
    private static Activity toApprovalPage(AppHost host) {
        final Activity[] agreement = new Activity[1];
        host.current().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                if (a instanceof BillingAgreementActivity) {
                    agreement[0] = a;
                }
            }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        host.tap("topup_choose_topup_final");
        if (host.current() instanceof AddCardActivity) {
            // no funding instrument yet (the backend's state is shared by the tests of this run): link a card
            AddCardTest.addCard(host);
        }
        assertEquals(SinglePaymentAriesCheckoutActivity.class, host.current().getClass());
        return agreement[0];
    }

    /** What the page does at the end: it sends the browser to the success or cancel URL it was handed. */
    private static Activity pageReturns(AppHost host, String outcome) {
        WebView web = host.current().findViewById(R.id.webView2);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        String target = page.getQueryParameter(outcome + "_url") + "?ba_token=" + page.getQueryParameter("ba_token");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, target);
        return host.settle();
    }

    @Test
    public void aRevokedAgreementIsAskedForAgainAndCancellingOnThePageKeepsItMissing() {
        AppHost host = new AppHost(false);
        TopupTest.plansFor(host, SignedIn.PHONE);
        host.tap("topupAmount1");
        try {
            BackendReplacement.start().revokeAgreement(SignedIn.EMAIL);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        Activity agreement = toApprovalPage(host);
        pageReturns(host, "cancel");
        assertTrue(agreement.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(agreement).getResultCode());
        assertEquals(TopupChoosePlanActivity.class, host.current().getClass());

        // still no agreement: the next try asks again; approved on the page, it is created and the top-up goes through
        agreement = toApprovalPage(host);
        pageReturns(host, "return");
        assertTrue(agreement.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
        host.tap("topup_choose_topup_final");
        // the status screen, and a second later the app's rating prompt over it: "later" goes back to it
        assertEquals(StatusActivity.class,
                SignedIn.tapInDialog(host, host.current().getString(R.string.lbl_mas_tarde)).getClass());
    }
}
