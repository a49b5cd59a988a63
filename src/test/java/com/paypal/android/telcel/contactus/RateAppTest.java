/*
 * Runs the rating prompt screen under Robolectric, with the replacement backend started once
 * before the class's tests. prompt opens the prompt activity through AppHost. choose clicks the
 * button in the newest dialog whose text matches a label, using the recursive find. Each test then
 * checks where the app went and what SharedPrefsUtils recorded as the user's choice: "yes" after
 * rating now and "later" after postponing. The second test also checks that a back press before
 * any choice leaves the prompt open and not finishing.
 */
package com.paypal.android.telcel.contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.feedback.activity.FeedbackAlertActivity;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendReplacement;

/** The rate-the-app prompt that the status screens open after a top-up. */
@RunWith(RobolectricTestRunner.class)
public class RateAppTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    private static Activity prompt(AppHost host) {
        Application app = RuntimeEnvironment.getApplication();
        return host.open(new Intent(app, FeedbackAlertActivity.class));
    }

    /**
     * Looks only at the newest dialog, so it must run after the prompt has shown its dialog; when
     * no view carries the label, find returns null and performClick throws a NullPointerException.
     */
    private static void choose(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), label).performClick();
    }

    /**
     * Depth-first search: a TextView with equal text matches before any children are looked at,
     * and children are visited in index order, so the first match in that order wins; returns null
     * when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rateNowOpensTheStoreListingAndIsRemembered() {
        AppHost host = new AppHost(false);
        Activity alert = prompt(host);
        Application app = RuntimeEnvironment.getApplication();

        choose(alert.getString(R.string.lbl_calificar_ahora));
        // Peeked right after the click and before host.settle(), so the intent the rating button
        // started is the one inspected.
        Intent store = shadowOf(app).peekNextStartedActivity();
        host.settle();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.paypal.android.telcel", store.getDataString());
        assertEquals("yes", SharedPrefsUtils.getUserFeedbackChoice(app));
        assertTrue(alert.isFinishing());
    }

    @Test
    public void promptStaysUntilAChoiceAndLaterIsRemembered() {
        AppHost host = new AppHost(false);
        Activity alert = prompt(host);

        // back returning the same alert shows the back press left the prompt on top, and the next
        // line confirms it is not closing either.
        assertEquals(alert, host.back());
        assertTrue(!alert.isFinishing());

        choose(alert.getString(R.string.lbl_mas_tarde));
        // After choosing later, the host settles on a screen other than the prompt.
        assertNotEquals(alert, host.settle());
        assertEquals("later", SharedPrefsUtils.getUserFeedbackChoice(alert));
    }
}
