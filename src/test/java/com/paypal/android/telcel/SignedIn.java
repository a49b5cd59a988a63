package com.paypal.android.telcel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paypal.android.foundation.presentation.activity.AccountCredentialsActivity;
import com.paypal.android.foundation.presentation.activity.FingerprintActivity;
import com.paypal.android.telcel.home.activity.MainActivity;
import com.paypal.mobile.onboarding.ui.OnboardingJSInterface;
import com.paypal.mobile.onboarding.ui.OnboardingWebview;

import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendReplacement;

/**
 * Brings the app to its home screen through its own screens, as the known adult user: launch, tutorial,
 * "log in", the credentials screen, the service agreement, the phone code page (what that web page does, it
 * does through the app's JS bridge), the billing agreement check and the success screen.
 */
public final class SignedIn {

    public static final String EMAIL = "ana.lopez@example.com";
    public static final String PASSWORD = "Clave-2024";
    public static final String PHONE = "5512345678";

    private SignedIn() {
    }

    /** From a fresh start (the backend replacement running) to MainActivity; returns it. */
    public static Activity toHome(AppHost host) {
        toCodePage(host);
        enterCode(host, code(PHONE));
        host.tap("onboarding_success_home_button");
        Activity home = host.current();
        if (!(home instanceof MainActivity)) {
            throw new IllegalStateException("signed in, but on " + home.getClass().getName());
        }
        return home;
    }

    /**
     * From a fresh start through log-in and the service agreement to the phone code page, where the user has
     * asked for the code. The credentials are typed when the credentials screen shows (a session of an earlier
     * test in this JVM may still be valid: the foundation keeps it in memory).
     */
    public static Activity toCodePage(AppHost host) {
        Activity tutorial = host.launch();
        host.tap(tutorial.getString(R.string.lbl_siguiente));
        if (host.tap(tutorial.getString(R.string.lbl_iniciar_sesion)) instanceof AccountCredentialsActivity) {
            logIn(host, EMAIL, PASSWORD);
        }
        // on a phone with a fingerprint sensor the app then offers to link a finger: the user goes back (not now)
        if (host.current() instanceof FingerprintActivity) {
            host.back();
        }
        tapInDialog(host, host.current().getString(R.string.service_agreement_allow_text));
        // the code page: the user asks for the code (to read it from the SMS)
        page(host).resendOtp();
        return host.settle();
    }

    /** On the foundation's credentials screen: types e-mail and password and taps the login button. */
    public static Activity logIn(AppHost host, String email, String password) {
        host.type("email_or_phone_input", email);
        host.type("password_or_pin_input", password);
        return host.tap("login_button");
    }

    /** The JS bridge ("Android") of the onboarding web page on the screen in front. */
    public static OnboardingJSInterface page(AppHost host) {
        OnboardingWebview web = find(host.current().getWindow().getDecorView(), OnboardingWebview.class);
        if (web == null) {
            throw new IllegalStateException("no onboarding page on " + host.current().getClass().getName());
        }
        return (OnboardingJSInterface) shadowOf(web).getJavascriptInterface("Android");
    }

    /** What the code page sends through the bridge when the user enters a code. */
    public static Activity enterCode(AppHost host, String code) {
        try {
            page(host).enterCode("{\"otp\":\"" + code + "\"}");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return host.settle();
    }

    /** The code last sent by SMS to this phone. */
    public static String code(String phone) {
        try {
            return BackendReplacement.start().issuedCode(phone);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the button with this text in the dialog in front. */
    public static Activity tapInDialog(AppHost host, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog == null ? null : findText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new IllegalStateException("no dialog button " + text + " on " + host.current().getClass().getName());
        }
        button.performClick();
        return host.settle();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
