/*
 * Provides the common base for the app's screens. It wraps each subclass layout in a shared
 * drawer-and-toolbar shell, builds the navigation drawer according to the user's age status, and
 * forwards its lifecycle callbacks to the presenter that the subclass supplies through
 * getPresenter. A wallet service is bound in onCreate and unbound in onDestroy, and its connection
 * is reported both to the presenter and on the default EventBus. A connectivity receiver lives
 * only between onResume and onPause and updates one static network flag that all instances share.
 * Subclasses must call setContentView before any toolbar helper, because the toolbar only exists
 * inside the base layout that method inflates.
 */
package com.paypal.android.telcel.common.app;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.activityitems.activity.ActivityItemsSummaryActivity;
import com.paypal.android.telcel.commonFromBase.Constants;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;
import com.paypal.android.telcel.common.fragment.LogoutDialogBoxFragment;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.common.navigation.DrawerFooterItem;
import com.paypal.android.telcel.common.navigation.NavigationDrawerItem;
import com.paypal.android.telcel.commonFromBase.AccountModel;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.SystemPermissionGrantCallBack;
import com.paypal.android.telcel.commonFromBase.WalletService;
import com.paypal.android.telcel.commonFromBase.events.WalletServiceConnectionEvent;
import com.paypal.android.telcel.feedback.activity.FeedbackActivity;
import com.paypal.android.telcel.fi.activity.Under14ErrorActivity;
import com.paypal.android.telcel.fi.activity.WalletHomeActivity;
import com.paypal.android.telcel.home.activity.MainActivity;
import com.paypal.android.telcel.home.activity.MoreActivity;
import com.paypal.android.telcel.onboarding.activity.BillingAgreementActivity;
import com.paypal.android.telcel.onboarding.activity.OnboardingFormActivity;
import com.paypal.android.telcel.onboarding.activity.OnboardingSuccessActivity;
import com.paypal.android.telcel.requestTopup.activities.RequestTopUpActivity;
import com.paypal.android.telcel.settings.activity.SettingsPageActivity;
import com.paypal.android.telcel.startup.activity.ForceUpgradeActivity;
import com.paypal.android.telcel.topUp.activities.TopupActivity;
import com.paypal.android.telcel.utils.SharedPrefsUtils;
import com.paypal.mobile.onboarding.ui.VerificationActivity;

import core.CommonHandle;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One instance is the target for drawer clicks, the presenter-facing view interface, network state
 * reports and both dialog callback interfaces.
 */
