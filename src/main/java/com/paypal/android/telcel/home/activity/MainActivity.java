/*
 * Builds the home screen and acts as the view side of a presenter pair. onCreate copies core-layer
 * preferences into the app's own preferences, inflates the layout and fills a vertical
 * RecyclerView with menu entries chosen by the stored under-age flag. Taps on entries or store
 * categories pass a network check, record a usage event and open another activity. The presenter,
 * created lazily in getPresenter, drives the screen back through the IMainView setters, which
 * write into views or into menuAdapter, so they need onCreate to have run first. OTP verification
 * and the profile-picture tap counter call back into the presenter.
 */
package com.paypal.android.telcel.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.ecistore.model.store.StoreCategory;
import com.paypal.android.foundation.i18n.CurrencyFormatter;
import com.paypal.android.foundation.i18n.DateFormatter;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.activityitems.activity.ActivityItemsSummaryActivity;
import com.paypal.android.telcel.common.app.AbstractBaseActivity;
import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.CommonContracts;
import com.paypal.android.telcel.eci.activity.EciStoresActivity;
import com.paypal.android.telcel.fi.activity.WalletHomeActivity;
import com.paypal.android.telcel.home.common.HomeMenuItem;
import com.paypal.android.telcel.home.common.HomePageMenuAdapter;
import com.paypal.android.telcel.home.common.MenuAdapterCatagoryItemData;
import com.paypal.android.telcel.home.common.MenuAdapterItemData;
import com.paypal.android.telcel.home.presentation.IMainView;
import com.paypal.android.telcel.home.presentation.MainPresenter;
import com.paypal.android.telcel.notifications.common.NotificationManager;
import com.paypal.android.telcel.offers.activities.OffersActivity;
import com.paypal.android.telcel.requestTopup.activities.RequestTopUpActivity;
import com.paypal.android.telcel.topUp.activities.TopupActivity;
import com.paypal.android.telcel.utils.CircleTransformation;
import com.paypal.android.telcel.utils.GooglePlayServicesUtil;
import com.paypal.android.telcel.utils.PhoneUtils;
import com.paypal.android.telcel.utils.SharedPrefsUtils;
import com.paypal.mobile.onboarding.ui.VerificationActivity;

