/*
 * Tests the notification preferences screen, opened through the drawer's settings entry. A switch
 * turned off must stay off when the screen is opened again, while the other three stay on. A
 * parsed preference result must drop a collection whose category is not recognised. toggle finds a
 * row's checkbox by its label text. The UI test goes back twice to leave settings before
 * reopening, so the second screen is a new activity.
 */
package com.paypal.android.telcel.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.notifications.model.GeneralNotificationPreferenceResult;
import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.DrawerMenu;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.notifications.activities.NotificationPreferencesActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

/** The per-kind switches of the notifications the server sends to this device. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the app's flows first: a first test that launches no screen leaves a later log-in without its agreement dialog
public class NotificationPreferencesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    private static Activity openPreferences(AppHost host, Activity from) {
        DrawerMenu.choose(host, from.getString(R.string.Navigation_settings));
        return host.tap(from.getString(R.string.Settings_notifications));
    }

    /** The switch of the row with this label. */
    private static CheckBox toggle(Activity screen, int label) {
        ListView list = (ListView) screen.findViewById(R.id.notification_preferences_list);
        // A ListView has no child rows until it is measured and laid out, so it is given a fixed
        // screen-sized area first; without this the loop below would find no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            TextView text = (TextView) row.findViewById(R.id.notification_preference_text);
            if (screen.getString(label).contentEquals(text.getText())) {
                return (CheckBox) row.findViewById(R.id.notification_preference_toggle);
            }
        }
        // A label with no row fails with IllegalStateException naming the label, instead of
        // returning null.
        throw new IllegalStateException("no row " + screen.getString(label));
    }

    @Test
    public void aSwitchTurnedOffStaysOffWhenTheScreenIsOpenedAgain() {
        AppHost host = new AppHost(false);
        Activity home = SignedIn.toHome(host);
        Activity prefs = openPreferences(host, home);
        assertEquals(NotificationPreferencesActivity.class, prefs.getClass());
        assertTrue(toggle(prefs, R.string.Settings_notificationsTopUpReceived).isChecked());

        // Turns off the received switch, then settles so the change is carried out before the
        // screens are left.
        toggle(prefs, R.string.Settings_notificationsTopUpReceived).performClick();
        host.settle();
        host.back();
        host.back();

        // host.current() is the screen reached after the two back presses, and its drawer is used
        // to open a new preferences activity.
        Activity again = openPreferences(host, host.current());
        assertFalse(toggle(again, R.string.Settings_notificationsTopUpReceived).isChecked());
        assertTrue(toggle(again, R.string.Settings_notificationsTopUpPerformed).isChecked());
        assertTrue(toggle(again, R.string.Settings_notificationsTopUpReminder).isChecked());
        assertTrue(toggle(again, R.string.Settings_notificationsTopupRequested).isChecked());
    }

    /** A preference collection whose category names no known kind is left out; the others keep theirs. */
    @Test
    public void theCollectionOfAnUnknownCategoryIsLeftOut() throws Exception {
        GeneralNotificationPreferenceResult result = DataObject.deserialize(GeneralNotificationPreferenceResult.class,
                new JSONObject("{\"preferenceCollection\":[{\"category\":\"3.3.16\"},{\"category\":\"3.3.99\"}]}"), null);
        // Of the two collections only one is kept, and it has a category, so the kept one is the
        // recognised one.
        assertEquals(1, result.getPreferenceCollectionList().size());
        assertNotNull(result.getPreferenceCollectionList().get(0).getGeneralNotificationCategory());
    }
}
