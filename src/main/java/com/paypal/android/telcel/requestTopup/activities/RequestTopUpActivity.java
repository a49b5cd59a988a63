/*
 * Hosts a two-tab pager for top-up requests: a TopUpFragment tab for sending a request and a
 * ManageRequestFragment tab for existing ones. It also serves as the view and fragment listener
 * these tabs call back into. onCreate only picks the starting tab and sets the layout; the pager
 * itself is built in the guiUpdateRecentList view callback. List queries are delegated to a lazily
 * created RequestTopupPresenter. Selecting a contact validates the number before opening plan
 * selection. Opening a request starts a role-specific details screen for result 12, and the return
 * from it switches to the manage tab and asks the presenter to refresh.
 */
package com.paypal.android.telcel.requestTopup.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.VerificationBaseActivity;
import com.paypal.android.telcel.commonFromBase.RoleEnum;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsList;
import com.paypal.android.telcel.requestTopup.fragments.ManageRequestFragment;
import com.paypal.android.telcel.requestTopup.presentation.IRequestTopupView;
import com.paypal.android.telcel.requestTopup.presentation.RequestTopupPresenter;
import com.paypal.android.telcel.topUp.fragments.ITopupFragmentListener;
import com.paypal.android.telcel.topUp.fragments.TopUpFragment;
import com.paypal.android.telcel.utils.PhoneUtils;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import core.CommonHandle;

import java.util.List;