import core.CommonHandle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MainActivity extends AbstractBaseActivity implements IMainView {

    /**
     * Assigned only in getPresenter, so startOtpVerification, onActivityResult and the
     * profile-picture listener rely on getPresenter having been called before they run.
     */
    private IMainView.IMainPresenter presenter;
    /**
     * Created in initView during onCreate; the setters that forward counts or categories
     * dereference it, so those calls must come after onCreate.
     */
    private HomePageMenuAdapter menuAdapter;
    /**
     * Taps left before the profile-picture listener calls simulateLogout; setSpecialButtons puts
     * it back to 5.
     */
    private int clickCount = 5;

    // adds menu items to the list
    private void addMenuItems(final List<MenuAdapterItemData> menuItems) {
        // Under-age users get only REQUEST_TOPUP and ACTIVITIES; others get five entries in the
        // order TOPUP, REQUEST_TOPUP, WALLET, ACTIVITIES, OFFERS. The flag is read from the app
        // preferences, which syncPreferences fills first.
        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            menuItems.add(new MenuAdapterItemData(HomeMenuItem.TOPUP, getResources().getString(R.string.PPHome_topup), R.drawable.icon_topup));
        }
        menuItems.add(new MenuAdapterItemData(HomeMenuItem.REQUEST_TOPUP, getResources().getString(R.string.PPHome_requestTopup), R.drawable.icon_request));
        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            menuItems.add(new MenuAdapterItemData(HomeMenuItem.WALLET, getResources().getString(R.string.PPHome_wallet), R.drawable.icon_wallet));
        }
        menuItems.add(new MenuAdapterItemData(HomeMenuItem.ACTIVITIES, getResources().getString(R.string.PPHome_activity), R.drawable.icon_activity));
        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            menuItems.add(new MenuAdapterItemData(HomeMenuItem.OFFERS, getResources().getString(R.string.PPHome_offers), R.drawable.icon_offers));
        }
    }

    /**
     * Unlike the REQUEST_TOPUP menu entry, which starts the same activity with no extras, this
     * path also passes the tab-number extra set to 1.
     */
    private void openRequestTopUp() {
        Intent intent = new Intent(this, RequestTopUpActivity.class);
        intent.putExtra("INTENT_DATA_REQUEST_TOPUP_TAB_NO", 1);
        startActivity(intent);
    }

    @Override
    public void startOtpVerification() {
        // An already verified user skips the verification screen and gets a direct refresh;
        // otherwise VerificationActivity is started with only the OTP step, and onActivityResult
        // refreshes once it comes back with RESULT_OK under request code 12.
        if (SharedPrefsUtils.isOTPVerificationDone(getApplicationContext())) {
            presenter.refreshUserDetails();
        } else {
            final Intent onboardingIntent = new Intent(this, VerificationActivity.class);
            onboardingIntent.putExtra("verification-arg1", new int[]{VerificationActivity.VERIFICATION_OTP});
            startActivityForResult(onboardingIntent, 12);
        }
    }

    private void initView() {
        // Runs first so that the under-age checks in this method and in addMenuItems read the
        // values just copied from the core preferences.
        syncPreferences();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final Window window = this.getWindow();
            // Only Lollipop and later request content transitions; the request must come before
            // setContentView, because Android rejects requestFeature once content has been added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            }
        }
        setContentView(R.layout.content_main);
        // Under-age users are tracked under a separate page-view key so their visits can be
        // counted apart.
        if (SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            UsageTracker.getUsageTracker().trackWithKey(
                    "homeactivity:mainpage:forunder18", new UsageData());
        } else {
            UsageTracker.getUsageTracker().trackWithKey(
                    "homeactivity:mainpage", new UsageData());
        }
        final ImageButton imageButton = (ImageButton) findViewById(R.id.home_btn_settings);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The settings button opens the drawer held by the base activity instead of
                // starting a new screen.
                mDrawer.openDrawer();
            }
        });
        final RecyclerView menuGridView = (RecyclerView) findViewById(R.id.gridIcons);
        final List<MenuAdapterItemData> menuItems = new ArrayList<>();
        addMenuItems(menuItems); //common menu items
        menuAdapter = new HomePageMenuAdapter(menuItems,
                new HomePageMenuAdapter.IViewHolderClicks() {
                    @Override
                    public void onClick(final HomeMenuItem homeMenuItemClicked) {
                        // While offline every menu tap is refused here, before any tracking or
                        // navigation happens.
                        if (!isNetworkAvailable()) {
                            displayErrorNoNetwork(true);
                            return;
                        }
                        Intent intent = null;
                        // This branch handles only REQUEST_TOPUP and ACTIVITIES; any other item
                        // leaves intent null and ends in the error log below, which matches the
                        // two entries addMenuItems builds for these users.
                        if (SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
                            /*
                             * DO NOT SHOW topup,wallet and offers for under 18 users.
                             */
                            switch (homeMenuItemClicked) {
                                case REQUEST_TOPUP:
                                    // open the request/top-Up page
                                    intent = new Intent(getBaseContext(), RequestTopUpActivity.class);
                                    UsageTracker.getUsageTracker().trackWithKey(
                                            "homeactivity:mainpage:forunder18:requesttopup", new UsageData());
                                    break;
                                case ACTIVITIES:
                                    // open the requested activities page
                                    intent = new Intent(getBaseContext(), ActivityItemsSummaryActivity.class);
                                    UsageTracker.getUsageTracker().trackWithKey(
                                            "homeactivity:mainpage:forunder18:activity", new UsageData());
                                    break;
                            }
                        } else {
                            /*
                             * SHOW topup,wallet and offers for above 18 age users only
                             */
                            switch (homeMenuItemClicked) {
                                case REQUEST_TOPUP:
                                    // open the request/top-Up page
                                    intent = new Intent(getBaseContext(), RequestTopUpActivity.class);
                                    UsageTracker.getUsageTracker().trackWithKey(
                                            "homeactivity:mainpage:reqTopup", new UsageData());
                                    break;
                                case WALLET:
                                    // open the wallet page
                                    intent = new Intent(getBaseContext(), WalletHomeActivity.class);
                                    UsageTracker.getUsageTracker().trackWithKey(
                                            "homeactivity:mainpage:wallet", new UsageData());
                                    break;
                                case ACTIVITIES:
                                    // open the requested activities page
                                    intent = new Intent(getBaseContext(), ActivityItemsSummaryActivity.class);
                                    UsageTracker.getUsageTracker().trackWithKey(
                                            "homeactivity:mainpage:activity", new UsageData());
                                    break;
                                case TOPUP:
                                    // open the top-Up page
                                    intent = new Intent(getBaseContext(), TopupActivity.class);
                                    UsageTracker.getUsageTracker().trackWithKey(
                                            "homeactivity:mainpage:topup", new UsageData());
                                    break;
                                case OFFERS:
                                    // open the offers page
                                    intent = new Intent(getBaseContext(), OffersActivity.class);
                                    UsageTracker.getUsageTracker().trackWithKey(
                                            "homeactivity:mainpage:offers", new UsageData());
                                    break;
                            }
                        }
                        if (intent != null) {
                            // SINGLE_TOP makes Android reuse the target activity instead of
                            // stacking a new copy when it is already at the top of the task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } else {
                            Timber.e("Invalid Home page Menu item: " + homeMenuItemClicked);
                        }
                    }

                    @Override
                    public void onManageRequestClicked() {
                        // The adapter's manage-request control leads to the same request screen,
                        // but through openRequestTopUp with its tab extra.
                        openRequestTopUp();
                    }

                    @Override
                    public void onClick(final StoreCategory.CategoryId categoryId, final String categoryTitle) {
                        // Category taps go through the same offline check as menu items, then open
                        // the store list with the category id and title as extras.
                        if (!isNetworkAvailable()) {
                            displayErrorNoNetwork(true);
                            return;
                        }
                        UsageTracker.getUsageTracker().trackWithKey(
                                "homeactivity:mainpage:shop", new UsageData());

                        // show the store for the selected category
                        final Intent intent = new Intent(getBaseContext(), EciStoresActivity.class);
                        intent.putExtra("STORE_CATEGORY_ID", categoryId);
                        intent.putExtra("STORE_CATEGORY_TITLE", categoryTitle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                }, this);

        menuGridView.setAdapter(menuAdapter);
        menuGridView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        //Register gcm notification here.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this))
            NotificationManager.register(this);
    }

    // Copies the core layer's shared preferences into the app's own shared preferences.
    private void syncPreferences() {
        // Each line reads one value from core.SharedPrefsUtils and writes it through the app's
        // SharedPrefsUtils; a preference read elsewhere in the app from its own store needs a
        // matching line here to stay in step.
        SharedPrefsUtils.setInstallationGUID(this, core.SharedPrefsUtils.getInstallationGUID(this));
        SharedPrefsUtils.setOTPVerificationDone(this, core.SharedPrefsUtils.isOTPVerificationDone(this));
        SharedPrefsUtils.setEPN(this, core.SharedPrefsUtils.getEPN(this));
        SharedPrefsUtils.setPEPN(this, core.SharedPrefsUtils.getPEPN(this));
        SharedPrefsUtils.setOnboardedPhoneNumber(this, core.SharedPrefsUtils.getOnboardedPhoneNumber(this));
        SharedPrefsUtils.setUnderAgeUser(this, core.SharedPrefsUtils.isUnderAgeUser(this));
        SharedPrefsUtils.setNewUserCreateAccountSuccess(this, core.SharedPrefsUtils.isNewUserCreateAccountSuccess(this));
        SharedPrefsUtils.setBADone(this, core.SharedPrefsUtils.isBADone(this));
        SharedPrefsUtils.setFirstTimeUse(this, core.SharedPrefsUtils.isFirstTimeUse(this));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view setup happens in initView, so the view-dependent callbacks below are only valid
        // after this returns.
        initView();
    }

    /**
     * This and the following lifecycle overrides only delegate to the base class.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12 or 3008 with RESULT_OK refreshes user details. Other results are ignored.
        if ((requestCode == 12 || requestCode == 3008) && resultCode == RESULT_OK) {
            // Request code 12 is the one startOtpVerification uses to launch verification.
            presenter.refreshUserDetails();
        }
    }

    @Override
    protected boolean useToolbar() {
        // Returns false to the base activity's toolbar hook; the home layout provides its own
        // header with the settings button.
        return false;
    }

    @Override
    public void setSpecialButtons() {
        final ImageView imageViewProfilePic = (ImageView) findViewById(R.id.home_profile_pic);
        // Restarts the countdown each time this runs. Trace: taps 1 and 2 bring the count to 4 and
        // 3 silently, taps 3 to 5 show toasts for 2, 1 and 0, and the sixth tap calls
        // simulateLogout; later taps keep calling it until the next reset.
        clickCount = 5;
        CommonContracts.requireNonNull(imageViewProfilePic);
        imageViewProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (clickCount != 0) {
                    clickCount--;
                    if (clickCount < 3) {
                        Toast.makeText(MainActivity.this, "Click count " + clickCount, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    presenter.simulateLogout();
                }
            }
        });
    }

    @Override
    public void setOffersCount(final int offersCount) {
        menuAdapter.setOffersCount(offersCount);
    }

    @Override
    public void setRequestCount(final int requestedCount) {
        menuAdapter.setRequestCount(requestedCount);
    }

    @Override
    public void setDefaultCategoryBitmap(final MenuAdapterCatagoryItemData catagoryItemData) {
        // Uses the bundled icon_categories drawable as the category logo, then adds the item
        // through the same path as addCatagoryMenuItemData.
        catagoryItemData.setCatagoryLogoBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_categories));
        addCatagoryMenuItemData(catagoryItemData);
    }

    @Override
    public void seAirtimeBalanceAndExpiryVisibility(final boolean isVisible) {
        final TextView tvHomeProfileAirtimeLabel = (TextView) findViewById(R.id.home_profile_airtime_label);
        final TextView tvHomeProfileAirTimeBalance = (TextView) findViewById(R.id.home_profile_airtime_balance);
        final TextView tvHomeProfileAirTimeBalanceExpiry = (TextView) findViewById(R.id.home_profile_airtime_balance_expiry);
        final TextView tvBalanceExpiryLabel = (TextView) findViewById(R.id.home_profile_balance_expiry_label);
        CommonContracts.requireNonNull(tvHomeProfileAirtimeLabel);
        // GONE, unlike INVISIBLE, also frees the space, so the four airtime views collapse or
        // reappear together.
        tvHomeProfileAirtimeLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        CommonContracts.requireNonNull(tvHomeProfileAirTimeBalance);
        tvHomeProfileAirTimeBalance.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        CommonContracts.requireNonNull(tvHomeProfileAirTimeBalanceExpiry);
        tvHomeProfileAirTimeBalanceExpiry.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        CommonContracts.requireNonNull(tvBalanceExpiryLabel);
        tvBalanceExpiryLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addCatagoryMenuItemData(final MenuAdapterCatagoryItemData catagoryItemData) {
        menuAdapter.addCatagoryMenuItemData(catagoryItemData);
    }

    @Override
    public void setUserDetails(final String firstName, final String lastName, final String phoneNumber,
                               final String profileImageUrl) {
        final TextView tvHomeProfileName = (TextView) findViewById(R.id.home_profile_name);
        CommonContracts.requireNonNull(tvHomeProfileName);
        // Joins first and last name with a single space.
        tvHomeProfileName.setText(String.format("%s %s", firstName, lastName));
        final TextView tvHomeProfilePhoneNumber = (TextView) findViewById(R.id.home_profile_phone_number);
        // The stored number is formatted using the country code from the common properties.
        tvHomeProfilePhoneNumber.setText(PhoneUtils.formatToOriginal(phoneNumber, CommonHandle.getCommonProperties().getCountryCode()));
        final ImageView imageViewProfilePic = (ImageView) findViewById(R.id.home_profile_pic);
        // With a null URL the view keeps whatever image it already shows; otherwise the loader
        // gets the menu_photo drawable and a CircleTransformation along with the URL.
        if (profileImageUrl != null) {
            AppHandles.getImageLoader(this).loadImage(profileImageUrl, imageViewProfilePic,
                    R.drawable.menu_photo, new CircleTransformation());
        }
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void setAirTimeBalanceAndExpiry(final MutableMoneyValue airTimeBalance, final String expiryDateString) {
        final TextView tvHomeProfileAirTimeBalance = (TextView) findViewById(R.id.home_profile_airtime_balance);
        final TextView tvHomeProfileAirTimeExpiryDate = (TextView) findViewById(R.id.home_profile_airtime_balance_expiry);
        CommonContracts.requireNonNull(tvHomeProfileAirTimeBalance);
        // The balance is set before the expiry parse, so it still shows when the date cannot be
        // parsed.
        tvHomeProfileAirTimeBalance.setText(CurrencyFormatter.getInstance().
                format(airTimeBalance, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE));
        try {
            CommonContracts.requireNonNull(tvHomeProfileAirTimeExpiryDate);
            // The expiry string must be day/month/four-digit year separated by slashes; it is
            // parsed to a Date and formatted again in the locale's year-month-day style.
            tvHomeProfileAirTimeExpiryDate.setText(DateFormatter.
                    getInstance().format(new SimpleDateFormat("dd/MM/yyyy").parse(expiryDateString),
                    DateFormatter.DateStyleEnum.DATE_yMd_STYLE));
        } catch (Exception e) {
            // A null or unparseable expiry string only prints the stack trace and leaves the
            // expiry view's previous text.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public IBasePresenter getPresenter() {
        // Created on first request from this activity and cached, so later calls return the same
        // presenter.
        if (presenter == null) {
            presenter = MainPresenter.getInstance(this);
        }
        return presenter;
    }

    @Override
    public void refreshProfileImage() {
        final ImageView imageViewProfilePic = (ImageView) findViewById(R.id.home_profile_pic);
        // getActivity returns this activity, so the orchestrator loads the newly updated image
        // into this screen's profile view.
        AppHandles.getProfileOrchestrator(this).loadNewlyUpdatedProfileImageIntoImageView(getActivity(), imageViewProfilePic);
    }

    @Override
    public Activity getActivity() {
        // Lets the presenter reach the hosting activity through the IMainView interface.
        return this;
    }
}
