/*
 * Opens the settings page from a signed-in user's drawer, checks the name and number in the
 * header, checks the labels of the rows below, and checks that each row opens its screen. rows
 * collects the first child text of each row in the lower panel; the test compares that list with
 * three expected labels, then taps each one in order, going back between taps.
 */
package com.paypal.android.telcel.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.DrawerMenu;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.accountDetails.activity.PersonalInformationActivity;
import com.paypal.android.telcel.notifications.activities.NotificationPreferencesActivity;
import com.paypal.android.telcel.scheduleTopups.activity.ScheduleTopupActivity;
import com.paypal.android.telcel.settings.activity.SettingsPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.BackendReplacement;

/** The settings page: the signed-in user's name and number over one row per setting. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    /**
     * Assumes every child of lower_half_screen is a ViewGroup whose first child is a TextView; any
     * other layout throws ClassCastException. An empty panel gives an empty list.
     */
    static List<String> rows(Activity settings) {
        ViewGroup panel = (ViewGroup) settings.findViewById(R.id.lower_half_screen);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            rows.add(((TextView) ((ViewGroup) panel.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return rows;
    }

    @Test
    public void settingsShowTheAdultUnderTheirNameWithARowPerSettingThatOpensIt() {
        AppHost host = new AppHost(false);
        Activity home = SignedIn.toHome(host);
        Activity settings = DrawerMenu.choose(host, home.getString(R.string.Navigation_settings));
        assertEquals(SettingsPageActivity.class, settings.getClass());
        assertEquals("Ana Lopez", ((TextView) settings.findViewById(R.id.txt_activity_settings_page_name)).getText().toString());
        String number = ((TextView) settings.findViewById(R.id.txt_activity_settings_page_number)).getText().toString();
        // Strips every non-digit and keeps the last ten digits, so prefixes and spacing in the
        // shown number don't matter; for example "+52 55 1234 5678" becomes "525512345678" and
        // then "5512345678". A result under ten digits makes substring throw.
        assertEquals(SignedIn.PHONE, number.replaceAll("\\D", "").substring(number.replaceAll("\\D", "").length() - 10));

        // a phone without a fingerprint sensor shows no fingerprint row (FingerprintSettingTest: one with it)
        List<String> expected = Arrays.asList(settings.getString(R.string.Settings_personalInfo),
                settings.getString(R.string.Settings_scheduledTopups), settings.getString(R.string.Settings_notifications));
        // List equality compares position by position, so both the row order and the row count
        // must match.
        assertEquals(expected, rows(settings));

        assertEquals(PersonalInformationActivity.class, host.tap(expected.get(0)).getClass());
        // Back returns to the settings page, so the next label is looked up there.
        host.back();
        assertEquals(ScheduleTopupActivity.class, host.tap(expected.get(1)).getClass());
        host.back();
        assertEquals(NotificationPreferencesActivity.class, host.tap(expected.get(2)).getClass());
    }
}
