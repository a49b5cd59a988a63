package com.paypal.android.telcel.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.onboarding.model.PhoneConfirmationResult;
import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.onboarding.activity.OnboardingSuccessActivity;
import com.paypal.mobile.onboarding.ui.OnboardingActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendReplacement;

/** The phone code (OTP) the app asks for after log-in, entered through the code page's JS bridge. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the app's flows first: a first test that launches no screen leaves a later log-in without its agreement dialog
public class VerifyPhoneTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    /** A wrong code is refused with the wrong-code message and the page stays; the code sent by SMS goes on. */
    @Test
    public void aWrongCodeIsRefusedAndTheSentCodeVerifiesThePhone() {
        AppHost host = new AppHost(false);
        SignedIn.toCodePage(host);
        String sent = SignedIn.code(SignedIn.PHONE);

        Activity page = SignedIn.enterCode(host, sent.equals("000000") ? "111111" : "000000");
        assertEquals(OnboardingActivity.class, page.getClass());
        assertTrue(shows(ShadowDialog.getLatestDialog(), page.getString(R.string.Error_WrongOTP)));

        assertEquals(OnboardingSuccessActivity.class, SignedIn.enterCode(host, sent).getClass());
    }

    /** A confirmation answered without links gives an empty list of links. */
    @Test
    public void theConfirmationWithoutLinksHasNoLinks() throws Exception {
        PhoneConfirmationResult result = DataObject.deserialize(PhoneConfirmationResult.class, new JSONObject(
                "{\"id\":\"c1\",\"state\":\"PENDING\",\"valid_until\":\"\",\"phone_number\":\"5512345678\","
                + "\"locale\":{\"country_code\":\"MX\",\"language\":\"es\"},\"mobile_network_operator_string\":\"Telcel\","
                + "\"external_customer_id\":\"app\"}"), null);
        assertTrue(result.getLinks().isEmpty());
    }

    private static boolean shows(Dialog dialog, String text) {
        return dialog != null && dialog.isShowing() && has(dialog.getWindow().getDecorView(), text);
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
