package com.paypal.android.telcel.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.fi.activity.Under14ErrorActivity;
import com.paypal.android.telcel.onboarding.activity.OnboardingFormActivity;
import com.paypal.android.telcel.onboarding.activity.UserInfoActivity;
import com.paypal.mobile.onboarding.ui.OnboardingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubs.server.BackendReplacement;

/** The app's native onboarding screens (who are you, how old, the sign-up form). */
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

    /** 14 to 17: "next" creates the under-18 account (POST topup-users) and goes on to verify its phone. */
    @Test
    public void anUnderAgeUserGetsAnAccountAndVerifiesThePhone() {
        AppHost host = new AppHost(false);
        userInfo(host, 16);
        Activity verify = host.tap("user_info_next_button");
        assertEquals(OnboardingActivity.class, verify.getClass());
        assertEquals(3, verify.getIntent().getIntExtra("onboarding-flow-type", -1));
    }

    /** Under 14: no account, the error screen. */
    @Test
    public void underFourteenIsRefused() {
        AppHost host = new AppHost(false);
        userInfo(host, 13);
        assertEquals(Under14ErrorActivity.class, host.tap("user_info_next_button").getClass());
    }

    /** An adult without an account gets the sign-up form filled with what they told; the deep link opens it empty. */
    @Test
    public void anAdultWithoutAccountGetsTheFormAndTheLinkOpensItEmpty() {
        AppHost host = new AppHost(false);
        userInfo(host, 30);
        host.tap("user_info_checkBox");
        Activity form = host.tap("user_info_no_button");
        assertEquals(OnboardingFormActivity.class, form.getClass());
        assertEquals("luisa.perez@example.com", email(form));

        Activity linked = host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("PayPal://onboarding")));
        assertEquals(OnboardingFormActivity.class, linked.getClass());
        assertEquals("", email(linked));
    }

    /** A password of capitals and digits is taken when the user moves on from its field. */
    @Test
    public void aPasswordOfCapitalsAndDigitsIsTaken() {
        AppHost host = new AppHost(false);
        Activity form = host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("PayPal://onboarding")));
        host.type("PPOnboarding_password", "MEXICO2468");
        form.findViewById(R.id.PPOnboarding_password).requestFocus();
        form.findViewById(R.id.PPOnboarding_confirmPassword).requestFocus();
        assertNull(((TextInputLayout) form.findViewById(R.id.AppOnboarding_password_holder)).getError());
    }

    private static String email(Activity form) {
        return ((EditText) form.findViewById(R.id.AppOnboarding_email)).getText().toString();
    }
}
