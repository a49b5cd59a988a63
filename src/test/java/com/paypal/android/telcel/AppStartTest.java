/*
 * Checks that the app's first start, run through AppHost against the backend replacement, comes to
 * rest on the tutorial screen.
 */
package com.paypal.android.telcel;

import static org.junit.Assert.assertEquals;

import com.paypal.android.telcel.tutorial.TutorialActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // before the application is created: it opens connections in onCreate
        BackendReplacement.start();
    }

    @Test
    public void firstStartGoesFromSplashToTheTutorial() throws Exception {
        AppHost host = new AppHost(false);
        // launch returns the screen in front once the app settles, so any screen the launcher one
        // opens counts here, not just the launcher itself.
        assertEquals(TutorialActivity.class, host.launch().getClass());
    }
}
