/*
 * Shows a three-page swipeable tutorial with dot indicators, then marks the tutorial as shown and
 * either finishes (when the launching intent asks for it) or starts the screen the application
 * picks. onCreate records a page view and calls initViews, which builds the pager and attaches a
 * page-change listener that keeps the dots in sync and asks the visible page's fragment to load
 * its content. The three fragment fields are shared by initViews, the listener and the adapter's
 * instantiateItem, which replaces them with the instances the fragment manager actually attaches.
 * The public handlers taking a View move between pages or leave the tutorial.
 */
package com.paypal.android.telcel.tutorial;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.common.app.TopupApplication;
import com.paypal.android.telcel.tutorial.fragments.TutorialFirstPageFragment;
import com.paypal.android.telcel.tutorial.fragments.TutorialSecondPageFragment;
import com.paypal.android.telcel.tutorial.fragments.TutorialThirdPageFragment;
import com.paypal.android.telcel.tutorial.usagetracker.TutorialActivityTrackerPlugin;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends BaseActivity {

    private TutorialFirstPageFragment firstPageFragment;
    private TutorialSecondPageFragment secondPageFragment;
    private TutorialThirdPageFragment thirdPageFragment;

    private ViewPager viewPager;
    private ImageView dot1, dot2, dot3;
    /**
     * Read from the boolean "FINISH" extra, false when absent; when true both exit handlers only
     * finish this activity, with no tracking or navigation.
     */
    private boolean finishOnDone;
    /**
     * One-shot flag, auto-unboxed in onPageScrolled, so the page-0 update runs only once.
     */
    private Boolean firstScroll = true;
    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected boolean useNavigationDrawer() {
        return false;
    }

    /**
     * Asks TopupApplication for the next screen's intent, passing the signup flag through; this
     * activity is not finished here, so it stays below the new screen.
     */
    private void navigateToNextScreen(boolean signup) {
        Log.d("SplashActivity", "Navigate to next screen");

        Intent nextScreenIntent = ((TopupApplication)getApplication()).getNextActivityIntent(TutorialActivity.this, signup);
        startActivity(nextScreenIntent);
    }

    /**
     * Builds the whole screen: it hides the system UI, inflates the layout,
     * and wires up the pager and dots. It is called from onCreate after super.onCreate.
     */
    private void initViews() {
        int uiOptions;

        // The immersive sticky flag is only used from KitKat on; older versions get the same set
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        final Intent intent = getIntent();
        this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        setContentView(R.layout.activity_tutorial);
        // Must be read before either exit handler runs, since both branch on it.
        finishOnDone = intent.getBooleanExtra("FINISH", false);
        viewPager = (ViewPager) findViewById(R.id.tutorial_viewpager);
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(getSupportFragmentManager());

        // Kept in fields so the page listener can call loadPage on them directly; instantiateItem
        // swaps in any restored fragment. The order they are added below gives them page indexes 0, 1 and 2.
        firstPageFragment = new TutorialFirstPageFragment();
        secondPageFragment = new TutorialSecondPageFragment();
        thirdPageFragment = new TutorialThirdPageFragment();

        adapter.addFragment(firstPageFragment, getString(R.string.Tutorial_firstpageheader));
        adapter.addFragment(secondPageFragment, getString(R.string.Tutorial_secondpageheader));
        adapter.addFragment(thirdPageFragment, getString(R.string.Tutorial_thirdpageheader));

        viewPager.setAdapter(adapter);
        // This runs before the listener is added, so the listener never hears about page 0 being
        // selected; firstScroll covers that case.
        viewPager.setCurrentItem(0, true);

        dot1 = (ImageView) findViewById(R.id.corosel1);
        dot2 = (ImageView) findViewById(R.id.corosel2);
        dot3 = (ImageView) findViewById(R.id.corosel3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Zero offset and zero pixels mean the pager is at rest on a page. The first such
                // report stands in for the missing selection of page 0: onPageSelected(0)
                // highlights dot1 and loads the first page, then the flag stops it from repeating
                // on later scrolls.
                if (firstScroll && positionOffset == 0 && positionOffsetPixels == 0) {
                    onPageSelected(0); // Trigger the update (first page)
                    firstScroll = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Each case highlights its own dot, resets the other two and calls loadPage on the
                // matching fragment, so coming back to a page loads it again. Positions other than
                // 0, 1 and 2 change nothing.
                switch (position) {
                    case 0:
                        dot1.setImageResource(R.drawable.selected_dot);
                        dot2.setImageResource(R.drawable.default_dot);
                        dot3.setImageResource(R.drawable.default_dot);

                        firstPageFragment.loadPage();
                        break;
                    case 1:
                        dot1.setImageResource(R.drawable.default_dot);
                        dot2.setImageResource(R.drawable.selected_dot);
                        dot3.setImageResource(R.drawable.default_dot);

                        secondPageFragment.loadPage();

                        break;
                    case 2:
                        dot1.setImageResource(R.drawable.default_dot);
                        dot2.setImageResource(R.drawable.default_dot);
                        dot3.setImageResource(R.drawable.selected_dot);

                        thirdPageFragment.loadPage();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onServiceConnected() {

    }

    /**
     * Marks the tutorial as shown before branching, so both exits record it. The getStarted key is
     * tracked only when navigating, then the next screen is chosen with signup set to true.
     */
    public void registerFromTut(View view) {
        SharedPrefsUtils.setTutorialShown(getBaseContext(), true);
        if(finishOnDone)
            finish();
        else {
            UsageTracker.getUsageTracker().trackWithKey(TutorialActivityTrackerPlugin.TUTORIALCTIVITY_MAIN_PAGE_GETSTARTED_BUTTON, new UsageData());
            navigateToNextScreen(true);
        }
    }

    /**
     * Same as registerFromTut, including the same tracking key, but asks for the next screen with
     * signup set to false.
     */
    public void loginFromTut(View view) {
        SharedPrefsUtils.setTutorialShown(getBaseContext(), true);
        if(finishOnDone)
            finish();
        else {
            UsageTracker.getUsageTracker().trackWithKey(TutorialActivityTrackerPlugin.TUTORIALCTIVITY_MAIN_PAGE_GETSTARTED_BUTTON, new UsageData());
            navigateToNextScreen(false);
        }
    }

    /**
     * Moving the pager makes the listener update the dots and load page 1.
     */
    public void onFirstPageNext(View view)
    {
        viewPager.setCurrentItem(1);
    }

    public void onSecondpageNext(View view)
    {
        viewPager.setCurrentItem(2);
    }
    /**
     * Keeps fragments and titles in parallel lists; addFragment appends to both, so index i in one
     * matches index i in the other, and getCount follows the fragment list.
     */
    class TutorialPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        private TutorialPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // The superclass returns the fragment the FragmentManager already holds for this
            // position, or calls getItem to create one. Copying it into the matching field by type
            // means the listener calls loadPage on the attached instance, not on an unattached one
            // created in initViews.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof TutorialFirstPageFragment) firstPageFragment = (TutorialFirstPageFragment) fragment;
            else if (fragment instanceof TutorialSecondPageFragment) secondPageFragment = (TutorialSecondPageFragment) fragment;
            else if (fragment instanceof TutorialThirdPageFragment) thirdPageFragment = (TutorialThirdPageFragment) fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        void addFragment(final Fragment fragment, final String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return titles.get(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracked before super.onCreate, so every creation of the activity, including recreation,
        // records a page view.
        UsageTracker.getUsageTracker().trackWithKey(TutorialActivityTrackerPlugin.TUTORIALCTIVITY_MAIN_PAGE, new UsageData());
        super.onCreate(savedInstanceState);
        initViews();

    }
}
