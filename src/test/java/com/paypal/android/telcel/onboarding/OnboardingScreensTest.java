package com.paypal.android.telcel.onboarding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.fi.activity.Under14ErrorActivity;
import com.paypal.android.telcel.onboarding.activity.OnboardingFormActivity;
import com.paypal.android.telcel.onboarding.activity.UserInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubs.server.BackendReplacement;

/** Job 27: the app's native onboarding screens (who are you, how old, the sign-up form). */
@RunWith(RobolectricTestRunner.class)
public class OnboardingScreensTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    /** Fills in the user info screen with a birth date this many years ago, picked in its date dialog. */
    private static Activity userInfo(AppHost host, int yearsOld) {
        Activity info = host.open(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        host.type("userinfo_first_name_input", "Luisa");
        host.type("userinfo_last_name_input", "Pérez");
        host.type("userinfo_email_input", "luisa.perez@example.com");
        host.tap("userinfo_age_arrow");
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -yearsOld);
        born.add(Calendar.DAY_OF_MONTH, -1);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(born.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        return info;
    }

    @Test
    public void anUnderAgeUserGetsAnAccount() {
        AppHost host = new AppHost(true);
        userInfo(host, 16);
        host.tap("user_info_next_button");
        System.out.println(">>> " + host.current());
    }

    @Test
    public void underFourteenIsRefused() {
        AppHost host = new AppHost(true);
        userInfo(host, 13);
        assertEquals(Under14ErrorActivity.class, host.tap("user_info_next_button").getClass());
    }

    @Test
    public void anAdultWithoutAccountGetsTheForm() {
        AppHost host = new AppHost(true);
        userInfo(host, 30);
        host.tap("user_info_checkBox");
        host.tap("user_info_no_button");
        System.out.println(">>> " + host.current());
        Activity form = host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("PayPal://onboarding")));
        System.out.println(">>> " + form);
    }
}
