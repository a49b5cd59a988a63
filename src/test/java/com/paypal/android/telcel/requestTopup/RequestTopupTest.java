/*
 * Drives the request-top-up flow against a BackendReplacement started once for the class and
 * checks three outcomes, chosen by the number asked. An adult registered on the backend receives
 * one request. An under-age number keeps the user on the plan screen with an error dialog. An
 * unregistered number ends on the failure screen. Each test builds its own AppHost and calls
 * requestFrom, which walks from home to the send tap and returns whatever activity is in front
 * afterwards; errorShown reads the message of the error dialog.
 */
package com.paypal.android.telcel.requestTopup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.HomeMenu;
import com.paypal.android.telcel.OtherPhone;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;
import com.paypal.android.telcel.requestTopup.activities.RequestChoosePlanActivity;
import com.paypal.android.telcel.requestTopup.activities.RequestFailureStatusActivity;
import com.paypal.android.telcel.requestTopup.activities.RequestStatusActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

/** The signed-in user asks another phone's owner for a top-up. */
@RunWith(RobolectricTestRunner.class)
public class RequestTopupTest {

    /**
     * Kept so that a test can register other phones on the same backend instance that startBackend
     * launched.
     */
    private static BackendReplacement backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendReplacement.start();
    }

    /** Home -> request top-up -> the number typed -> continue -> the second plan -> send. */
    private static Activity requestFrom(AppHost host, String number) {
        Activity home = SignedIn.toHome(host);
        HomeMenu.choose(host, home.getString(R.string.PPHome_requestTopup));
        host.type("request_main_screen_namenum", number);
        Activity plans = host.tap("req_topup_continue_button");
        // Fails here if continuing did not reach the plan screen, so the later taps are never made
        // on the wrong screen.
        assertEquals(RequestChoosePlanActivity.class, plans.getClass());
        // topupAmount2 is the second plan; the first test expects its request to carry catalogue
        // TEL-50 and amount value 5000.
        host.tap("topupAmount2");
        // Returns what the tap leaves in front: the status screen, the failure screen, or still
        // the plan screen when the send is refused.
        return host.tap("reqtopup_choose_topup_final");
    }

    @Test
    public void aRequestReachesTheAskedAdultWithThePlanAndThePhoneToTopUp() throws Exception {
        // The adult is registered before the request so that it has someone to reach; the returned
        // handle later reads what arrived.
        OtherPhone maria = OtherPhone.newAdult(backend, "5530001122", "maria.ruiz@example.com");
        AppHost host = new AppHost(false);
        Activity status = requestFrom(host, "5530001122");
        assertEquals(RequestStatusActivity.class, status.getClass());
        assertEquals(status.getString(R.string.RequestTopupSuccess_success),
                ((TextView) status.findViewById(R.id.status_short_exclaim)).getText().toString());

        JsonArray asked = maria.requestsToMe();
        // Exactly one request is expected, so this number must have none waiting on the backend
        // before the test.
        assertEquals(1, asked.size());
        JsonObject request = asked.get(0).getAsJsonObject();
        assertEquals("TEL-50", request.get("product_catalogue").getAsString());
        assertEquals("5000", request.getAsJsonObject("topup_amount").get("value").getAsString());
        // The phone to top up is the signed-in user's own number, not the number that was asked.
        assertEquals(SignedIn.PHONE, request.getAsJsonObject("instrument").getAsJsonObject("phone_number")
                .get("national_number").getAsString());
    }

    @Test
    public void aRequestToAnUnderAgeUserIsRefusedWithItsReason() {
        AppHost host = new AppHost(false);
        Activity plans = requestFrom(host, OtherPhone.LUIS_PHONE);
        assertEquals(RequestChoosePlanActivity.class, plans.getClass());
        // The refusal keeps the user on the plan screen and shows the under-18 message in the
        // error dialog.
        assertEquals(plans.getString(R.string.Error_RequestTopupForunder18Msg), errorShown(plans));
    }

    @Test
    public void aRequestToANumberWithoutTheAppEndsOnTheFailureScreen() {
        AppHost host = new AppHost(false);
        assertEquals(RequestFailureStatusActivity.class, requestFrom(host, "5599990000").getClass());
    }

    /**
     * Returns null when no fragment tagged error_dialog is attached; the cast throws
     * ClassCastException unless the activity is a FragmentActivity.
     */
    static String errorShown(Activity activity) {
        AlertDialogBoxFragment dialog = (AlertDialogBoxFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("error_dialog");
        return dialog == null ? null : dialog.getArguments().getString(AlertDialogBoxFragment.MESSAGE);
    }
}
