/*
 * Hosts the activity summary screen, with a top-up tab and an optional PayPal activity tab in a
 * ViewPager linked to a TabLayout. The activity acts as the view of its presenter. Requests from
 * the tab fragments go to the presenter, and the presenter's results come back through gui methods
 * that forward them to the fragments held in topupListener and paypalListener. Tabs are built only
 * when guiUpdateTabs runs, and that call sets the listener fields. Selecting a top-up sends it as
 * JSON in an intent extra to TopupDetailsActivity. Selecting a PayPal item puts it in application
 * storage before ActivityItemsDetailsActivity starts.
 */
package com.paypal.android.telcel.activityitems.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.paypal.android.foundation.activity.model.ActivityFilter;
import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.activity.model.ActivityItemsResult;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.activityitems.adapter.ActivityItemsSummaryRVAdapter;
import com.paypal.android.telcel.activityitems.fragment.ActivityItemSummaryHolderTabFragment;
import com.paypal.android.telcel.activityitems.fragment.IPaypalActivitiesHolderTabFragmentListener;
import com.paypal.android.telcel.activityitems.fragment.ITopupActivityItemsListener;
import com.paypal.android.telcel.activityitems.fragment.TopupItemSummaryHolderTabFragment;
import com.paypal.android.telcel.activityitems.presentation.ActivityItemsSummaryPresenter;
import com.paypal.android.telcel.activityitems.presentation.IActivityItemsSummaryView;
import com.paypal.android.telcel.common.app.AbstractBaseActivity;
import com.paypal.android.telcel.common.app.TopupApplication;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;

import java.util.ArrayList;
import java.util.List;

