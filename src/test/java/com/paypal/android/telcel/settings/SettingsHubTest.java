package com.paypal.android.telcel.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.DrawerMenu;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.settings.activity.SettingsPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    @Test
    public void settingsListsTheAdultsOptionsUnderTheirName() {
        AppHost host = new AppHost(true);
        Activity home = SignedIn.toHome(host);
        Activity settings = DrawerMenu.choose(host, home.getString(R.string.Navigation_settings));
        assertEquals(SettingsPageActivity.class, settings.getClass());
    }
}
