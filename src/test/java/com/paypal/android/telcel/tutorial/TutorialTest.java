/*
 * Checks the tutorial's next and close buttons in three situations. A first launch is paged once
 * and then sent to sign-up. An instance opened with the FINISH extra only finishes when its
 * buttons are tapped. An activity recreated on its first page still pages forward. Buttons are
 * found by their visible text, through AppHost taps or findViewsWithText.
 */
package com.paypal.android.telcel.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.R;
import com.paypal.mobile.onboarding.ui.OnboardingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubs.server.BackendReplacement;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    /** Pages through the tutorial, "create account" opens sign-up; the next start skips the tutorial. */
    @Test
    public void createAccountOpensSignUpAndTheTutorialIsShownOnce() {
        AppHost host = new AppHost(false);
        Activity tutorial = host.launch();
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.tutorial_viewpager);
        host.tap(tutorial.getString(R.string.lbl_siguiente));
        // Index 1 is the second page; the pager starts at 0.
        assertEquals(1, pager.getCurrentItem());

        Activity signUp = host.tap(tutorial.getString(R.string.lbl_crear_cuenta));
        assertEquals(OnboardingActivity.class, signUp.getClass());
        // -1 is the default for a missing extra, so this also fails if sign-up was opened without
        // a flow type.
        assertEquals(1, signUp.getIntent().getIntExtra("onboarding-flow-type", -1));

        // a later start goes past the tutorial (on to sign-in)
        assertFalse(host.launch() instanceof TutorialActivity);
    }

    /** Opened from inside the app with FINISH (help and legal), the buttons only close it. */
    @Test
    public void openedToBeShownAgainTheButtonsOnlyCloseIt() {
        AppHost host = new AppHost(false);
        Activity tutorial = host.open(new Intent(RuntimeEnvironment.getApplication(), TutorialActivity.class)
                .putExtra("FINISH", true));
        host.tap(tutorial.getString(R.string.lbl_siguiente));
        host.tap(tutorial.getString(R.string.lbl_iniciar_sesion));
        // Finishing leaves no activity in front, which is why current returns null.
        assertTrue(tutorial.isFinishing());
        assertEquals(null, host.current());
    }

    /** Turned (recreated) on the first page, the tutorial still pages on to the second. */
    @Test
    public void afterTurningThePhoneNextStillShowsTheSecondPage() {
        // The host is created but unused; the activity below is built directly with Robolectric
        // rather than through the host.
        new AppHost(false);
        // setup takes the activity through create, start and resume; recreate then rebuilds it as
        // a rotation would, which is the state under test.
        Activity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().recreate().get();
        ArrayList<View> next = new ArrayList<>();
        tutorial.getWindow().getDecorView().findViewsWithText(next, tutorial.getString(R.string.lbl_siguiente),
                View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view showing the next label; get(0) throws if no such view exists.
        next.get(0).performClick();
        assertEquals(1, ((ViewPager) tutorial.findViewById(R.id.tutorial_viewpager)).getCurrentItem());
    }
}
