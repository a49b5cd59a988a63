package com.paypal.android.telcel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.Switch;

import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.presentation.activity.AccountCredentialsActivity;
import com.paypal.android.foundation.presentation.activity.FingerprintActivity;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.DrawerMenu;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.home.activity.MainActivity;
import com.paypal.android.telcel.logout.LogoutTest;
import com.paypal.android.telcel.settings.activity.LoginSecurityActivity;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import stubs.server.BackendReplacement;

/** Fingerprint sign-in on/off, on a phone with a fingerprint sensor and an enrolled finger. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintSettingTest {

    @BeforeClass
    public static void startBackendOnAPhoneWithAFingerprint() throws Exception {
        BackendReplacement.start();
        // before the application starts: it looks for the sensor then
        ShadowFingerprintManager sensor = new ShadowFingerprintManager();
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    @Test
    public void turningItOnNeedsALockScreenThenLinksAFingerThatSignsTheUserIn() {
        AppHost host = new AppHost(false);
        Application app = RuntimeEnvironment.getApplication();
        Activity home = SignedIn.toHome(host);
        DrawerMenu.choose(host, home.getString(R.string.Navigation_settings));
        Activity security = host.tap(home.getString(R.string.PersonalInfo_Login_FingerPrint));
        assertEquals(LoginSecurityActivity.class, security.getClass());
        Switch fingerprint = (Switch) security.findViewById(R.id.personal_information_fingerprint_switch);
        assertFalse(fingerprint.isChecked());

        // no lock screen yet: the app says why, and the switch goes back off
        fingerprint.performClick();
        host.settle();
        SignedIn.tapInDialog(host, security.getString(R.string.RepeatTopupDialog_ok));
        assertFalse(fingerprint.isChecked());
        assertFalse(SharedPrefsUtils.FingerPrintStaus(app));

        // with a lock screen set, turning it on opens the enrollment
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        fingerprint.performClick();
        Activity enrollment = host.settle();
        assertEquals(FingerprintActivity.class, enrollment.getClass());
        assertTrue(SharedPrefsUtils.FingerPrintStaus(app));

        // the user leaves the enrollment without a finger read: back on the setting, the switch is off again
        assertEquals(security, host.back());
        assertFalse(fingerprint.isChecked());

        // on again, the user links the finger: taps "Activar" and touches the sensor; the server binds it
        fingerprint.performClick();
        host.settle();
        host.tap("bind_button");
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.authenticationSucceeds();
        host.settle();
        assertEquals(security, host.tap("generic_success_okay"));
        assertTrue(fingerprint.isChecked());

        // after log-out, the app asks for the finger: a wrong one signs nobody in, the linked one signs the user in
        host.back();
        assertEquals(home, host.back());
        LogoutTest.logOut(host, home, DialogInterface.BUTTON_POSITIVE);
        assertEquals(AccountCredentialsActivity.class, host.launch().getClass());
        sensor.authenticationFails();
        host.settle();
        assertNull(AccountState.getInstance().getUserAccessToken());
        sensor.authenticationSucceeds();
        Activity main = host.settle();
        assertEquals(MainActivity.class, main.getClass());
        assertNotNull(AccountState.getInstance().getUserAccessToken());

        // off again: the user confirms, and the linked finger is forgotten
        DrawerMenu.choose(host, main.getString(R.string.Navigation_settings));
        security = host.tap(main.getString(R.string.PersonalInfo_Login_FingerPrint));
        fingerprint = (Switch) security.findViewById(R.id.personal_information_fingerprint_switch);
        assertTrue(fingerprint.isChecked());
        fingerprint.performClick();
        host.settle();
        SignedIn.tapInDialog(host, security.getString(R.string.HelpFAQ_yesCaps));
        assertFalse(fingerprint.isChecked());
        assertFalse(AuthRememberedStateManager.getInstance().getBiometricUserState().hasEnrolled());
    }
}
