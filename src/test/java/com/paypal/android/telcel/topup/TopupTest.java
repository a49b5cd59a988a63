package com.paypal.android.telcel.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.topUp.activities.StatusActivity;
import com.paypal.android.telcel.topUp.activities.TopupActivity;
import com.paypal.android.telcel.topUp.activities.TopupChoosePlanActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendReplacement;

/** A signed-in user tops up a number: plan catalog, top-up token, device data, POST v1/wallet/topups. */
@RunWith(RobolectricTestRunner.class)
public class TopupTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    /** Signs in, opens the top-up screen, enters the number and continues to the plans. */
    public static Activity plansFor(AppHost host, String number) {
        SignedIn.toHome(host);
        host.open(new Intent(RuntimeEnvironment.getApplication(), TopupActivity.class));
        host.type("request_main_screen_namenum", number);
        return host.tap("req_topup_continue_button");
    }

    @Test
    public void aChosenPlanIsToppedUpAndTheStatusShowsBothReferences() {
        AppHost host = new AppHost(false);
        assertEquals(TopupChoosePlanActivity.class, plansFor(host, "5587654321").getClass());
        host.tap("topupAmount2");
        host.tap("topup_choose_topup_final");
        // the status screen, and a second later the app's rating prompt over it: "later" goes back to it
        Activity status = SignedIn.tapInDialog(host, host.current().getString(R.string.lbl_mas_tarde));

        assertEquals(StatusActivity.class, status.getClass());
        assertTrue(status.getIntent().getStringExtra("INTENT_DATA_TOPUP_PAYPAL_ID").startsWith("T"));
        assertTrue(status.getIntent().getStringExtra("INTENT_DATA_TOPUP_TELCEL_ID").startsWith("P"));
    }
}
