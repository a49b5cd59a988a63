package com.paypal.android.telcel;

import static org.junit.Assert.assertEquals;

import com.paypal.android.telcel.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartGoesFromSplashToTheTutorial() throws Exception {
        BackendReplacement.start();
        AppHost host = new AppHost(false);
        assertEquals(TutorialActivity.class, host.launch().getClass());
    }
}
