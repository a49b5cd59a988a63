/*
 * Base activity for screens that share a toolbar, a side navigation drawer, error dialogs and a
 * bound wallet service. setContentView places each subclass layout inside a common drawer layout
 * and sets up the toolbar. When useNavigationDrawer allows it, it also builds a drawer whose items
 * depend on whether the stored user is under age. onCreate binds the wallet service; when the
 * binding lands, mWalletService is set and the subclass's onServiceConnected runs, after which the
 * account, token and offer helpers can call the service. Failures from those calls flow through
 * the handleError overloads into overridable hooks or a dialog. A static network flag, updated by
 * a receiver registered between onResume and onPause, gates drawer navigation.
 */
package com.paypal.android.telcel.common.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.wallet.model.MutableCredebitCard;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.activityitems.activity.ActivityItemsSummaryActivity;
import com.paypal.android.telcel.commonFromBase.Constants;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;
import com.paypal.android.telcel.common.fragment.LogoutDialogBoxFragment;
import com.paypal.android.telcel.common.navigation.DrawerFooterItem;
import com.paypal.android.telcel.common.navigation.NavigationDrawerItem;
import com.paypal.android.telcel.commonFromBase.AccountModel;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.IWalletService;
import com.paypal.android.telcel.commonFromBase.WalletService;
import com.paypal.android.telcel.commonFromBase.events.EventMessage;
import com.paypal.android.telcel.commonFromBase.events.LogoutEvent;
import com.paypal.android.telcel.commonFromBase.events.WalletServiceConnectionEvent;
import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferRequestVO;
import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TargetPlacement;
import com.paypal.android.telcel.feedback.activity.FeedbackActivity;
import com.paypal.android.telcel.fi.activity.WalletHomeActivity;
import com.paypal.android.telcel.home.activity.MainActivity;
import com.paypal.android.telcel.home.activity.MoreActivity;
import com.paypal.android.telcel.onboarding.activity.BillingAgreementActivity;
import com.paypal.android.telcel.requestTopup.activities.RequestTopUpActivity;
import com.paypal.android.telcel.settings.activity.SettingsPageActivity;
import com.paypal.android.telcel.topUp.activities.TopupActivity;
import com.paypal.android.telcel.utils.SharedPrefsUtils;
import com.paypal.common.DebugSettingsActivity;

import core.CommonHandle;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import retrofit2.Callback;
import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base activity class implements click listener for Navigation Drawer.
 *
 * Activities that need to show the Navigation Drawer should extend this class.
 */
@Deprecated

