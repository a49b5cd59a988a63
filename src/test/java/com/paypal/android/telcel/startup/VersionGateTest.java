/*
 * Checks the start-up version gate by changing the minimum Android version the backend serves,
 * then launching a fresh AppHost after each change.
 */
package com.paypal.android.telcel.startup;

import static org.junit.Assert.assertEquals;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.startup.activity.ForceUpgradeActivity;
import com.paypal.android.telcel.tutorial.TutorialActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

@RunWith(RobolectricTestRunner.class)
public class VersionGateTest {

    private static BackendReplacement backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendReplacement.start();
    }

    /** This build is version 91: a minimum of 91 lets it start, 92 sends it to the upgrade screen. */
    @Test
    public void anAppOlderThanTheServedMinimumMustUpgrade() {
        // The finally block resets the minimum to 1 even when an assertion fails, so other tests
        // on the shared backend are not sent to the upgrade screen.
        try {
            backend.setMinVersion("android", "91");
            // Reaching TutorialActivity shows the launch got past the gate.
            assertEquals(TutorialActivity.class, new AppHost(false).launch().getClass());

            backend.setMinVersion("android", "92");
            assertEquals(ForceUpgradeActivity.class, new AppHost(false).launch().getClass());
        } finally {
            backend.setMinVersion("android", "1");
        }
    }
}