public class RequestTopUpActivity extends VerificationBaseActivity implements ManageRequestFragment.ReqTopUpMainListener,
        IRequestTopupView, ITopupFragmentListener {

    /**
     * Page index applied each time the pager is rebuilt: 0 is the send tab and 1 is the manage
     * tab.
     */
    private int selectedTab = 0;
    /**
     * Created on first use by getPresenter and cached for the activity's lifetime.
     */
    private IRequestTopupView.IRequestTopupPresenter presenter;

    @Override
    public void guiUpdateRecentList() {
        UsageTracker.getUsageTracker().trackWithKey("requesttopupframent:mainpage", new UsageData());
        ViewPager requestContainer = (ViewPager) findViewById(R.id.request_container);
        // Every call creates a new adapter and new fragments and replaces the pager's adapter,
        // then reselects selectedTab. This is how the refresh after request code 12 lands on the
        // manage tab.
        TabPagerAdapter adapter = new RequestTopUpActivity.TabPagerAdapter(getSupportFragmentManager());
        TopUpFragment sendFragment = new TopUpFragment();
        ManageRequestFragment requestFragment = new ManageRequestFragment();

        adapter.setTabs(sendFragment, getResources().getString(R.string.RequestTopupContactSelection_sendRequestsTab),
                requestFragment, getResources().getString(R.string.RequestTopupContactSelection_manageRequestsTab));
        requestContainer.setAdapter(adapter);
        requestContainer.setCurrentItem(selectedTab);
        requestContainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // hide the soft keyboard when switching tabs
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                // getCurrentFocus returns null when no view has focus; in that case there is no
                // keyboard to hide.
                View view = getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TabLayout tabs = (TabLayout) findViewById(R.id.activity_request_tabs);
        // The tab labels come from the adapter's getPageTitle, so setTabs must have run before
        // this call.
        tabs.setupWithViewPager(requestContainer);
    }

    @Override
    protected void onDestroy() {
        ViewPager requestContainer = (ViewPager) findViewById(R.id.request_container);
        // The lookup can return null if the content view was never inflated, so the adapter is
        // cleared only when the pager exists.
        if (requestContainer != null) {
            requestContainer.setAdapter(null);
        }
        super.onDestroy();
    }

    /**
     * Fixed two-page adapter backed by parallel arrays. setTabs must fill both slots before the
     * pager asks for items, because getItem returns the slot as is and would return null
     * otherwise. FragmentPagerAdapter calls getItem only when the fragment manager does not
     * already hold a fragment for that position.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;
        private String[] title;

        private TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new Fragment[2];
            title = new String[2];
        }

        private void setTabs(Fragment fragment1, String title1, Fragment fragment2, String title2) {
            fragments[0] = fragment1;
            title[0] = title1;
            fragments[1] = fragment2;
            title[1] = title2;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            // Fixed at 2 to match the array sizes; any other position would index past the arrays.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }


    @Override
    public void onPositiveClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SharedPrefsUtils.setFirstTimeUse(getApplicationContext(), false);
        // -1 marks a missing extra and keeps tab 0. Any other value is taken as is, so callers
        // must pass 0 or 1.
        int tabNo = getIntent().getIntExtra("INTENT_DATA_REQUEST_TOPUP_TAB_NO", -1);
        if (tabNo != -1) {
            selectedTab = tabNo;
        }
        useToolbar(getResources().getString(R.string.PPHome_requestTopup));
        setContentView(R.layout.activity_request_top_up);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 12 is the request code used by startManageRequestDetailsActivity. Whatever the result
        // code, the manage tab becomes current and the presenter is asked to refresh the list.
        if (requestCode == 12) {
            selectedTab = 1;
            getPresenter().presentUpdateRecentRequestList();
        }
    }

    @Override
    public boolean isTopupRequestActivity() {
        return getPresenter().presentIsTopupRequestActivity();
    }

    @Override
    public List<?> getRecentList() {
        return getPresenter().presentGetFilteredRecentList();
    }

    @Override
    public void contactSelected(final String contactName, final String contactNumber) {
        // Validity is checked against the country code from the common properties before any
        // further handling.
        if (PhoneUtils.isValidPhone(contactNumber, CommonHandle.getCommonProperties().getCountryCode())) {
            // Both numbers are reduced to digits and dots before comparing, so formatting
            // differences do not matter. For example, "(55) 1234-5678" becomes "5512345678".
            String numberToMatch = contactNumber.replaceAll("[^0-9.]", "");
            // A request to the user's own onboarded number is refused with an alert and goes no
            // further.
            if(SharedPrefsUtils.getOnboardedPhoneNumber(this).replaceAll("[^0-9.]", "").equalsIgnoreCase(numberToMatch)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.ManageRequests_requestOnSelfNum))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.ManageRequestReminderDialog_okButton), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                Intent newIntent = new Intent(RequestTopUpActivity.this, RequestChoosePlanActivity.class);
                newIntent.putExtra("NAME_REQUEST_CHOOSE_PLAN", contactName);
                newIntent.putExtra("PHONE_NUM_REQUEST_CHOOSE_PLAN", contactNumber);
                // With SINGLE_TOP, an existing RequestChoosePlanActivity at the top of the task
                // receives this intent instead of a new instance being created.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(newIntent);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // For an invalid number, the OK button only records a usage event; the dialog closes
            // itself as the standard positive-button behaviour.
            builder.setMessage(getResources().getString(R.string.Error_invalidNumber))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.ManageRequestReminderDialog_okButton), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            UsageTracker.getUsageTracker().trackWithKey("requesttopupframent:mainpage:alertinvalid|ok", new UsageData());
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    @Override
    public void getOffers() {
    }

    @Override
    public void invalidContactNumberSelected(String number) {
        // The rejected number is not shown; a generic partner-system error message is displayed
        // instead.
        showError(getResources().getString(R.string.Topup_Number_UNKNOWN_PARTNER_SYSTEM_ERROR));
    }

    @Override
    public void showTopupError(String errorMessage) {
        showError(errorMessage);
    }

    @Override
    public List<TopupRequestsList> getAllRecentList() {
        return getPresenter().presentGetUnFilteredRecentList();
    }

    @Override
    public void startManageRequestDetailsActivity(final TopupRequestsList request, final RoleEnum role) {
        // Only REQUESTER goes to the requester details screen; every other role, including null,
        // goes to the approver screen. Both receive the request id and role and use request code
        // 12.
        if (role == RoleEnum.REQUESTER) {
            Intent intent = new Intent(RequestTopUpActivity.this, ManageRequestsDetailsRoleRequesterActivity.class);
            intent.putExtra("ID_MANAGEREQ_FLOW", request.getId());
            intent.putExtra("ROLE_MANAGEREQ_FLOW",role);
            startActivityForResult(intent,12);
        } else {
            Intent intent = new Intent(RequestTopUpActivity.this, ManageRequestsDetailsRoleApproverActivity.class);
            intent.putExtra("ID_MANAGEREQ_FLOW", request.getId());
            intent.putExtra("ROLE_MANAGEREQ_FLOW",role);
            startActivityForResult(intent,12);
        }
    }

    @Override
    protected IRequestTopupView.IRequestTopupPresenter getPresenter() {
        // Lazy creation means any caller, including the base activity, gets the same presenter
        // instance after the first call.
        if (presenter == null) {
            presenter = RequestTopupPresenter.getInstance(this);
        }
        return presenter;
    }

    @Override
    public Activity getActivity() {
        return RequestTopUpActivity.this;
    }
}