public abstract class AbstractBaseActivity extends AppCompatActivity
        implements Drawer.OnDrawerItemClickListener, IBaseView,
        NetworkConnectionStateReceiver.NetworkStateListener, AlertDialogBoxFragment.OnClickAlertBox,
        LogoutDialogBoxFragment.OnLoginClickAlertBox {
    /**
     * These identifiers are given to drawer items and matched one by one in onItemClick, so every
     * value must stay distinct.
     */
    enum DrawerItemId {
        HOME(1),
        TOPUP(2),
        REQUESTTOPUP(3),
        WALLET(4),
        ACTIVITY(5),
        MORE(6),
        SETTINGS(7),
        LOGOUT(8),
        PROFILE(9),
        PAYPAL(10),
        FEEDBACK(11);

        private final long identifier;

        DrawerItemId(int identifier) {
            this.identifier = identifier;
        }

        /**
         * Returned as long because drawer items carry long identifiers, so the comparisons in
         * onItemClick need no cast.
         */
        public long getId() {
            return identifier;
        }
    }

    /**
     * This flag is static, so the last connectivity report from any instance is seen by all of
     * them. It is false until a receiver first calls networkAvailable, and until then drawer
     * navigation is refused.
     */
    private static boolean networkConnected;

    protected static final String ERROR_DIALOG_CODE = "ERROR_DIALOG_CODE";

    /**
     * Holds callbacks waiting for a runtime permission answer, keyed by the request code passed to
     * requestPermissions. A second request with the same code replaces the earlier callback.
     */
    private HashMap<Integer, SystemPermissionGrantCallBack> permissionCallbacks = new HashMap<>();

    /**
     * A new receiver is created in each onResume and unregistered in onPause.
     */
    private NetworkConnectionStateReceiver networkReceiver;

    /**
     * activityAvailable becomes false once instance state is saved and true again on create or
     * resume. Presenters can check it to avoid fragment transactions that would throw after state
     * saving. The other two flags cover only the span between onResume and onPause.
     */
    private boolean activityAvailable;
    private boolean activityVisible;
    private boolean activityResumed;

    /**
     * Holds bindService's return value, so unbinding is attempted only after a successful bind.
     */
    private boolean walletServiceBound;

    /**
     * Stays null before setContentView or when useNavigationDrawer returns false, which is why
     * onBackPressed checks it.
     */
    protected Drawer mDrawer;

    /**
     * Called from onCreate right after super.onCreate, so the subclass must already return a
     * usable presenter at that point.
     */
    protected abstract IBasePresenter getPresenter();

    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy, so it only
     * hears in-process broadcasts during the activity's life and passes each one straight to the
     * presenter.
     */
    private BroadcastReceiver authUnbindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getPresenter().AuthenticationUnBindEventReceived();
        }
    };

    private ServiceConnection walletServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The raw binder is converted to the service interface before the presenter sees it.
            // The event is posted afterwards, so subscribers that react to it find the presenter
            // already holding the service.
            getPresenter().setWalletServiceConnected(WalletService.getWalletService(service));
            EventBus.getDefault().post(new WalletServiceConnectionEvent());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this when the service connection is lost unexpectedly, not after
            // unbindService; the presenter is told so it can stop using the service.
            Timber.v("IWalletService disconnected");
            getPresenter().walletServiceDisconnected();
        }
    };

    /**
     * Hides the soft keyboard for whichever view has focus. When nothing has focus, a throwaway
     * View is used only so there is an object to ask for a window token instead of dereferencing
     * null.
     */
    private static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Looks up the platform's status bar height dimension by name and returns 0 when that resource
     * does not exist; a 0 collapses the spacer sized from it in setContentView.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Applies the locale held in the common properties, which must be language and country joined
     * by a hyphen: "es-MX" splits into "es" and "MX". A value without a hyphen has no second
     * element, so split[1] throws. Because onStart runs after onCreate, this locale replaces the
     * one applyRegionLocale set at creation.
     */
    @Override
    public void setLocale() {
        Locale current = getResources().getConfiguration().locale;
        String currentLocale = CommonHandle.getCommonProperties().getLocale();
        String[] split = currentLocale.split("-");
        Locale locale = new Locale(split[0], split[1]);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Returns 0 unless the platform's config_showNavigationBar flag exists and is true, so on
     * devices without an on-screen navigation bar the bottom spacer gets no height.
     */
    private int getNavigationBarHeight() {
        int result = 0;

        Resources resources = getResources();
        int resourceIdNavBar = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = resourceIdNavBar > 0 && resources.getBoolean(resourceIdNavBar);
        if (hasNavigationBar) {
            int resourceId = getResources()
                    .getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Records a home navigation event, using a different key for under-age users, then returns to
     * MainActivity. CLEAR_TOP together with SINGLE_TOP finishes the activities above an existing
     * MainActivity and hands it the intent through onNewIntent instead of creating a second copy.
     */
    private void navigateToHome() {
        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:home",
                    new UsageData());
        }
        else {
            UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:forunder18:home",
                    new UsageData());
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Rebuilds the drawer each time setContentView runs. An under-age user gets Home, Request
     * top-up, Activity and More. Other users get Home, Top-up, Request top-up, Wallet, Activity,
     * Settings, More and Logout, eight items in all. The footer is added as a sticky item rather
     * than in the main list.
     */
    private void setupNavigationDrawer() {
        hideKeyboard(this); // Hide onscreen keyboard if shown
        boolean isUnderAgeUser = SharedPrefsUtils.isUnderAgeUser(getApplicationContext());
        List<NavigationDrawerItem> drawerItems = new ArrayList<>();

        // This badge background is used only for the Wallet item, and only when a balance total is
        // known.
        BadgeStyle style = new BadgeStyle().withBadgeBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pp_balance_widget_small));
        drawerItems.add(new NavigationDrawerItem().withIdentifier(DrawerItemId.HOME.getId())
                .withIcon(R.drawable.menu_home).withIconColorRes(R.color.colorAccent).withName(R.string.Navigation_home)
                .withOnDrawerItemClickListener(this));

        // Show TopUp only for older users
        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            drawerItems.add(new NavigationDrawerItem().withIdentifier(DrawerItemId.TOPUP.getId())
                .withIcon(R.drawable.icon_topup).withIconColorRes(R.color.colorAccent).withName(R.string.PPHome_topup)
                .withOnDrawerItemClickListener(this));}

        drawerItems.add(new NavigationDrawerItem().withIdentifier(DrawerItemId.REQUESTTOPUP.getId())
                .withIcon(R.drawable.icon_request).withIconColorRes(R.color.colorAccent).withName(R.string.PPHome_requestTopup)
                .withOnDrawerItemClickListener(this));


        if (!isUnderAgeUser) {
            AccountModel accountModel = AppHandles.getAccountModel(getApplicationContext());
            // The Wallet badge needs every link from the account model down to the converted total
            // to be non-null. If any link is missing, a plain Wallet item without a badge is added
            // instead, so users who are not under age always get the item.
            if (accountModel != null && accountModel.getAccountBalance()!=null && accountModel.getAccountBalance().getConvertedBalance()!=null &&
                    accountModel.getAccountBalance().getConvertedBalance().getTotal()!=null) {
                drawerItems.add(new NavigationDrawerItem()
                        .withIdentifier(DrawerItemId.WALLET.getId())
                        .withIcon(R.drawable.icon_wallet).withIconColorRes(R.color.colorAccent).withName(R.string.PPHome_wallet)
                        .withBadgeStyle(style).withBadgeIcon(R.drawable.menu_icon_pp_wallet)
                        .withOnDrawerItemClickListener(this));
            } else {
                drawerItems.add(new NavigationDrawerItem()
                        .withIdentifier(DrawerItemId.WALLET.getId())
                        .withIcon(R.drawable.icon_wallet).withIconColorRes(R.color.colorAccent).withName(R.string.PPHome_wallet)
                        .withOnDrawerItemClickListener(this));
            }
        }

        drawerItems.add(new NavigationDrawerItem().withIdentifier(DrawerItemId.ACTIVITY.getId())
                .withIcon(R.drawable.icon_activity).withIconColorRes(R.color.colorAccent).withName(R.string.PPHome_activity)
                .withOnDrawerItemClickListener(this));

        // Settings item
        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            drawerItems.add(new NavigationDrawerItem().withIdentifier(DrawerItemId.SETTINGS.getId())
                    .withIcon(R.drawable.menu_settings).withIconColorRes(R.color.colorAccent).withName(R.string.Navigation_settings)
                    .withOnDrawerItemClickListener(this));
        }

        // More
        drawerItems.add(new NavigationDrawerItem().withIdentifier(DrawerItemId.MORE.getId())
                .withIcon(R.drawable.menu_more).withIconColorRes(R.color.colorAccent).withName(R.string.Navigation_more)
                .withOnDrawerItemClickListener(this));

        // Logout only for older users
        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            drawerItems.add(new NavigationDrawerItem().withIdentifier(DrawerItemId.LOGOUT.getId())
                    .withIcon(R.drawable.menu_logout).withIconColorRes(R.color.colorAccent).withName(R.string.Navigation_logout)
                    .withOnDrawerItemClickListener(this));
        }

        // 'Powered by' static footer item
        DrawerFooterItem footerItem = new DrawerFooterItem().withIdentifier(DrawerItemId.PAYPAL.getId())
                .withName(R.string.Splash_poweredBy).withIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.menu_pp))
                .withOnDrawerItemClickListener(this);

        // Header properties
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.menu_img))
                .withHeaderBackgroundScaleType(ImageView.ScaleType.CENTER_CROP)
                .withSelectionListEnabledForSingleProfile(false)
                .build();

        // Build the drawer with the collected items and the sticky footer
        NavigationDrawerItem[] itemsArray = drawerItems.toArray(new NavigationDrawerItem[drawerItems.size()]);
        // getToolBar searches the activity's view tree, so this works only because setContentView
        // has already installed the base layout before calling here.
        Toolbar toolbar = getToolBar();
        // Selecting -1 matches none of the identifiers, which run from 1 to 11, so opening the
        // drawer highlights no item.
        mDrawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withAccountHeader(headerResult)
                .withSelectedItem(-1)
                .addDrawerItems(itemsArray)
                .addStickyDrawerItems(footerItem)
                .build();

        // Runs after the drawer is built, so the home icon and the click listener are the last
        // ones applied to the toolbar. Tapping the navigation icon then calls navigateToHome,
        // replacing any listener installed earlier.
        toolbar.setNavigationIcon(R.drawable.icon_home_white);
        setCustomNavigationClickListener();
    }

    /**
     * Returns null before setContentView, since the toolbar belongs to the base layout. The
     * helpers below dereference the result directly, so they need setContentView to have run.
     */
    protected Toolbar getToolBar() {
        return (Toolbar) findViewById(R.id.base_toolbar);
    }

    /**
     * Removing the icon also removes the tap target that navigateToHome is attached to.
     */
    protected void disableDrawerBackButton() {
        getToolBar().setNavigationIcon(null);
    }

    protected void setCustomToolbarNavIcon(int iconRes) {
        getToolBar().setNavigationIcon(iconRes);
    }

    /**
     * GONE is used rather than INVISIBLE, so a hidden image gives up its space; if the current
     * layout has no such view, nothing happens. The right and center variants below work the same
     * way.
     */
    protected void showToolbarLeftButton(boolean show) {
        ImageView view = (ImageView) findViewById(R.id.img_toolbar_left);
        if (view != null) {
            if (show) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    protected void showToolbarRightButton(boolean show) {
        ImageView view = (ImageView) findViewById(R.id.img_toolbar_right);
        if (view != null) {
            if (show) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    protected void showToolbarCenterImage(boolean show) {
        ImageView view = (ImageView) findViewById(R.id.img_toolbar_center);
        if (view != null) {
            if (show) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Has an effect only when useToolbar returned true. Otherwise no support action bar was
     * installed and getSupportActionBar gives null.
     */
    protected void showToolbarTitle(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(show);
        }
    }

    /**
     * setupNavigationDrawer calls this last, and a subclass can override it to replace the home
     * action.
     */
    protected void setCustomNavigationClickListener() {
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToHome();
            }
        });
    }

    /**
     * Override by subclasses to return false if they don't want to use the navigation drawer
     *
     * @return true to use the navigation drawer
     */
    protected boolean useNavigationDrawer() {
        return true;
    }

    /**
     * Override by subclasses to return false if they don't want to use the toolbar
     *
     * @return true to use the toolbar
     */
    protected boolean useToolbar() {
        return true;
    }

    /**
     * Override by subclasses to set the title in the toolbar
     *
     * @return true
     */
    protected boolean useToolbar(String title) {
        // Sets the activity title and always returns true. setContentView never consults this
        // overload, only the no-argument useToolbar.
        setTitle(title);
        return true;
    }

    /**
     * Sets the title in the toolbar
     */
    protected void setToolbarTitle(String title) {
        // Writes straight to the toolbar view, so it takes effect even when no action bar was
        // installed, though the toolbar is then hidden.
        getToolBar().setTitle(title);
    }

    protected void showGenericToast() {
        Toast.makeText(this, getResources().getString(R.string.unknown_message),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showGenericPartnerError() {
        // Differs from showGenericError only in its message; both go through showError with the
        // shared title and dismiss button.
        showError(getString(R.string.Topup_PARTNER_SYSTEM_ERROR));
    }

    @Override
    public void showGenericError() {
        showError(getResources().getString(R.string.unknown_message));
    }

    /**
     * The text travels in the argument bundle rather than through constructor parameters, so a
     * fragment recreated by the framework shows the same content.
     */
    @Override
    public void showError(String message) {
        try {
            DialogFragment dialogBoxFragment = new AlertDialogBoxFragment();
            Bundle args = new Bundle();
            args.putString(AlertDialogBoxFragment.TITLE,
                    getResources().getString(R.string.unknown_title));
            args.putString(AlertDialogBoxFragment.MESSAGE, message);
            args.putString(AlertDialogBoxFragment.POSITIVE_BUTTON_TEXT,
                    getResources().getString(R.string.dismiss));
            dialogBoxFragment.setArguments(args);
            dialogBoxFragment.show(getSupportFragmentManager(),
                    "error_dialog");
        } catch (IllegalStateException e) {
            // Showing the dialog commits a fragment transaction, which throws
            // IllegalStateException once the activity has saved its state. In that case the dialog
            // is dropped and only a log line remains.
            Timber.e("IllegalStateException while showing generic error dialog");
        }
    }

    /**
     * Uses the OTP verification wait text as a fixed message. Hiding goes through the same static
     * remove call as the two-argument form.
     */
    @Override
    public void showInProgressDialog(boolean show) {
        if (show) {
            TransitionProgressDialog.showSimpleProgressDialog(this, "",
                    getString(R.string.WaitLoader_OTPVerificationTransition), false);
        } else {
            TransitionProgressDialog.removeSimpleProgressDialog();
        }
    }

    @Override
    public void showInProgressDialog(boolean show, String text) {
        if (show) {
            // A null text falls back to the one-argument form and its default message.
            if (text != null) {
                TransitionProgressDialog.showSimpleProgressDialog(this, "", text,
                        false);
            } else {
                showInProgressDialog(true);
            }
        } else {
            TransitionProgressDialog.removeSimpleProgressDialog();
        }
    }

    /**
     * With the drawer open, a back press only closes it; the next press reaches the normal back
     * handling.
     */
    @Override
    public void onBackPressed() {
        if ((mDrawer != null) && mDrawer.isDrawerOpen()) {
            mDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    // AlertBoxFragment interface.
    //region AlertBoxFragment interface

    @Override
    public void onPositiveClick() {
        // Do Nothing.
    }

    @Override
    public void onNegativeClick() {
        // Do Nothing.
    }

    /**
     * Called through the alert dialog's callback interface, and ends this activity.
     */
    @Override
    public void close() {
        finish();
    }

    /**
     * Reached when the user confirms the dialog shown for the Logout drawer item.
     */
    @Override
    public void onLogoutPositiveClick() {
        getPresenter().logout(false);
    }

    @Override
    public void onLogoutNegativeClick() {
        // Do nothing
    }

    //endregion

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        Timber.v("DrawerItem Clicked: " + drawerItem.getIdentifier());
        // Without a known connection no navigation happens and the drawer stays open; only the
        // no-network popup is shown.
        if (isNetworkAvailable()) {
            long identifier = drawerItem.getIdentifier();
            if (identifier == DrawerItemId.HOME.getId()) {
                navigateToHome();
            } else if (identifier == DrawerItemId.TOPUP.getId()) {
                // Top-up opens only for users who are not under age, matching the drawer list
                // built in setupNavigationDrawer.
                if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:topup",
                            new UsageData());
                    startActivity(new Intent(this, TopupActivity.class));
                }
            } else if (identifier == DrawerItemId.REQUESTTOPUP.getId()) {
                UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:requesttopup",
                        new UsageData());
                startActivity(new Intent(this, RequestTopUpActivity.class));

            } else if (identifier == DrawerItemId.WALLET.getId()) {
                UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:wallet",
                        new UsageData());
                // For Wallet the usage event is recorded before the age check, so it is logged
                // even when no screen opens.
                if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
                    startActivity(new Intent(this, WalletHomeActivity.class));
                }
            } else if (identifier == DrawerItemId.ACTIVITY.getId()) {
                if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:activity",
                            new UsageData());
                }
                else {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:forunder18:activity",
                            new UsageData());
                }
                startActivity(new Intent(this, ActivityItemsSummaryActivity.class));
            } else if (identifier == DrawerItemId.SETTINGS.getId()) {
                UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:setting",
                        new UsageData());
                startActivity(new Intent(this, SettingsPageActivity.class));
            } else if (identifier == DrawerItemId.MORE.getId()) {
                if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:more",
                            new UsageData());
                }
                else {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:forunder18:more",
                            new UsageData());
                }
                startActivity(new Intent(this, MoreActivity.class));
            } else if (identifier == DrawerItemId.FEEDBACK.getId()) {
                if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:feedback",
                            new UsageData());
                }
                else {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:forunder18:feedback",
                            new UsageData());
                }
                startActivity(new Intent(this, FeedbackActivity.class));
            } else if (identifier == DrawerItemId.LOGOUT.getId()) {
                if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:logout",
                            new UsageData());
                }
                else {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:forunder18:logout",
                            new UsageData());
                }
                // Logout is not performed here. A confirmation dialog is shown instead, and its
                // answer comes back through the LogoutDialogBoxFragment callbacks implemented
                // above.
                DialogFragment dialogBoxFragment = new LogoutDialogBoxFragment();
                Bundle args = new Bundle();
                args.putString(LogoutDialogBoxFragment.TITLE,
                        getResources().getString(R.string.LogoutDialog_logoutTitle));
                args.putString(LogoutDialogBoxFragment.MESSAGE, getResources()
                        .getString(R.string.LogoutDialog_logoutMessage));
                args.putString(LogoutDialogBoxFragment.POSITIVE_BUTTON_TEXT,
                        getResources().getString(R.string.LogoutDialog_logout));
                args.putString(LogoutDialogBoxFragment.NEGATIVE_BUTTON_TEXT,
                        getResources().getString(R.string.LogoutDialog_cancel));
                dialogBoxFragment.setArguments(args);
                dialogBoxFragment.show(getSupportFragmentManager(), "otpCreateFailure");
            }
            // Runs for every identifier while online, including ones with no branch such as the
            // footer, so any click made while connected closes the drawer.
            mDrawer.closeDrawer();
        } else {
            displayErrorNoNetwork(true);
        }
        return false;
    }

    /**
     * Wraps the context before anything is inflated, so the font library can apply its fonts to
     * every view this activity creates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The wallet bind is only requested here; the service arrives later through
     * walletServiceConnection, so viewCreated cannot assume it is connected.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityAvailable = true;
        bindWalletService();
        LocalBroadcastManager.getInstance(this).registerReceiver(authUnbindReceiver,
                new IntentFilter("com.paypal.android.event.auth_unbind"));

        applyRegionLocale();
        getPresenter().viewCreated();
    }

    /**
     * Switches to Spanish (Mexico) when the current configuration holds any other locale and
     * leaves an es-MX configuration alone.
     */
    private void applyRegionLocale() {
        Locale current = getResources().getConfiguration().locale;
        if ("CARRIER_MX".equals("CARRIER_MX") &&
                (!current.getLanguage().equals("es") || !current.getCountry().equals("MX"))) {
            setAppLocale(new Locale("es", "MX"));
        } else if ("CARRIER_MX".equals("CARRIER_BR") && (!current.getLanguage().equals("pt")
                || !current.getCountry().equals("BR"))) {
            setAppLocale(new Locale("pt", "BR"));
        }
    }

    /**
     * Replaces the JVM default locale as well as the resource configuration, so both Locale-aware
     * formatting and string lookups follow the new locale.
     */
    private void setAppLocale(Locale locale) {
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * setLocale runs before viewStarted, so anything the presenter renders on start uses the
     * configured language.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setLocale();
        getPresenter().viewStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPresenter().viewStopped();
    }

    /**
     * Undoes what onCreate set up. The unbind is guarded by walletServiceBound, so a bind that
     * never succeeded does not lead to unbindService on an unbound connection, which would throw.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(authUnbindReceiver);
        unBindToWalletService();
        getPresenter().viewDestroyed();
    }

    /**
     * Registering here and unregistering in onPause limits connectivity updates to the foreground
     * activity. The receiver is built with this activity as its listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Timber.i("Activity resumed: " + this.getClass().getName());
        Crashlytics.log(Log.VERBOSE, this.getClass().getSimpleName(), "Activity resumed: "
                + this.getClass().getName());
        networkReceiver = new NetworkConnectionStateReceiver(this);
        this.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager
                .CONNECTIVITY_ACTION));

        // activityAvailable is restored here too, because onSaveInstanceState may have cleared it
        // while the activity stayed alive.
        activityVisible = true;
        activityResumed = true;
        activityAvailable = true;

        getPresenter().viewResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkReceiver != null) {
            this.unregisterReceiver(networkReceiver);
        }

        // activityAvailable is left unchanged on pause; only onSaveInstanceState clears it.
        activityVisible = false;
        activityResumed = false;
        getPresenter().viewPaused();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getPresenter().viewNewIntent();
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once state is saved, fragment transactions such as showing dialogs throw. Presenters
        // that check isActivityAvailable can therefore hold UI work until onResume or onCreate
        // sets the flag back.
        activityAvailable = false;
    }

    /**
     * Places the subclass layout inside the FrameLayout of the shared base layout, which also
     * carries the toolbar and the system-bar spacers. The toolbar always gets the home icon here,
     * even when the drawer is off.
     */
    @Override
    public void setContentView(int layoutResID) {
        DrawerLayout rootLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout
                .activity_base, null);
        FrameLayout activityContent = (FrameLayout) rootLayout.findViewById(R.id.activity_content);
        // Attaching at inflation puts the subclass views into activityContent right away.
        // super.setContentView must come before getToolBar, because findViewById only sees the
        // tree once it is installed.
        getLayoutInflater().inflate(layoutResID, activityContent, true);
        super.setContentView(rootLayout);
        Toolbar toolbar = getToolBar();

        toolbar.setNavigationIcon(R.drawable.icon_home_white);
        // When the toolbar is not used it is hidden but still present, so getToolBar keeps
        // returning it.
        if (useToolbar()) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        // Some activities, downstream, which will extend from this one, occasionally won't want to use a navigation
        // drawer.
        if (useNavigationDrawer()) {
            // Setting up the drawer needs the toolbar, so this must follow super.setContentView
            // above.
            setupNavigationDrawer();

            // Hide keyboard (if active) when drawer is opened
            rootLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // Setup hid the keyboard once; this repeats that on every opening of the
                    // drawer.
                    hideKeyboard(AbstractBaseActivity.this);
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            });
        }

        // The gradient branch requires both the constant and an API level above 19. The else-if
        // applies a solid status bar colour only from API 21, so API 20 with the constant off gets
        // neither.
        if (Constants.USE_GRADIENT_STATUS_BAR && (Build.VERSION.SDK_INT > 19)) {
            // Lay the window out behind the system bars so the gradient shows through
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().setAttributes(params);

            // Each spacer keeps MATCH_PARENT width and takes its height from the platform
            // dimension. For example, a status bar reported as 63 px yields a 63 px top spacer,
            // and a device without an on-screen navigation bar gets a 0 px bottom spacer.
            int statusHeight = getStatusBarHeight();
            Timber.v("Status bar height: " + statusHeight);
            LinearLayout statusBarView = (LinearLayout) rootLayout.findViewById(R.id
                    .lyt_activity_base_statusbar);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            layoutParams.height = statusHeight;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            statusBarView.setLayoutParams(layoutParams);

            int navHeight = getNavigationBarHeight();
            Timber.v("Navigation bar height: " + navHeight);
            LinearLayout navigationBarView = (LinearLayout) rootLayout.findViewById(R.id
                    .lyt_activity_base_navigationbar);
            layoutParams = navigationBarView.getLayoutParams();
            layoutParams.height = navHeight;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            navigationBarView.setLayoutParams(layoutParams);
        } else if (Build.VERSION.SDK_INT >= 21) {
            // Change status bar color on Lollipop and above
            getWindow().setStatusBarColor(ContextCompat.getColor(this,
                    R.color.colorStatusGradientLight));
        }
    }

    /**
     * Hides the no-network popup if the current layout has one, and records connectivity in the
     * shared static flag.
     */
    @Override
    public void networkAvailable() {
        Timber.v("Network Available");
        LinearLayout view = (LinearLayout) findViewById(R.id.lyt_popup_no_network);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        networkConnected = true;
    }

    @Override
    public void networkUnavailable() {
        Timber.v("Network unavailable");
        networkConnected = false;
        // The popup is shown only while this activity is between onResume and onPause, but the
        // flag above is updated regardless.
        if (activityVisible) {
            final LinearLayout popup = (LinearLayout) findViewById(R.id.lyt_popup_no_network);
            if (popup != null) {
                ImageView cancel = (ImageView) popup.findViewById(R.id.img_popup_no_network_cancel);
                // The close listener is attached once per popup view; later outages just make the
                // same popup visible again.
                if (!cancel.hasOnClickListeners()) {
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.setVisibility(View.GONE);
                        }
                    });
                }
                popup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only codes 121 (external storage write), 122 (contacts) and 123 (phone calls) are accepted.
     * Any other code shows the generic error, and the callback never hears back. A permission that
     * is already granted is answered synchronously through the callback.
     */
    @Override
    public void getPermission(int permissionRequest, SystemPermissionGrantCallBack callback) {
        String permission;
        switch (permissionRequest) {
            case 121:
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case 122:
                permission = Manifest.permission.READ_CONTACTS;
                break;
            case 123:
                permission = Manifest.permission.CALL_PHONE;
                break;
            default:
                Timber.e("Illegal Permission request");
                showGenericError();
                return;
        }
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else {
            // Below API 23 permissions are fixed at install time, so a missing one cannot be
            // requested and is reported as not granted right away.
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, permissionRequest);
                // Storing the callback after the request call still works, because the answer
                // arrives later through onRequestPermissionsResult on the main thread.
                permissionCallbacks.put(permissionRequest, callback);
            } else {
                callback.onPermissionNotGranted();
            }
        }
    }

    /**
     * Finishing right after starting the error screen means back does not return here;
     * startForceUpgradeActivity below does the same.
     */
    @Override
    public void startUnder14ErrorActivity() {
        startActivity(new Intent(this, Under14ErrorActivity.class));
        finish();
    }

    @Override
    public void startOnboardingSuccessActivity() {
        Intent intent = new Intent(this, OnboardingSuccessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Returns 0 when the package manager cannot find this app's own package, after logging the
     * exception to Crashlytics.
     */
    @Override
    public int getAppVersionCode() {
        int appVersionCode = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            appVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException exc) {
            exc.printStackTrace();
            Crashlytics.logException(exc);
        }
        return appVersionCode;
    }

    @Override
    public void startForceUpgradeActivity() {
        startActivity(new Intent(this, ForceUpgradeActivity.class));
        finish();
    }

    /**
     * Removing the stored callback rather than reading it means each request gets at most one
     * answer.
     */
    @Override
    public void onRequestPermissionsResult(int permissionRequest, @NonNull String[] requestedPermissions, @NonNull int[] grantResults) {
        switch (permissionRequest) {
            case 121:
            case 122:
            case 123:
                // The callback is gone if the activity was recreated while the request was pending
                SystemPermissionGrantCallBack callback = permissionCallbacks.remove(permissionRequest);
                if (callback == null) {
                    break;
                }
                // Anything other than PERMISSION_DENIED in the first slot counts as granted. An
                // empty result array, which the platform gives for an interrupted request, counts
                // as not granted.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                    callback.onPermissionGranted();
                } else {
                    callback.onPermissionNotGranted();
                }
                break;
            default:
                // a fragment's request (e.g. the top-up list's contacts) gets its answer from the base class
                super.onRequestPermissionsResult(permissionRequest, requestedPermissions, grantResults);
                break;
        }
    }

    /**
     * Reads the static flag instead of asking the system, so it reflects the last report received
     * by any instance.
     */
    protected boolean isNetworkAvailable() {
        return networkConnected;
    }

    protected void displayErrorNoNetwork(boolean visible) {
        LinearLayout view = (LinearLayout) findViewById(R.id.lyt_popup_no_network);
        if (view != null) {
            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The verification screen receives a one-element int array asking for OTP verification under
     * the "verification-arg1" key. Its result comes back to onActivityResult with the given
     * requestCode.
     */
    @Override
    public void startOtpVerificationActivity(int requestCode) {
        Intent intent = new Intent(this, VerificationActivity.class);
        int[] arguments = {VerificationActivity.VERIFICATION_OTP};
        intent.putExtra("verification-arg1", arguments);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Started from the application context rather than this activity, with a VIEW action, an
     * onboarding URI and the in-app flag set to false.
     */
    @Override
    public void startOnBoardingFormActivity() {
        Intent intent = new Intent(getApplicationContext(), OnboardingFormActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("PayPal://onboarding"));
        intent.putExtra("ONBOARDING_HIT_FROM_INSIDE_APP", false);
        startActivity(intent);
    }

    @Override
    public void startBillingAgreementActivity(int requestCode,boolean isFTA) {
        Intent intent = new Intent(this, BillingAgreementActivity.class);
        // When isFTA is true, the FLOW_TYPE extra carries 3002; otherwise the extra is absent.
        if(isFTA) {
            intent.putExtra(BillingAgreementActivity.FLOW_TYPE, 3002);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, requestCode);
    }

    /**
     * This method can be used to know whether the UI components of the activity are visible or not.
     *
     * @return true if the activity is visible, false otherwise.
     */
    @Override
    public boolean isActivityResumed() {
        return activityResumed;
    }

    /**
     * This method can be used to know whether the activity is available or not to perform UI operations on it.
     *
     * @return true if the activity is available, false otherwise.
     */
    @Override
    public boolean isActivityAvailable() {
        return activityAvailable;
    }

    @Override
    public void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void exitApp() {
        // finishAffinity closes this activity and every activity below it in the task that shares
        // its affinity.
        finishAffinity();
    }

    /**
     * Final, so every subclass keeps the guard. A failed bind leaves the flag false, and the next
     * call tries again.
     */
    @Override
    public final void bindWalletService() {
        if (!walletServiceBound) {
            walletServiceBound = bindService(new Intent(getApplicationContext(), WalletService.class),
                    walletServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public final void unBindToWalletService() {
        // unbindService throws for a connection that is not bound, hence the guard. Clearing the
        // flag lets a later bindWalletService bind again.
        if (walletServiceBound) {
            unbindService(walletServiceConnection);
            walletServiceBound = false;
        }
    }

    @Override
    public void guiShareLogPackage(File logPackageDirPath) {
    }

    private File createLogFile() {
        return null;
    }

    @Override
    public void requestLogPackage(File logPackageDirPath) {
        File theLogPackageFile = createLogFile();
        getPresenter().presentPrepareLogPackage(theLogPackageFile, logPackageDirPath);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lets presenters reach the activity through the view interface when they need a Context.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