public abstract class BaseActivity extends AppCompatActivity implements Drawer.OnDrawerItemClickListener,
        NetworkConnectionStateReceiver.NetworkStateListener, AlertDialogBoxFragment.OnClickAlertBox, LogoutDialogBoxFragment.OnLoginClickAlertBox {

    /**
     * Null until setupNavigationDrawer builds the drawer, so it stays null for subclasses that
     * return false from useNavigationDrawer; onBackPressed checks for that before touching it.
     */
    protected Drawer mDrawer;

    protected static final String ERROR_DIALOG_CODE = "ERROR_DIALOG_CODE";

    /**
     * Drawer item identifiers: setupNavigationDrawer tags each item with one of these values and
     * onItemClick compares the clicked item's identifier against them, so each value must stay
     * unique within the enum.
     */
    enum NavigationItem {
        HOME(1), TOPUP(2), REQUESTTOPUP(3), WALLET(4), ACTIVITY(5), MORE(6), SETTINGS(7), LOGOUT(8), PROFILE(9),PAYPAL(10),FEEDBACK(11);

        /**
         * Stored as long because the drawer items take and return long identifiers; the int
         * constructor argument is widened.
         */
        private final long identifier;
        NavigationItem(int id){
            this.identifier = id;
        }

        /**
         * Returns the long identifier that is both given to drawer items and compared in
         * onItemClick.
         */
        public long getIdentifier3(){
            return identifier;
        }


    }

    /**
     * Abstract method to make sure every Activity that extends this class overrides onServiceConnected()
     * The onServiceConnected() method is called when we have successfully bound to the WalletSerivce
     */
    public abstract void onServiceConnected();

    /**
     * Written only by onWalletServiceBound and cleared by onServiceDisconnected; it is null before
     * the first binding completes, which is what isServiceConnected reports.
     */
    public IWalletService mWalletService;
    /**
     * Listens on the local broadcast manager for the auth unbind action; registered in onCreate
     * and unregistered in onDestroy, so it only fires while the activity exists.
     */
    private BroadcastReceiver authUnbindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AuthenticationUnBindEventReceived();
        }
    };

    /**
     * Overridable hook run by authUnbindReceiver; by default it moves the stored user into a soft
     * logged-out state through SharedPrefsUtils.
     */
    protected void AuthenticationUnBindEventReceived() {
        SharedPrefsUtils.switchUserSoftLogout(getApplicationContext());
    }

    /**
     * Under-age users are skipped: nothing is cleared and no logout operation runs. For other
     * users, true clears stored preferences, marks OTP verification as not done and shows the
     * login-conflict error while keeping the app open. False, as sent from the logout dialog,
     * makes LogoutListener close the task once the logout succeeds.
     */
    protected void logout(boolean requireOtpVerificationNextTime){
        boolean underAgeUser = SharedPrefsUtils.isUnderAgeUser(getApplicationContext());
        Timber.v("Logout called. Require OTP verification after next login: " + requireOtpVerificationNextTime);
        if(!underAgeUser){
            if(requireOtpVerificationNextTime){
                // Clear user data as we require verification after next login for non-under user
                SharedPrefsUtils.clearEPNAndPEPNPreferences(this);
                SharedPrefsUtils.setOTPVerificationDone(this, false);
                // showError catches IllegalStateException, so a forced logout that arrives after
                // state saving still goes on to run the logout operation below.
                showError(getString(R.string.Error_LoginConflict));
            }

            // Perform logout
            Operation operation = AuthenticationOperationsFactory.newLogoutOperation();
            OperationsProxy proxy = new OperationsProxy();
            // The negation means the app exits only for a logout the user confirmed; a forced
            // logout (true) leaves the error dialog on screen.
            proxy.executeOperation(operation, new LogoutListener(!requireOtpVerificationNextTime));
        }
    }

    /**
     * An inner class, so its callbacks can reach finishAffinity and handleError on the owning
     * activity.
     */
    class LogoutListener extends OperationListener {

        private final boolean exitOnSuccess;

        private LogoutListener(boolean exitOnSuccess){
            super();
            this.exitOnSuccess = exitOnSuccess;
        }

        public void onLogoutSuccess(com.paypal.android.foundation.core.model.Void v) {
            Timber.v("Logout successful");
            // When false the activity stays open, with the login-conflict dialog that logout
            // showed still on screen.
            if(this.exitOnSuccess){
                Timber.v("Exiting app..");
                // finishAffinity finishes this activity together with the activities below it in
                // the task that share its affinity.
                finishAffinity();
            }
        }

        @Override
        public void onSuccess(Object o) {
            // The logout operation's result is the foundation library's Void model, so the cast
            // matches it; any other result type would throw ClassCastException here.
            onLogoutSuccess((com.paypal.android.foundation.core.model.Void)o);
        }

        @Override
        public void onFailure(FailureMessage failureMessage) {
            // Goes through handleError(FailureMessage), which shows the generic error when the
            // message is null.
            handleError(failureMessage);
        }
    }

    /**
     * Static so it can work on any activity; the drawer listener passes BaseActivity.this.
     */
    private static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        // With nothing focused there is no view to ask for a window token, so a detached View is
        // created to keep the call below off a null reference.
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    // Services
    private ServiceConnection walletConnection = new ServiceConnection() {

        // Sets up the service reference first, then posts WalletServiceConnectionEvent on the
        // default EventBus whether or not the subclass was notified.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            onWalletServiceBound(service);
            EventBus.getDefault().post(new WalletServiceConnectionEvent());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes isServiceConnected false; helpers that call
            // mWalletService directly must wait for a new connection.
            Timber.v("IWalletService disconnected");
            mWalletService = null;
        }
    };

    /**
     * Empty hook called with the new service just before onServiceConnected; subclasses override
     * it to keep their own reference.
     */
    protected void setWalletServiceConnected(IWalletService walletService) {
    }

    /**
     * True from onCreate until onSaveInstanceState. A binding that completes while it is false
     * stores the service but skips setWalletServiceConnected and onServiceConnected, so subclasses
     * are not notified after their state has been saved.
     */
    private boolean readyToConnect;

    private void onWalletServiceBound(IBinder service) {
        // getWalletService turns the binder into the interface; a null result takes the error
        // branch below.
        mWalletService = WalletService.getWalletService(service);
        // Both conditions must hold: a null service, or a binding that lands after
        // onSaveInstanceState, only logs an error.
        if (mWalletService != null && readyToConnect) {
            Timber.v("IWalletService connected");
            setWalletServiceConnected(mWalletService);
            onServiceConnected();
        } else {
            Timber.e("Unable to connect to IWalletService.");
        }
    }

    /**
     * Calculates the status bar height in pixels.
     *
     * @return the size of the status bar.
     * @return 0 if an error occurs during the determination of
     *         the statur bar size.
     */

    private int getStatusBarHeight() {
        // Looks up the platform's own "status_bar_height" dimension by name. getIdentifier returns
        // 0 when no such resource exists, so the result stays 0. For example, a 24dp dimension on
        // a density of 3 gives 72 pixels.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Calculates the navigation bar height in pixels.
     *
     * @return the size of the navigation bar.
     * @return 0 if an error occurs during the determination of
     *         the navigation bar size.
     */
    private int getNavigationBarHeight() {
        int result = 0;

        // If we have a navigation bar currently, we return it's height.
        Resources resources = getResources();
        // The height is read only when the platform's config_showNavigationBar flag exists and is
        // true; otherwise 0 is returned and the bottom spacer collapses.
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if ((resourceId > 0 && resources.getBoolean(resourceId))) {
            resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }

        return result;
    }

    private void setupNavigationDrawer() {
        // Runs from setContentView, after the base layout is in place, because the toolbar lookup
        // below needs it.
        hideKeyboard(this);

        // Under-age users get Home, Request top-up, Activity and More, four items. Other users
        // also get Top-up, Wallet, Settings and Logout, eight items in the order they are added
        // below.
        boolean underAgeUser = SharedPrefsUtils.isUnderAgeUser(getApplicationContext());

        /* Get the navigation drawer menu items based on user type  and store it in a list*/
        ArrayList<NavigationDrawerItem> navigationDrawerItemList = new ArrayList<>();


        // This badge background is used only for the Wallet item, and only when a full converted
        // balance total is available.
        BadgeStyle badgeStyle = new BadgeStyle().withBadgeBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pp_balance_widget_small));

        navigationDrawerItemList
                .add(new NavigationDrawerItem().withIdentifier(NavigationItem.HOME.getIdentifier3())
                        .withIcon(R.drawable.menu_home).withIconColorRes(R.color.colorAccent).withName(R.string.Navigation_home).withOnDrawerItemClickListener(this));

        //if is not under age user then he could see the topUp option
        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            navigationDrawerItemList.add(new NavigationDrawerItem().withIdentifier(NavigationItem.TOPUP.getIdentifier3())
                    .withIcon(R.drawable.icon_topup).withIconColorRes(R.color.colorAccent).withName(R.string.PPHome_topup).withOnDrawerItemClickListener(this));
        }

        //both users can see the requestTopUp option
        navigationDrawerItemList
                .add(new NavigationDrawerItem().withIdentifier(NavigationItem.REQUESTTOPUP.getIdentifier3()).withIcon(R.drawable.icon_request)
                        .withIconColorRes(R.color.colorAccent).withName(R.string.PPHome_requestTopup).withOnDrawerItemClickListener(this));

        if (!underAgeUser) {
            AppHandles.getInstance(getApplicationContext());
            AccountModel accountModel = AppHandles.getAccountModel(getApplicationContext());
            // A missing link anywhere in the chain (model, balance, converted balance, total)
            // gives the plain Wallet item; only when all four are present does the item carry the
            // badge.
            if (accountModel == null || accountModel.getAccountBalance() == null || accountModel.getAccountBalance().getConvertedBalance() == null || accountModel.getAccountBalance().getConvertedBalance().getTotal() == null) {
                navigationDrawerItemList.add(new NavigationDrawerItem().withIdentifier(NavigationItem.WALLET.getIdentifier3())
                        .withIcon(R.drawable.icon_wallet).withIconColorRes(R.color.colorAccent).withName(R.string.PPHome_wallet).withOnDrawerItemClickListener(this));
            } else {
                navigationDrawerItemList
                        .add(new NavigationDrawerItem().withIdentifier(NavigationItem.WALLET.getIdentifier3()).withIcon(R.drawable.icon_wallet).withIconColorRes(R.color.colorAccent)
                                .withName(R.string.PPHome_wallet).withBadgeStyle(badgeStyle).withBadgeIcon(R.drawable.menu_icon_pp_wallet).withOnDrawerItemClickListener(this));
            }
        }

        navigationDrawerItemList
                .add(new NavigationDrawerItem().withIdentifier(NavigationItem.ACTIVITY.getIdentifier3())

                        .withIcon(R.drawable.icon_activity).withIconColorRes(R.color.colorAccent).withName(R.string.PPHome_activity).withOnDrawerItemClickListener(this));


        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            navigationDrawerItemList.add(new NavigationDrawerItem().withIdentifier(NavigationItem.SETTINGS.getIdentifier3())
                    .withIcon(R.drawable.menu_settings).withIconColorRes(R.color.colorAccent).withName(R.string.Navigation_settings).withOnDrawerItemClickListener(this));
        }


        navigationDrawerItemList
                .add(new NavigationDrawerItem().withIdentifier(NavigationItem.MORE.getIdentifier3())
                        .withIcon(R.drawable.menu_more).withIconColorRes(R.color.colorAccent).withName(R.string.Navigation_more).withOnDrawerItemClickListener(this));

        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            navigationDrawerItemList.add(new NavigationDrawerItem().withIdentifier(NavigationItem.LOGOUT.getIdentifier3())
                    .withIcon(R.drawable.menu_logout).withIconColorRes(R.color.colorAccent).withName(R.string.Navigation_logout).withOnDrawerItemClickListener(this));
        }

        DrawerFooterItem poweredByItem;
        // Sticky item pinned to the bottom of the drawer. Its identifier matches no branch in
        // onItemClick, so clicking it only closes the drawer.
        poweredByItem = new DrawerFooterItem().withIdentifier(NavigationItem.PAYPAL.getIdentifier3()).withName(R.string.Splash_poweredBy).withIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.menu_pp)).withOnDrawerItemClickListener(this);

        //Logo Location inside drawer
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.menu_img))
                .withHeaderBackgroundScaleType(ImageView.ScaleType.CENTER_CROP)
                .withSelectionListEnabledForSingleProfile(false).build();

        //Convert the List to Array for assigning to Navigation Drawer
        NavigationDrawerItem[] navigationDrawerItemArray
                = navigationDrawerItemList.toArray(new NavigationDrawerItem[navigationDrawerItemList.size()]);

        Toolbar toolbar = getToolBar();
        // The selection is set to -1, an identifier no item uses, so no entry starts highlighted.
        mDrawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withAccountHeader(headerResult)
                .withSelectedItem(-1)
                .addDrawerItems(navigationDrawerItemArray)
                .addStickyDrawerItems(poweredByItem)
                .build();

        // Applied after the drawer is built so this icon is the one the toolbar shows.
        toolbar.setNavigationIcon(R.drawable.icon_home_white);

        // Called after build for the same reason: the toolbar's navigation button ends up going
        // home instead of toggling the drawer.
        setCustomNavigationClickListener();

    }

    /**
     * May return null before binding or after a disconnect; check isServiceConnected first.
     */
    protected IWalletService getWalletService() {
        return mWalletService;
    }

    /**
     * This method and the two below delegate straight to mWalletService, so they belong after
     * onServiceConnected has run.
     */
    protected void retrieveAccountBalance() {
        mWalletService.retrieveAccountBalance(getApplicationContext());
    }

    protected void retrieveFI() {
        mWalletService.retrieveFundingInstruments(getApplicationContext());
    }

    protected void addFI(MutableCredebitCard mutableCredebitCard) {
        mWalletService.createCredebitAccount(mutableCredebitCard);
    }

    private boolean walletBound;

    /**
     * The walletBound guard makes repeated calls bind only once. bindService returns false when
     * the service can't be bound, which leaves the flag false so unBindToWalletService does
     * nothing.
     */
    protected final void bindWalletService() {
        if (!walletBound) {
            Intent i = new Intent(getApplicationContext(), WalletService.class);
            walletBound = bindService(i, walletConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Only unbinds a connection that was bound, since unbindService on an unregistered connection
     * throws IllegalArgumentException.
     */
    protected final void unBindToWalletService() {
        if (walletBound) {
            unbindService(walletConnection);
            walletBound = false;
        }
    }

    // Other
    public void onEvent(String event) {
    }

    /**
     * EventBus subscriber method for when this activity is registered: a posted LogoutEvent takes
     * the forced-logout path, which resets verification state and keeps the app open.
     */
    public void onEvent(LogoutEvent event) {
        logout(true);
    }

    private void navigateHome() {
        // Under-age users are counted under a separate usage key.
        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext()))
            UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:home", new UsageData());
        else
            UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:forunder18:home", new UsageData());

        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and finishes the
        // activities above it, instead of stacking a new copy.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    /**
     * True only means a service reference exists; whether the subclass was notified also depends
     * on readyToConnect.
     */
    protected boolean isServiceConnected() {
        return mWalletService != null;
    }

    /**
     * Returns a link to the toolbar
     * @return toolbar
     */
    protected Toolbar getToolBar() {
        // The id belongs to the shared base layout inflated by setContentView, so this finds
        // nothing before that call.
        return (Toolbar) findViewById(R.id.base_toolbar);
    }

    /**
     * Disables default back button behavior when using the drawer toolbar
     */
    protected void disableDrawerBackButton() {
        Toolbar toolBar = getToolBar();
        // With a null icon the toolbar hides its navigation button, so the go-home click is no
        // longer reachable.
        toolBar.setNavigationIcon(null);
    }

    /**
     * Only the icon changes; a tap still runs the listener installed by
     * setCustomNavigationClickListener.
     */
    protected void setCustomToolbarNavIcon(int iconID) {
        Toolbar toolBar = getToolBar();
        toolBar.setNavigationIcon(iconID);
    }

    /**
     * Show / Hide left button on toolbar. Sure you want to show the back arrow? Use  setCustomToolbarNavIcon() instead
     *
     * @param show
     */
    protected void showToolbarLeftButton(boolean show) {
        // A layout without this view is ignored silently; the two methods below follow the same
        // rule.
        ImageView imgLeft = (ImageView) findViewById(R.id.img_toolbar_left);
        if (imgLeft != null) {
            if (show) {
                imgLeft.setVisibility(View.VISIBLE);
            } else {
                imgLeft.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Show / Hide right button on toolbar.
     *
     * @param show
     */
    protected void showToolbarRightButton(boolean show) {
        ImageView imgRight = (ImageView) findViewById(R.id.img_toolbar_right);
        if (imgRight != null) {
            if (show) {
                imgRight.setVisibility(View.VISIBLE);
            } else {
                imgRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Show / Hide center image on toolbar.
     *
     * @param show
     */
    protected void showToolbarCenterImage(boolean show) {
        ImageView imgCenter = (ImageView) findViewById(R.id.img_toolbar_center);
        if (imgCenter != null) {
            if (show) {
                imgCenter.setVisibility(View.VISIBLE);
            } else {
                imgCenter.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Show / Hide title text on toolbar.
     *
     * @param show
     */
    protected void showToolbarTitle(boolean show) {
        // getSupportActionBar is null when useToolbar returned false and setSupportActionBar was
        // skipped.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(show);
        }
    }


    /**
     * Installed by setupNavigationDrawer; calling it again restores the go-home behaviour after
     * another listener was set.
     */
    protected void setCustomNavigationClickListener() {
        Toolbar toolBar = getToolBar();

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    navigateHome();
            }
        });
    }

    /**
     * Subclasses should return a true or false value depending
     * on if they want to show the navigation drawer in their activity
     * @return true if drawer should be used
     */
    protected boolean useNavigationDrawer() {
        // Read once by setContentView; returning false skips the drawer and leaves mDrawer null.
        return true;
    }

    /**
     * Subclasses should return a true or false to decide whether
     * to show Toolbar or not depending on the activity
     * @return true if Toolbar should be shown
     */
    protected boolean useToolbar() {
        // Read by setContentView: false hides the toolbar view and never makes it the support
        // action bar.
        return true;
    }


    /**
     * Sets the given title.
     * @param title
     * @return always true
     */
    protected boolean useToolbar(String title) {
        // Only sets the activity title; whether the toolbar is shown is unaffected.
        setTitle(title);
        return true;
    }

    /**
     * Executes given {@link Operation} with a valid client credential token
     *
     * @param listener Listener to handle Operation result
     */
    public void doWithValidClientAccessToken(OperationListener listener) {
        // Needs a connected service. getAllOffers uses the success value from this call as the
        // bearer token.
        mWalletService.doOperationWithValidClientAccessToken(listener, getApplicationContext());
    }

    /**
     * Executes the passed in operation by first getting a valid PayPal access token.
     *
     * @param listener
     */
    protected void doWithValidPayPalAccessToken(final OperationListener<Object> listener) {
        // With no service the caller gets onFailure(null), which handleError(FailureMessage) turns
        // into the generic error.
        if (mWalletService == null) {
            listener.onFailure(null);
        } else {
            // Successes are forwarded unchanged; failures go through onAccountOperationFailure,
            // which handles some codes itself instead of calling the listener.
            mWalletService.doOperationWithValidPayPalAccessToken(new OperationListener() {
                @Override
                public void onSuccess(Object o) {
                    listener.onSuccess(o);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    onAccountOperationFailure(failureMessage, listener);
                }
            });
        }
    }

    /**
     * The failure mapping of the access-token and account-profile calls. A null code, or one
     * that names no ClientMessage.Code constant, is passed to the listener.
     */
    private void onAccountOperationFailure(FailureMessage failureMessage, OperationListener<Object> listener) {
        ClientMessage.Code code;
        try {
            // valueOf throws IllegalArgumentException for a name with no matching constant and
            // NullPointerException for a null name. A null failureMessage also ends up here
            // through the getErrorCode call.
            code = ClientMessage.Code.valueOf(failureMessage.getErrorCode());
        } catch (IllegalArgumentException | NullPointerException e) {
            listener.onFailure(failureMessage);
            return;
        }
        switch (code) {
            // A cancelled authentication challenge closes the task, and the listener is not
            // called.
            case AuthenticationChallengeCanceled:
                finishAffinity();
                break;
            // A user switch restarts at MainActivity, again without calling the listener.
            case UserSwitched:
                Intent i = new Intent(BaseActivity.this, MainActivity.class);
                startActivity(i);
                break;
            default:
                listener.onFailure(failureMessage);
        }
    }


    protected void startMainActivity()
    {
        startActivity(new Intent(this, MainActivity.class));
    }


    protected void startBillingAgreementActivity() {
        Intent i = new Intent(this, BillingAgreementActivity.class);
        // The same number is used as the flow-type extra and as the request code, so
        // onActivityResult receives it as requestCode.
        i.putExtra(BillingAgreementActivity.FLOW_TYPE, 3002);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(i, 3002);
    }


    /**
     * Wraps the listener so account failures are mapped first, as in doWithValidPayPalAccessToken;
     * the caller supplies the context handed to the service.
     */
    protected void retrieveAccountProfileWithCallBack(final android.content.Context context, final OperationListener<Object> listener) {
        mWalletService.retrieveAccountProfileWithCallBack(context, new OperationListener() {
            @Override
            public void onSuccess(Object o) {
                listener.onSuccess(o);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                onAccountOperationFailure(failureMessage, listener);
            }
        }
        );
    }


    /**
     * Same wrapper, using this activity as the context.
     */
    protected void retrieveAccountProfileWithCallBack(final OperationListener<Object> listener) {
        mWalletService.retrieveAccountProfileWithCallBack(this, new OperationListener() {
                    @Override
                    public void onSuccess(Object o) {
                        listener.onSuccess(o);
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        onAccountOperationFailure(failureMessage, listener);
                    }
                }
        );
    }

    protected void setToolbarTitle(String string) {
        Toolbar toolbar = getToolBar();
        toolbar.setTitle(string);
    }

    /**
     * Show a generic toast message
     */
    protected void showGenericToast() {
        // Uses the same unknown_message text as showGenericError, as a short toast instead of a
        // dialog.
        Toast toast = Toast.makeText(this, getResources().getString(R.string.unknown_message), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Show a specific toast message
     */
    protected void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }


    /**
     * Show a generic Partner error  modal window
     */
    protected void showGenericPartnerError() {
        // The partner system error string becomes the message, under the same unknown title that
        // showError uses.
        showError(getString(R.string.Topup_PARTNER_SYSTEM_ERROR));
    }

    /**
     * Show a generic error modal window
     */
    public void showGenericError() {
        // Public, unlike showError, so code holding a reference to the activity can show it.
        showError(getResources().getString(R.string.unknown_message));
    }

    /**
     * Show some error message
     * @param message : error message to display
     */
    protected void showError(String message) {
        // DialogFragment.show commits a fragment transaction, which throws IllegalStateException
        // once the activity has saved its state. In that case the dialog is dropped and only a log
        // line remains.
        try {
            DialogFragment errorDialog;
            errorDialog = new AlertDialogBoxFragment();
            Bundle bundle = new Bundle();
            bundle.putString(AlertDialogBoxFragment.TITLE, getResources().getString(R.string.unknown_title));
            bundle.putString(AlertDialogBoxFragment.MESSAGE, message);
            bundle.putString(AlertDialogBoxFragment.POSITIVE_BUTTON_TEXT, getResources().getString(R.string.dismiss));
            errorDialog.setArguments(bundle);
            errorDialog.show(getSupportFragmentManager(), "error_dialog");
        } catch (IllegalStateException e) {
            Timber.e("IllegalStateException while showing generic error dialog");
        }
    }

    /**
     * Default failure hooks: each shows the generic dialog, and a subclass can override one to
     * change the reaction to a single code without touching the switches below.
     */
    protected void handleUnknownError() {
        showGenericError();
    }

    protected void handlePartnerTimeoutError() {
        showGenericError();
    }

    protected void handleNumberUnknownError() {
        showGenericError();
    }

    protected void handleBillingAgreementRevokedError() {
        // Clears the stored billing agreement flag, then reopens the agreement flow with the same
        // intent and request code as startBillingAgreementActivity.
        SharedPrefsUtils.setBADone(getApplicationContext(), false);
        Intent i = new Intent(this, BillingAgreementActivity.class);
        i.putExtra(BillingAgreementActivity.FLOW_TYPE, 3002);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(i, 3002);
    }

    protected void handleInvalidAmountError() {
        showGenericError();
    }


    protected void handleBraintreeDeclinedError() {
        showGenericError();
    }

    protected void handleCustomerNotExistError() {
        showGenericError();
    }

    protected void handleError(EventMessage eventMessage) {
        // A null message or a null code both give the generic dialog; otherwise all three fields
        // go to the string-based handler.
        if (eventMessage == null || eventMessage.getErrorCode() == null) {
            showGenericError();
        } else {
            handleError(eventMessage.getErrorCode(), eventMessage.getErrorMessage(), eventMessage.getErrorDetails());
        }

    }

    protected void handleError(FailureMessage failureMessage) {
        if (failureMessage == null) {
            showGenericError();
        } else {
            // An empty string is passed as the details, so a partner error that arrives this way
            // can't match the Declined detail and gets the generic partner dialog.
            handleError(failureMessage.getErrorCode(), failureMessage.getMessage(), "");
        }
    }

    /**
     * Generic Error Handler
     * @param errorCode Partner Error Code
     * @param errorMessage Partner Error Message
     * @param errorDetails Details of Error
     */
    protected void handleError(String errorCode, String errorMessage, String errorDetails) {
        // Dispatches on the server error code. Example: code "PARTNER_SYSTEM_ERROR" with message
        // "BA_REVOKED" goes to handlePartnerError, which resets the billing agreement flag and
        // opens BillingAgreementActivity. An unlisted code such as "FOO" goes to
        // handleUnknownError.
        Timber.e("Error code: " + errorCode + "\n\tError Message: " + errorMessage + "\n\tError Details: " + errorDetails);
        switch (errorCode) {
            case "PARTNER_SYSTEM_ERROR":
                // For this code the message field carries the partner's own code and the details
                // carry a sub-code.
                handlePartnerError(errorMessage, errorDetails);
                break;
            case "DATA_PERSISTENT_EXCEPTION":
                showGenericPartnerError();
                break;
            case "TOPUP_USER_EXCEPTION":
                showGenericPartnerError();
                break;
            case "AUTHORIZATION_EXCEPTION":
                showGenericPartnerError();
                break;
            case "SECURITY_CONTEXT_EXCEPTION":
                showGenericPartnerError();
                break;
            case "INTERNAL_SERVICE_EXCEPTION":
                showGenericPartnerError();
                break;
            case "VALIDATION_ERROR":
                // TODO : Refine this error msg
                showGenericPartnerError();
                break;

            case "RATE_LIMIT_REACHED":
                showError(getString(R.string.unknown_message));
                Timber.e("ERROR_MESSAGE_RATE_LIMIT_REACHED");
                break;
            case "TabNoFundingSource":
                // Shows the server's message text itself instead of a stored string.
                showError(errorMessage);
                Timber.e("ERROR_MESSAGE_ECI_NO_FI");
                break;
            default:
                handleUnknownError();
                break;
        }
    }

    /**
     * errorCode receives the partner code taken from handleError's message, and errorDetailsCode
     * the detail text; any code not listed falls to the generic partner dialog.
     */
    private void handlePartnerError(String errorCode, String errorDetailsCode) {
        switch (errorCode) {
            case "PARTNER_SERVER_ERROR":
                showGenericPartnerError();
                break;
            case "FORMAT_ERROR":
                showGenericPartnerError();
                break;
            case "NUMBER_UNKNOWN":
                handleNumberUnknownError();
                break;
            case "EXPIRED":
                showGenericPartnerError();
                break;
            case "ACCOUNT_NOT_ACTIVE":
                showGenericPartnerError();
                break;
            case "TRANSACTION_NOT_FOUND":
                showGenericPartnerError();
                break;
            case "INVALID_AMOUNT":
                handleInvalidAmountError();
                break;
            case "ACCOUNT_NOT_FOUND":
                showGenericPartnerError();
                break;
            case "LIMIT_ERROR":
                showGenericPartnerError();
                break;
            case "PROVIDER_UNKNOWN":
                showGenericPartnerError();
                break;
            case "INVALID_REQUEST_DATA":
                showGenericPartnerError();
                break;
            case "DUPLICATE_REQUEST":
                showGenericPartnerError();
                break;
            case "OPERATOR_ERROR":
                showGenericPartnerError();
                break;
            case "AUTHENTICATE_ERROR":
                showGenericPartnerError();
                break;
            case "INTERNAL_ERROR":
                showGenericPartnerError();
                break;
            case "NOCONNECT_ERROR":
                showGenericPartnerError();
                break;
            case "BRAINTREE_ERROR":
                // Only a detail equal to "Declined", ignoring case, reaches the declined hook:
                // "declined" matches, "Declined by bank" does not.
                if (errorDetailsCode.equalsIgnoreCase("Declined")) {
                    handleBraintreeDeclinedError();
                } else {
                    showGenericPartnerError();
                }
                break;
            case "PARTNER_TIME_OUT":
                handlePartnerTimeoutError();
                break;
            case "BA_REVOKED":
                handleBillingAgreementRevokedError();
                break;
            case "CUSTOMER_NOT_EXIST":
                handleCustomerNotExistError();
                break;
            default:
                showGenericPartnerError();
                break;
        }
    }

    /**
     * Static, so every activity built on this class shares one value. It starts false and changes
     * only through networkAvailable and networkUnavailable.
     */
    private static boolean networkOnline;

    /**
     * Both flags are set in onResume and cleared in onPause. inForeground decides whether
     * networkUnavailable shows the popup; activityResumed is what isActivityResumed reports.
     */
    private boolean inForeground;
    private boolean activityResumed;
    /**
     * A new receiver is created on each resume and unregistered on pause, so at most one is
     * registered per activity at a time.
     */
    private NetworkConnectionStateReceiver networkReceiver;

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press and closes; only the next press leaves the
        // screen.
        if (mDrawer != null && mDrawer.isDrawerOpen()) {
            mDrawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLogoutPositiveClick() {
        // Confirmed logout from the dialog: no OTP is required next time, and the task exits on
        // success.
        logout(false);
    }

    @Override
    public void onLogoutNegativeClick() {

    }

    @Override
    public void onPositiveClick() {
        /**
         * Handling Click events of any error Dialog Box
         */
    }

    @Override
    public void onNegativeClick() {

    }

    /**
     *  Action to be performed on click of any item of Navigation Drawer
     * @param view
     * @param position
     * @param drawerItem
     * @return
     */
    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        DialogFragment logoutErrorDialog;

        Timber.v("DrawerItem Clicked: " + drawerItem.getIdentifier());

        // Reads the shared static flag, not a live connectivity query. When offline, the popup is
        // shown and the drawer stays open.
        if (!isNetworkAvailable()) {
            displayErrorNoNetwork(true);
        } else {

                    /* Take user to corresponding activity depending on what Navigation Drawer item the user selected.
                    * In order to do that we check the identifier, or id of the NavigationItem which was set in setupNavigationDrawer
                    * method. */

            /** Navigation is based on the Identifier
             * Identifiers depends on Enum NavigationItem -- If changes are made to Enum Here should also be taken care
             */

            long identifier = drawerItem.getIdentifier();

            //navigate to the home screen
            if (identifier == NavigationItem.HOME.getIdentifier3()) {
                navigateHome();
            }
                 /* Take user to the top up landing page screen  if identifier is equal to TOPUP Id. */
            else if (identifier == NavigationItem.TOPUP.getIdentifier3()) {
                // The age check is repeated at click time, so an under-age user who somehow has
                // this item is still not taken to the screen.
                if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:topup", new UsageData());
                    Intent i = new Intent(this, TopupActivity.class);
                    startActivity(i);
                }
            }
                 /* Take user to Request topUp  screen
                 */
            else if (identifier == NavigationItem.REQUESTTOPUP.getIdentifier3()) {
                UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:requesttopup", new UsageData());
                Intent i = new Intent(this, RequestTopUpActivity.class);
                startActivity(i);
            }
                /*
                *If user clicks wallet item. Take user to the Wallet activity */
            //underage users are not taken to the wallet
            else if (identifier == NavigationItem.WALLET.getIdentifier3()) {
                // The wallet click is tracked before the age check, so it is counted even when no
                // screen opens.
                UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:wallet", new UsageData());
                if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
                    Intent i = new Intent(this, WalletHomeActivity.class);
                    startActivity(i);
                }
            }

                 /* Take user to the Activities list Landing page. */
            else if (identifier == NavigationItem.ACTIVITY.getIdentifier3()) {
                if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext()))
                {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:activity", new UsageData());
                }
                else
                {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:forunder18:activity", new UsageData());
                }
                Intent activityIntent = new Intent(this, ActivityItemsSummaryActivity.class);
                startActivity(activityIntent);
            }

                /* Take user to the settings screen. */
            else if (identifier == NavigationItem.SETTINGS.getIdentifier3()) {
                UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:setting", new UsageData());

                Intent settingsIntent = new Intent(this, SettingsPageActivity.class);
                startActivity(settingsIntent);
            }

            //navigate to the more screen
            else if (identifier == NavigationItem.MORE.getIdentifier3()) {
                if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:more", new UsageData());
                } else {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:forunder18:more", new UsageData());
                }
                Intent i = new Intent(this, MoreActivity.class);
                startActivity(i);
            }

            //navigate to the feedback screen
            else if (identifier == NavigationItem.FEEDBACK.getIdentifier3()) {
                if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:feedback", new UsageData());
                } else {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:forunder18:feedback", new UsageData());
                }
                Intent i = new Intent(this, FeedbackActivity.class);
                startActivity(i);

            }
                 /* Logout confirmation to logout from  app.
                 A dialogue asking user to confirm his choice is shown*/
            else if (identifier == NavigationItem.LOGOUT.getIdentifier3()) {
                if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:logout", new UsageData());
                } else {
                    UsageTracker.getUsageTracker().trackWithKey("navigation:mainpage:forunder18:logout", new UsageData());
                }
                // This class implements the dialog's click interface, and onLogoutPositiveClick is
                // where the logout actually runs.
                logoutErrorDialog = new LogoutDialogBoxFragment();
                Bundle bundle = new Bundle();
                bundle.putString(LogoutDialogBoxFragment.TITLE, getResources().getString(R.string.LogoutDialog_logoutTitle));
                bundle.putString(LogoutDialogBoxFragment.MESSAGE, getResources().getString(R.string.LogoutDialog_logoutMessage));
                bundle.putString(LogoutDialogBoxFragment.POSITIVE_BUTTON_TEXT, getResources().getString(R.string.LogoutDialog_logout));
                bundle.putString(LogoutDialogBoxFragment.NEGATIVE_BUTTON_TEXT, getResources().getString(R.string.LogoutDialog_cancel));
                logoutErrorDialog.setArguments(bundle);
                logoutErrorDialog.show(getSupportFragmentManager(), "otpCreateFailure");

            }
            // Reached for every identifier while online, including ones that match no branch
            // above.
            mDrawer.closeDrawer();
        }
        // False tells the drawer library that the listener did not consume the click.
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before binding so a connection that arrives later notifies the subclass.
        readyToConnect = true;
        bindWalletService();
        // Registered on the local broadcast manager, so only broadcasts sent inside this app's
        // process reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(authUnbindReceiver, new IntentFilter("com.paypal.android.event.auth_unbind"));
        // Runs after super.onCreate and before subclasses call setContentView, so their layouts
        // inflate with the updated configuration.
        applyDefaultLocale();
    }

    private void applyDefaultLocale() {
        // Switches to Spanish (Mexico) unless the current locale already has language es and
        // country MX. For example, es_ES is replaced and es_MX is kept.
        Locale currentLocale = getResources().getConfiguration().locale;
        if ("TELCEL".equals("TELCEL")){
            if (!(currentLocale.getLanguage().equals("es") && currentLocale.getCountry().equals("MX"))) {
                setLocale(new Locale("es", "MX"));
            }
        } else if ("TELCEL".equals("CLARO")) {
            if (!(currentLocale.getLanguage().equals("pt") && currentLocale.getCountry().equals("BR"))) {
                setLocale(new Locale("pt", "BR"));
            }
        }
    }

    private void setLocale(Locale locale) {
        // Changes both the JVM default locale and the base context's resource configuration, so
        // getString lookups resolve against the new locale.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver registration and service binding done in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(authUnbindReceiver);
        unBindToWalletService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.i("Activity resumed: " + this.getClass().getName());
        // Also logged to Crashlytics, so crash reports carry the trail of resumed screens.
        Crashlytics.log(Log.VERBOSE, this.getClass().getSimpleName(), "Activity resumed: " + this.getClass().getName());
        /* Listen for connectivity changes while resumed */
        networkReceiver = new NetworkConnectionStateReceiver(this);
        // Connectivity broadcasts reach networkAvailable and networkUnavailable through this
        // receiver, which was given this activity as its listener.
        this.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        inForeground = true;
        activityResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guards against a pause with no receiver created.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        inForeground = false;
        activityResumed = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stops a binding that completes after state saving from reaching onServiceConnected; only
        // onCreate sets the flag back to true.
        readyToConnect = false;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The subclass layout is inflated into the activity_content frame of the shared drawer
        // layout, and the combined tree becomes the content view. Every subclass therefore gets
        // the toolbar, bar spacers and no-network popup from activity_base.
        DrawerLayout fullView = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_base, null);
        FrameLayout actContent = (FrameLayout) fullView.findViewById(R.id.activity_content);
        getLayoutInflater().inflate(layoutResID, actContent, true);
        super.setContentView(fullView);
        Toolbar toolbar = getToolBar();
        // Set before the drawer is built; setupNavigationDrawer sets the same icon again
        // afterwards.
        toolbar.setNavigationIcon(R.drawable.icon_home_white);
        if (useToolbar()) {
            setSupportActionBar(toolbar);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        if (useNavigationDrawer()) {
            // Needs the toolbar from the layout set just above, which is why the drawer is built
            // here and not in onCreate.
            this.setupNavigationDrawer();

            // Registered on the DrawerLayout from the base layout; only the opened callback does
            // any work.
            fullView.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float v) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    /**
                     * Hide the keyboard if it is open when the drawer opens
                     */
                    hideKeyboard(BaseActivity.this);
                }

                @Override
                public void onDrawerClosed(View drawerView) {

                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
        }

        if (Constants.USE_GRADIENT_STATUS_BAR) {

            // Above SDK 19 the window is laid out under the system bars, and the two spacer views
            // in the base layout are sized to the bar heights. Content therefore starts below the
            // status bar and ends above the navigation bar.
            if (android.os.Build.VERSION.SDK_INT > 19) {
                // Lay the window out behind the system bars
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                // OR-ing keeps any flags already set on the window.
                layoutParams.flags |= (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                getWindow().setAttributes(layoutParams);

                // Resizing bars in order to avoid content overlapping
                Timber.v("Status bar height: " + getStatusBarHeight());
                LinearLayout statusBar = (LinearLayout) fullView.findViewById(R.id.lyt_activity_base_statusbar);
                ViewGroup.LayoutParams statusBarLayoutParams = statusBar.getLayoutParams();
                // For example, a 72px status bar gives a 72px spacer; when the height can't be
                // found the spacer is 0.
                statusBarLayoutParams.height = getStatusBarHeight();
                statusBarLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                statusBar.setLayoutParams(statusBarLayoutParams);

                Timber.v("Navigation bar height: " + getNavigationBarHeight());
                LinearLayout navBar = (LinearLayout) fullView.findViewById(R.id.lyt_activity_base_navigationbar);
                ViewGroup.LayoutParams navigationBarLayoutParams = navBar.getLayoutParams();
                navigationBarLayoutParams.height = getNavigationBarHeight();
                navigationBarLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                navBar.setLayoutParams(navigationBarLayoutParams);


            }
        } else {
            // Without the gradient, only the status bar colour changes, and only from Lollipop on,
            // since setStatusBarColor exists from API 21.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorStatusGradientLight));
            }
        }

    }

    /**
     * Call server to get offers
     * @param page : page the offers are requested for
     * @param targetPlacements : placements to request offers for
     * @param authorization : Authorization header value
     * @param callback : Response from morsAPI
     */

    private void requestOffers(final String page, final TargetPlacement[] targetPlacements, final String authorization, final Callback<MORSOfferResponseVO> callback)
    {
        // Builds the offers request from fixed version, format and publisher values plus the
        // caller's page and placements.
        MORSOfferRequestVO morsRequest = new MORSOfferRequestVO();
        morsRequest.setVersion("1.0");
        morsRequest.setFormat("JSON");
        morsRequest.setPubId("PayPalONSITE");
        morsRequest.setSite("");
        morsRequest.setSi("");
        morsRequest.setVisitId("VISIT_ID");
        morsRequest.setPage(page);
        // TODO : Dynamic visitorId
        morsRequest.setVisitId("VISITOR_ID");
        // TODO : Pending to define the correct field value and add the query in the right format (pt_BR / en_US)
        if ("TELCEL".equals("TELCEL")){
            morsRequest.setLocale("es_XC");
            morsRequest.setCountryCode("MX");
        } else {
            morsRequest.setLocale("pt_BR");
            morsRequest.setCountryCode("BR");
        }
        morsRequest.setTargetPlacements(Arrays.asList(targetPlacements));

        // Add Header x-consumer-context that comes from PayPal SDK
        String consumerContextHeaderValue = null;
        // The consumer context header is URL-encoded JSON. It is decoded, its accountCountry is
        // set to MX and it is encoded again. For example, the encoded
        // {"accountCountry":"US","a":1} comes back as the encoded {"accountCountry":"MX","a":1}.
        Map<String, String> consumerContextHeaders = FoundationServiceRequestHelper.headers().getPayPalConsumerAppContextHeader();
        if(consumerContextHeaders!=null && consumerContextHeaders.containsKey("X-PayPal-ConsumerApp-Context")){
            // Without that header the value stays null, and null is what getAllOffers receives.
            consumerContextHeaderValue = consumerContextHeaders.get("X-PayPal-ConsumerApp-Context");
            /** Decode URL Encoded Values first. For API & SDK accountCountry must be MX or BR depending on country  */
            try {
                String decodedHeaderValue = URLDecoder.decode(consumerContextHeaderValue, "UTF-8");
                //Converting Json string to JsonObject
                Gson gSon = new Gson();
                JsonObject appContextJsonParams = gSon.fromJson(decodedHeaderValue, JsonObject.class);
                // Update "accountCountry" parameter with the correct value of the country
                if ("TELCEL".equals("TELCEL")) {
                    appContextJsonParams.addProperty("accountCountry", "MX");
                }else{
                    appContextJsonParams.addProperty("accountCountry", "BR");
                }
                //convert it back to String and encode it to be added to the service call headers
                consumerContextHeaderValue = URLEncoder.encode(appContextJsonParams.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported by the JVM, so this is not expected to run; if it did,
                // the header would keep the value it held at that point.
                e.printStackTrace();
            }
        }

        // Needs a connected service; the retrofit callback receives the offers response.
        mWalletService.getAllOffers(morsRequest, authorization, consumerContextHeaderValue, getApplicationContext(), callback);
    }

    /**
     * Prepare server call to get offers
     * @param page : page the offers are requested for
     * @param targetPlacements : placements to request offers for
     * @param includePayPalToken : Boolean that includes PayPal header if true
     * @param callback : Response from morsAPI
     */
    protected void getAllOffers(final String page, final TargetPlacement[] targetPlacements, boolean includePayPalToken, final Callback<MORSOfferResponseVO> callback) {
        // The flag picks the token. True refreshes the user access token and reads it from
        // AccountState; false uses the client token delivered as the success value. Failures from
        // either go to handleError.
        if(includePayPalToken){
            doWithValidPayPalAccessToken(new OperationListener<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // The success object is ignored here; the bearer value is read from
                    // AccountState after the refresh.
                    requestOffers(page, targetPlacements, "Bearer " +AccountState.getInstance().getUserAccessToken().getTokenValue(), callback);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    handleError(failureMessage);
                }
            });
        }else{
            doWithValidClientAccessToken(new OperationListener() {
                @Override
                public void onSuccess(Object o) {
                    // String concatenation calls toString on the success object to build the
                    // header value.
                    requestOffers(page, targetPlacements, "Bearer " +o, callback);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    handleError(failureMessage);
                }
            });
        }
    }

    /**
     * Called when the network becomes available; hides the no network popup.
     */
    @Override
    public void networkAvailable() {
        Timber.v("Network Available");
        // Hides the popup even in the background, unlike networkUnavailable, which shows it only
        // in the foreground.
        LinearLayout noNetworkLayout = (LinearLayout) findViewById(R.id.lyt_popup_no_network);
        if (noNetworkLayout != null) {
            noNetworkLayout.setVisibility(View.GONE);
        }
        networkOnline = true;
    }

    @Override
    public void networkUnavailable() {
        Timber.v("Network unavailable");
        networkOnline = false;
        // Only a foreground activity shows the popup; the shared flag above changes either way.
        if (inForeground) {
            final LinearLayout noNetworkLayout = (LinearLayout) findViewById(R.id.lyt_popup_no_network);
            if (noNetworkLayout != null) {
                ImageView imgCancel = (ImageView) noNetworkLayout.findViewById(R.id.img_popup_no_network_cancel);
                // The cancel listener is attached once per view, so later outages reuse it.
                if (!imgCancel.hasOnClickListeners()) {
                    imgCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noNetworkLayout.setVisibility(View.GONE);
                        }
                    });
                }
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    protected boolean isNetworkAvailable() {
        // Returns the last value set by any activity's receiver callback, not a fresh connectivity
        // check.
        return networkOnline;
    }

    /**
     * Call to display error popup if no internet connection
     *
     * @param display true or false to display the popup
     */
    protected void displayErrorNoNetwork(boolean display) {
        // Unlike networkUnavailable, this ignores inForeground and leaves networkOnline unchanged.
        LinearLayout noNetworkLayout = (LinearLayout) findViewById(R.id.lyt_popup_no_network);
        if (noNetworkLayout != null) {
            noNetworkLayout.setVisibility(display ? View.VISIBLE : View.GONE);
        }
    }

    protected boolean isActivityResumed() {
        return activityResumed;
    }


    @Override
    public void requestLogPackage(File targetFile) {
        File logFile = getLogPackageFile();
        prepareLogPackage(logFile, targetFile);
    }

    public void prepareLogPackage(File logFile, File targetFile) {

    }

    private File getLogPackageFile() {
        return null;
    }

    public void shareLogPackage(File targetFile) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In a debug configuration, volume-down opens the debug settings screen and returns true,
        // so the key counts as handled; any other key goes to the default handling.
        if (CommonHandle.isDebugConfig() && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Debugging only
            startActivity(new Intent(this, DebugSettingsActivity.class));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
