package com.paypal.android.telcel.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.onboarding.activity.OnboardingSuccessActivity;
import com.paypal.mobile.onboarding.ui.OnboardingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendReplacement;

/** The phone code (OTP) the app asks for after log-in, entered through the code page's JS bridge. */
@RunWith(RobolectricTestRunner.class)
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
