/*
 * Checks the developer settings in two ways. A volume-down press on the first screen must open
 * nothing new. The settings screen, opened directly, must write the stage switch and stage URL
 * that CommonHandle later reads. Preference rows are clicked through the list view at the index
 * that position finds by preference key, and each change is read back only after host.settle().
 */
package com.paypal.android.telcel.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.paypal.android.telcel.AppHost;
import com.paypal.common.DebugSettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.CommonHandle;
import stubs.server.BackendReplacement;

@RunWith(RobolectricTestRunner.class)
public class DeveloperSettingsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    @Test
    public void volumeDownOpensNoDeveloperSettingsInThisBuild() {
        AppHost host = new AppHost(false);
        Activity first = host.launch();
        // Both the down and the up event are sent, so the screen receives a full key press.
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        // settle returning the same first activity means the key press started no other screen.
        assertEquals(first, host.settle());
    }

    @Test
    public void settingsScreenSetsTheStageSwitchAndUrlThatCommonHandleReads() {
        Application app = RuntimeEnvironment.getApplication();
        AppHost host = new AppHost(false);
        PreferenceActivity settings = (PreferenceActivity) host.open(new Intent(app, DebugSettingsActivity.class));
        // The switch starts off, so the true seen after the click comes from the click itself.
        assertFalse(CommonHandle.isUseStage(app));

        ListView list = settings.getListView();
        ListAdapter rows = list.getAdapter();
        // Clicking the row at the switch's index flips the switch, the same as a tap on that row.
        list.performItemClick(null, position(rows, "switch_pref_user_stage"), 0);
        host.settle();
        assertTrue(CommonHandle.isUseStage(app));

        EditTextPreference url = (EditTextPreference) settings.findPreference(CommonHandle.DEBUG_PREF_STAGE_URL);
        // The URL row's summary shows the same value that CommonHandle returns.
        assertEquals(CommonHandle.getStageUrl(app), url.getSummary());
        // The order of these steps matters: clicking the row opens the edit dialog, the text is
        // then typed into that dialog's field, and only the positive button saves it.
        list.performItemClick(null, position(rows, CommonHandle.DEBUG_PREF_STAGE_URL), 0);
        url.getEditText().setText("https://stage.local.test:8443");
        ((AlertDialog) url.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertEquals("https://stage.local.test:8443", CommonHandle.getStageUrl(app));
    }

    /**
     * Linear scan of the adapter's items by key that skips items that are not Preferences; a key
     * that is absent throws IllegalArgumentException naming the key rather than returning an
     * index.
     */
    private static int position(ListAdapter rows, String key) {
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof android.preference.Preference
                    && key.equals(((android.preference.Preference) rows.getItem(i)).getKey())) {
                return i;
            }
        }
        throw new IllegalArgumentException("no preference " + key);
    }
}