public class ActivityItemsSummaryActivity extends AbstractBaseActivity implements ActivityItemsSummaryRVAdapter.ActivityItemClickListener,
        IPaypalActivitiesHolderTabFragmentListener, ITopupActivityItemsListener, IActivityItemsSummaryView {


    /**
     * Set only by getPresenter. Every other method reads this field directly, so getPresenter must
     * have run before any of them.
     */
    private IActivityItemsSummaryPresenter presenter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Points at the top-up tab fragment created in setupPager, and top-up lists from the presenter
     * are pushed to it.
     */
    private ActivityItemsSummaryActivityListener topupListener;
    /**
     * Assigned only when setupPager adds the PayPal tab; otherwise it stays null.
     */
    private IActivityItemsSummaryActivityListener paypalListener;

    /**
     * This adapter will handle the tabs, it will add the fragments for each one of them.
     * Also contains the method that will set each tabview title.
     */
    class FragmentTabsAdapter extends FragmentPagerAdapter {

        /**
         * fragmentList and titleList are parallel, so the same index gives a tab's fragment and
         * its title. addFragment is the only method that adds to either list, and it adds to both
         * together.
         */
        private final List<Fragment> fragmentList;
        private final List<String> titleList;

        private FragmentTabsAdapter(FragmentManager fm) {
            super(fm);
            fragmentList = new ArrayList<>();
            titleList = new ArrayList<>();
        }

        @Override
        public Fragment getItem(final int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public long getItemId(final int position) {
            // FragmentPagerAdapter uses this id to tag and look up fragments it has already added.
            // Basing it on the fragment instance instead of the position means that a newly built
            // adapter with new fragments gets new ids, and the manager does not reuse fragments
            // attached under the old ids.
            return System.identityHashCode(fragmentList.get(position));
        }

        private void addFragment(final Fragment fragment, final String title) {
            fragmentList.add(fragment);
            titleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    /**
     * The top-up tab is always at position 0. The PayPal tab is at position 1 only when
     * hasPaypalActivities is true, so the pager has either one or two pages. A new adapter and new
     * fragments are created on every call.
     */
    private void setupPager(final ViewPager viewPager, final boolean hasPaypalActivities) {
        FragmentTabsAdapter adapter = new FragmentTabsAdapter(getSupportFragmentManager());
        TopupItemSummaryHolderTabFragment topupTabHolderFragment = new TopupItemSummaryHolderTabFragment();
        topupListener = topupTabHolderFragment;
        adapter.addFragment(topupTabHolderFragment, getResources().getString(R.string.topup_title));
        if (hasPaypalActivities) {
            ActivityItemSummaryHolderTabFragment paypalTabHolderFragment = new ActivityItemSummaryHolderTabFragment();
            paypalListener = paypalTabHolderFragment;
            adapter.addFragment(paypalTabHolderFragment, getResources().getString(R.string.activity_title));

        }
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_activity_items_summary);
        viewPager = (ViewPager) findViewById(R.id.activity_summary_container);
        tabLayout = (TabLayout) findViewById(R.id.activity_summary_tabs);
        this.useToolbar(getResources().getString(R.string.Activity_header));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3008 is handled. Any other code falls through after super has
        // processed it.
        switch (requestCode) {
            case 3008:
                if (resultCode == RESULT_OK) { // Login for result was ok
                    presenter.presentFetchUserDetails();
                } else {//The user cancelled the login -> Finish/Close this activity
                    this.close();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Passes the id of the selected activity item to the presenter.
     *
     * @param item id of the selected activity item
     */
    @Override
    public void onActivityItemClickListener(final ActivityItem.Id item) {
        presenter.presentActivityItemSelected(item);
    }

    ///////////////////////TOPUP FRAGMENT/////////////////////////////////
    @Override
    public void guiSetRecentTopupList(List<TopupTransactionsList> recentTopupList) {
        // Depends on guiUpdateTabs having run, because topupListener is assigned only in
        // setupPager.
        topupListener.setRecentTopupList(recentTopupList);
    }

    @Override
    public void getAllRecentTopupActivities() {
        presenter.presentGetRecentTopups();
    }

    @Override
    public void onTopupItemClicked(TopupTransactionsList topupItem) {
        presenter.presentTopupItemSelected(topupItem);
    }

    @Override
    public void getPaypalActivites(final ActivityFilter activityFilter) {
        presenter.presentGetPaypalActivities(activityFilter);
    }

    @Override
    public void guiSetPaypalActivities(final ActivityItemsResult activityItemsResult) {
        // Depends on the PayPal tab existing, because paypalListener is assigned only when
        // guiUpdateTabs was called with true.
        paypalListener.setPaypalActivities(activityItemsResult);
    }

    ////////////////////////////////TOPUPFRAGMENT///////////////////////////////

    @Override
    public void guiShowTopupDetailsActivity(TopupTransactionsList item) {
        UsageTracker tracker = UsageTracker.getUsageTracker();
        tracker.trackWithKey("topupactivitiesfragment:itemclick", new UsageData());

        // The item is serialized with Gson under "ID_TOPUPDETAILS_FLOW".
        // TopupDetailsActivity.initViews reads it back with the same key and class, so the key and
        // the TopupTransactionsList fields must stay in step on both sides.
        Intent intent = new Intent(this, TopupDetailsActivity.class);
        Gson gson = new Gson();
        String json = gson.toJson(item);
        intent.putExtra("ID_TOPUPDETAILS_FLOW", json);
        startActivity(intent);
    }

    //////////////////////PAYPALFRAGMENT//////////////////////////////////

    @Override
    public void guiShowActivityItemDetailsActivity(final ActivityItem activityItem) {
        TopupApplication application = ((TopupApplication) getApplication());
        // The item is not put in the intent. ActivityItemsDetailsActivity reads it from
        // application storage under this same key.
        application.addToStorage("SELECTED_ACTIVITY_ITEM", activityItem);
        Intent intent = new Intent(this, ActivityItemsDetailsActivity.class);
        startActivity(intent);
    }


    /**
     * Links the tab layout with the view pager so the tabs follow the pager's pages.
     */
    private void linkTabsToPager() {
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void guiUpdateTabs(boolean hasPPFunding) {
        // The adapter must be set before the tabs are linked, because setupWithViewPager builds
        // the tabs from the adapter's page count and getPageTitle values.
        setupPager(viewPager, hasPPFunding);
        linkTabsToPager();
    }

    @Override
    protected IActivityItemsSummaryPresenter getPresenter() {
        // Created once from ActivityItemsSummaryPresenter.getInstance with this activity as its
        // view, and later calls return the same instance.
        if (presenter == null) {
            presenter = ActivityItemsSummaryPresenter.getInstance(this);
        }
        return presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected boolean useToolbar() {
        return true;
    }
}
