/*
 * Drives the home screen as one shared presenter: each getInstance call attaches the current view,
 * and the lifecycle callbacks (viewCreated, viewStarted, viewStopped, viewNewIntent,
 * onServiceConnected) decide which remote loads to start. Once the wallet service is connected,
 * the user is checked by access token and account profile, then by OTP state. Verified users get
 * their details loaded, and only after that succeeds are airtime balance, pending request count
 * and offers fetched. Store categories load on their own; on the uncached path each category
 * triggers a store search and a Picasso logo download before its menu item reaches the view. Flags
 * and counters on the instance, cleared by resetState, keep each load from repeating within one
 * view cycle, and several loads skip work or take another path for under-age users.
 */
package com.paypal.android.telcel.home.presentation;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.Image;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.ecistore.model.store.StoreCategory;
import com.paypal.android.foundation.ecistore.model.store.StoreCategoryListResult;
import com.paypal.android.foundation.ecistore.model.store.StoreRelevance;
import com.paypal.android.foundation.ecistore.model.store.StoreSearchResult;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.Constants;
import com.paypal.android.telcel.common.app.BasePresenter;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.GetProductCatalogCallBack;
import com.paypal.android.telcel.commonFromBase.RoleEnum;
import com.paypal.android.telcel.commonFromBase.events.NotificationRegistrationEvent;
import com.paypal.android.telcel.commonFromBase.orchestrators.MerchantOrchestrator;
import com.paypal.android.telcel.commonFromBase.valueobject.Ad;
import com.paypal.android.telcel.commonFromBase.valueobject.Balance;
import com.paypal.android.telcel.commonFromBase.valueobject.GetAirtimeBalanceResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.GetAirtimeBalanceVO;
import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.PartnerDetails;
import com.paypal.android.telcel.commonFromBase.valueobject.PhoneNumber;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductInfoResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TargetPlacement;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsGetAllResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsList;
import com.paypal.android.telcel.commonFromBase.valueobject.UserDetailsVO;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetAirTimeBalanceCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetAllTopupRequestsCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetOffersCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetUserDetailCallBack;
import com.paypal.android.telcel.home.common.MenuAdapterCatagoryItemData;
import com.paypal.android.telcel.notifications.common.NotificationManager;
import com.paypal.android.telcel.utils.SharedPrefsUtils;
import com.paypal.mobile.onboarding.core.OnboardingHandle;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import core.CommonHandle;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import managers.IBaseManager;

import timber.log.Timber;

/**
 * Remote calls go through helpers this class does not define, such as getWalletService,
 * getUserDetails, getProductCatalog, getAllOffers, getRecentList and execute, and their results
 * come back through the anonymous callbacks created here.
 */
public class MainPresenter extends BasePresenter implements IMainView.IMainPresenter{
    /**
     * The only instance; it outlives any one view, so per-view state has to be cleared through
     * resetState when a view is created or gets a new intent.
     */
    private static MainPresenter instance;
    /**
     * Replaced on every getInstance call; callbacks read it when they fire, so a late response is
     * delivered to whichever view is attached at that moment.
     */
    private IMainView view;

    /**
     * Guards processCategories so that two category lists handled on different threads do not
     * clear imageTargets or fill the merchant orchestrator at the same time.
     */
    private final Object categoryLock = new Object();

    /**
     * Set once user details arrive; loadAirtimeBalance returns early until it is true, and while
     * it is true refreshUserDetails only attempts a notification subscription.
     */
    private boolean userDetailsLoaded;
    /**
     * Set as soon as the offers request is sent, not when it answers; together with offersLoaded
     * it lets viewStarted retry a request that failed or returned no result.
     */
    private boolean offersRequested;
    private boolean offersLoaded;
    /**
     * Each counter is 0 after resetState; the first loadRequestCount or loadCategories call raises
     * it to 1 and proceeds, and later calls return until the next reset.
     */
    private int requestLoadCount;
    private int categoryLoadCount;

    /**
     * onEvent is the only place that sets these to true, refreshUserDetails only reads them, and
     * resetState clears both so a new view cycle can subscribe again.
     */
    private boolean notificationEventReceived = false;  //Indicates if the notification registration event is received.
    private boolean notificationSubscribed = false; // Indicates if subscription has been requested

    //Target to ensure Picasso does not garbage collect the logo Image
    private Set<Target> imageTargets;

    /**
     * Private so that getInstance is the only way to obtain the presenter.
     */
    private MainPresenter(){
        imageTargets = new HashSet<>();
    }

    /**
     * A getInstance which returns existing object with new view attached.
     */
    public static IMainView.IMainPresenter getInstance(IMainView view){
        // The first call creates the presenter; every call, the first included, swaps in the given
        // view while keeping the flags, counters and imageTargets left by earlier views.
        if (instance == null){
            instance = new MainPresenter();
        }
        instance.view = view;
        return instance;
    }

    @Override
    public IMainView getView() {
        return view;
    }

    /**
     * Returns every load flag and counter to its starting value so the next viewStarted or
     * reloadData fetches details, balance, requests, offers and categories again; imageTargets is
     * left as is.
     */
    private void resetState(){
        userDetailsLoaded = false;
        offersRequested = false;
        offersLoaded = false;
        notificationEventReceived = false;
        notificationSubscribed = false;
        requestLoadCount = 0;
        categoryLoadCount = 0;
    }

    private void checkOtpVerification() {

        // First-time use is marked as over before branching, so it is recorded whether or not OTP
        // verification is already done.
        SharedPrefsUtils.setFirstTimeUse(getView().getApplicationContext(), false);

        // Verified users go straight to loading their details; others are sent to OTP verification
        // and get no details loaded here.
        if (SharedPrefsUtils.isOTPVerificationDone(getView().getApplicationContext())) {
            refreshUserDetails();
        }
        else {
            getView().startOtpVerification();
        }
    }


    /**
     * Fetches the product catalog, then the airtime balance for the user's phone, and shows it
     * through showAirtimeBalance. The request combines the catalog's product line name and
     * identifier with the phone number from stored user details; adult users authenticate with the
     * user access token, under-age users with the client token plus an extra PEPN value.
     */
    private void loadAirtimeBalance(){

        // The request needs the phone number from user details, so nothing happens until
        // refreshUserDetails has succeeded; onUserDetailsReceived calls this again right after
        // setting the flag.
        if(!userDetailsLoaded){
            return;
        }
        GetProductCatalogCallBack getProductCatalogCallBack = new GetProductCatalogCallBack() {
            @Override
            public void onProductCatalogReceived(ProductInfoResponseVO responseCatalog) {
                // Activity.isDestroyed exists only from API 17, so older devices skip the check;
                // on newer ones a response that arrives after the activity is gone is dropped.
                if (Build.VERSION.SDK_INT < 17 || !getView().getActivity().isDestroyed()) {
                    // Only runs while the airtime balance flag in Constants is on; otherwise the
                    // catalog response is ignored.
                    if (Constants.airtimeBalanceImplemented) {
                        UserDetailsVO userDetailsVO = AppHandles.getUserDetailsOrchestrator(getView().getApplicationContext()).getUserDetails();
                        // With no stored user details the balance cannot be requested, so the case
                        // is reported to Crashlytics and the load stops here.
                        if (userDetailsVO == null) {
                            RuntimeException runtimeException = new RuntimeException("UserDetailsOrchestrator is null");
                            runtimeException.printStackTrace();
                            Crashlytics.logException(runtimeException);
                        } else {
                            // The country code comes from the common properties; only the national
                            // part of the stored number is reused.
                            final PhoneNumber phoneNumberVO = new PhoneNumber(CommonHandle.getCommonProperties().getPhoneCountryCode(),
                                    userDetailsVO.getPhoneNumber().getNationalNumber());
                            final GetAirtimeBalanceVO getAirtimeBalanceVO = new GetAirtimeBalanceVO(new PartnerDetails(responseCatalog.getProductLines().getName(),
                                    responseCatalog.getProductLines().getIdentifier()), phoneNumberVO);

                            //Under18 excluded
                            if (!SharedPrefsUtils.isUnderAgeUser(getView().getApplicationContext())) {
                                // This path sends no PEPN and takes the bearer token from
                                // AccountState rather than from the listener result.
                                doWithValidPayPalAccessToken(new OperationListener() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        getWalletService().getAirtimeBalance(getAirtimeBalanceVO,
                                                SharedPrefsUtils.getEPN(getView().getApplicationContext()), null, "Bearer " + AccountState.getInstance().getUserAccessToken().getTokenValue(),
                                                CommonHandle.getCommonProperties().getDomainCode(), getView().getApplicationContext(), new GetAirTimeBalanceCallBack() {
                                                    @Override
                                                    public void onAirTimeBalanceReceived(GetAirtimeBalanceResponseVO responseBalance) {
                                                        if (Build.VERSION.SDK_INT < 17 || !getView().getActivity().isDestroyed()) {
                                                            showAirtimeBalance(responseBalance);
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(TopupApiServError error) {
                                                        // A null error, or one whose message is
                                                        // NUMBER_UNKNOWN, is dropped silently; any other
                                                        // error goes to handleError.
                                                        if (error != null && !"NUMBER_UNKNOWN".equals(error.getMessage())) {
                                                            handleError(error);
                                                        }
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onFailure(FailureMessage failureMessage) {
                                        Timber.e("doWithValidPayPalAccessToken failed");
                                        handleError(failureMessage);
                                    }
                                });
                            } else {
                                // Under-age users use the client access token passed to onSuccess
                                // as the bearer value, and PEPN is sent along with EPN.
                                doWithValidClientAccessToken(new OperationListener() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        getWalletService().getAirtimeBalance(getAirtimeBalanceVO,
                                                SharedPrefsUtils.getEPN(getView().getApplicationContext()), SharedPrefsUtils.getPEPN(getView().getApplicationContext()), "Bearer " + result,
                                                CommonHandle.getCommonProperties().getDomainCode(), getView().getApplicationContext(), new GetAirTimeBalanceCallBack() {
                                                    @Override
                                                    public void onAirTimeBalanceReceived(GetAirtimeBalanceResponseVO responseBalance) {
                                                        if (Build.VERSION.SDK_INT < 17 || !getView().getActivity().isDestroyed()) {
                                                            showAirtimeBalance(responseBalance);
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(TopupApiServError error) {
                                                        if (error != null && !"NUMBER_UNKNOWN".equals(error.getMessage())) {
                                                            handleError(error);
                                                        }
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onFailure(FailureMessage failureMessage) {
                                        Timber.e("doWithValidClientAccessToken failed");
                                        handleError(failureMessage);
                                    }
                                });
                            }
                        }
                    }
                }
            }

            // A catalog failure goes to handleError, and no balance request is made.
            @Override
            public void onError(TopupApiServError error) {
                handleError(error);
            }
        };

        getProductCatalog(getProductCatalogCallBack);
    }

    /**
     * Displays only the first balance entry; a null response or an empty list only logs, leaving
     * the balance view as it was.
     */
    private void showAirtimeBalance(GetAirtimeBalanceResponseVO responseBalance){

        if (responseBalance == null) {
            Timber.e("GetAirtimeBalanceEvent has null response");
        } else {
            List<Balance> balanceList = responseBalance.getBalances();
            if (balanceList == null || balanceList.size() == 0) {
                Timber.e("GetAirtimeBalanceEvent balanceList has null response");
            } else {
                Balance balance = balanceList.get(0);
                 String availableBalance =balance.getAvailableBalance().getValue();
                // The value has to parse as a float; a zero balance or a missing expiry date hides
                // the balance instead of showing it.
                float floatBal = Float.parseFloat(availableBalance);
                if (floatBal != 0 && balance.getBalanceExpiryDate() != null) {
                    MutableMoneyValue moneyValAvailableBal = new MutableMoneyValue();
                    // The money value is built by removing the decimal point from the string, so
                    // "150.00" becomes the long 15000.
                    moneyValAvailableBal.setValue(Long.valueOf(availableBalance.replace(".","")));
                    // The currency is set to MXN whatever the response contains.
                    moneyValAvailableBal.setCurrencyCode("MXN");
                    view.setAirTimeBalanceAndExpiry(moneyValAvailableBal, balance.getBalanceExpiryDate());
                    view.seAirtimeBalanceAndExpiryVisibility(true);
                } else {
                    Timber.e("Airtime Balance Failed");
                    view.seAirtimeBalanceAndExpiryVisibility(false);
                }
            }
        }
    }

    /**
     * Requests offers for six placements and shows how many offer widgets came back; under-age
     * users get no request, and offersRequested stays false for them.
     */
    private void loadOffers() {

        if (!SharedPrefsUtils.isUnderAgeUser(getView().getApplicationContext())) { //Under18 excluded

            //build TargetPlacements
            TargetPlacement targetPlacement1 = new TargetPlacement();
            // The first placement asks for the carousel presentation and the other five for the
            // offer widget type that onOffersReceived counts.
            targetPlacement1.setPlacementCode("209011");
            targetPlacement1.setPresentationTypes(Collections.singletonList("TelcelClaroCarousel"));

            TargetPlacement targetPlacement2 = new TargetPlacement();
            targetPlacement2.setPlacementCode("209021");
            targetPlacement2.setPresentationTypes(Collections.singletonList("TelcelClaroMobileOfferWidget"));

            TargetPlacement targetPlacement3 = new TargetPlacement();
            targetPlacement3.setPlacementCode("209022");
            targetPlacement3.setPresentationTypes(Collections.singletonList("TelcelClaroMobileOfferWidget"));

            TargetPlacement targetPlacement4 = new TargetPlacement();
            targetPlacement4.setPlacementCode("209023");
            targetPlacement4.setPresentationTypes(Collections.singletonList("TelcelClaroMobileOfferWidget"));

            TargetPlacement targetPlacement5 = new TargetPlacement();
            targetPlacement5.setPlacementCode("209024");
            targetPlacement5.setPresentationTypes(Collections.singletonList("TelcelClaroMobileOfferWidget"));

            TargetPlacement targetPlacement6 = new TargetPlacement();
            targetPlacement6.setPlacementCode("209025");
            targetPlacement6.setPresentationTypes(Collections.singletonList("TelcelClaroMobileOfferWidget"));

            TargetPlacement[] targetPlacements = new TargetPlacement[] {
                    targetPlacement1,
                    targetPlacement2,
                    targetPlacement3,
                    targetPlacement4,
                    targetPlacement5,
                    targetPlacement6
            };

            getAllOffers("mobile:telcel:offers:::android::", targetPlacements, true, new GetOffersCallBack() {

                @Override
                public void onOffersReceived(MORSOfferResponseVO morsOfferResponseVO) {
                    if (Build.VERSION.SDK_INT < 17 || !getView().getActivity().isDestroyed()) {
                        // A null result only logs; offersLoaded stays false, so the next
                        // viewStarted sends the request again.
                        if (morsOfferResponseVO.getResult() == null) {
                            Timber.e("Result is null in MORSOfferResponseVO");
                        } else {
                            int countOffers = 0;
                            // Counts only ads whose presentation type matches the widget type
                            // ignoring case, so one carousel ad and three widget ads give a count
                            // of 3.
                            for (Ad offers : morsOfferResponseVO.getResult().getAds()) {
                                    if(offers.getContent().getPresentationType().equalsIgnoreCase("TelcelClaroMobileOfferWidget")) {
                                        countOffers++;
                                    }
                            }
                            view.setOffersCount(countOffers);
                            offersLoaded = true;
                        }
                    }
                }

                @Override
                public void onError(TopupApiServError error) {
                    handleError(error);
                }
            });
            // Set right after sending, before any answer, so viewStarted treats a request without
            // a successful reply as one to retry.
            offersRequested = true;
        }
    }

    /**
     * Shows the store category menu, taken from the merchant orchestrator's cache when it is
     * filled, or else built by fetching the categories and then the stores of each one.
     */
    private void loadCategories() {

        // Runs at most once per reset: 0 becomes 1 and the load continues, while any later call
        // returns. The counter is raised even for under-age users, who then get nothing.
        if(categoryLoadCount <= 0) {
            categoryLoadCount++;
        } else {
            return;
        }

        //Under18 excluded
        if (!SharedPrefsUtils.isUnderAgeUser(getView().getApplicationContext())) {
            if (!AppHandles.getInstance(getView().getApplicationContext()).getMerchantOrchestrator(getView().getApplicationContext()).isCached()) {
                // The category request is wrapped in a Callable and handed to execute; its success
                // result goes to processCategories.
                Callable<Object> swipeCardService = new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {

                        getWalletService().getStoreCategories(new OperationListener<StoreCategoryListResult>() {

                            @Override
                            public void onSuccess(StoreCategoryListResult storeCategoryListResult) {
                                processStoreCategories(storeCategoryListResult);
                            }

                            public void processStoreCategories(StoreCategoryListResult storeCategoryListResult) {
                                Timber.i("Get Store Category success");
                                processCategories(storeCategoryListResult.getStoreCategories());
                            }

                            @Override
                            public void onFailure(FailureMessage failureMessage) {
                                handleError(failureMessage);
                            }
                        }, getView().getActivity());

                        return null;
                    }
                };
                execute(swipeCardService);
            } else { //if cached
                // On the cached path each stored menu item is added to the view directly, with no
                // store search or logo download.
                MerchantOrchestrator m = AppHandles.getInstance(getView().getApplicationContext()).getMerchantOrchestrator(getView().getApplicationContext());

                for (Map.Entry<StoreCategory.CategoryId, MenuAdapterCatagoryItemData> e : m.getAllMenuAdapterDataSet()) {
                    view.addCatagoryMenuItemData(e.getValue());
                }
            }
        }
    }

    /**
     * For each category, schedules a store search for that one id and registers a menu item with
     * its name and logo URL in the orchestrator; the search result later decides in
     * processStoreRelevances whether the item is kept and shown.
     */
    private void processCategories(List<StoreCategory> storeCategoryList){

        synchronized (categoryLock) {
            // A null or empty list only logs and leaves the orchestrator untouched.
            if (storeCategoryList == null || storeCategoryList.size() == 0) {
                Timber.w("ECI: storeCategoryList==null " + (storeCategoryList==null) + " (" + Thread.currentThread().toString() + ")");
            } else {
                final MerchantOrchestrator m = AppHandles.getInstance(getView().getApplicationContext()).getMerchantOrchestrator(getView().getApplicationContext());
                // Releases the Picasso targets held from an earlier category list before
                // processStoreRelevances adds new ones.
                imageTargets.clear();
                for (final StoreCategory storeCategory : storeCategoryList) {
                    Timber.w("ECI: StoreCategory = " + storeCategory.toString() + " (" + Thread.currentThread().toString() + ")");

                    final StoreCategory.CategoryId categoryId = storeCategory.getCategoryId();
                    // getStores takes a list, so each category is searched on its own with a
                    // one-element list.
                    final List<StoreCategory.CategoryId> categoryIds = new ArrayList<>();
                    categoryIds.add(categoryId);

                    Callable<Object> merchantListSwipeCardService = new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            getWalletService().getStores(categoryIds, getView().getActivity(), new OperationListener<StoreSearchResult>() {

                                @Override
                                public void onSuccess(StoreSearchResult storeSearchResult) {
                                    processStoreSearchResult(storeSearchResult);
                                }

                                public void processStoreSearchResult(StoreSearchResult storeSearchResult) {
                                    if(Build.VERSION.SDK_INT < 17 || !getView().getActivity().isDestroyed()) {
                                        processStoreRelevances(storeSearchResult.getStoreRelevances(), categoryId);
                                    }
                                }

                                @Override
                                public void onFailure(FailureMessage failureMessage) {
                                    // A failed store search only logs; the category stays
                                    // registered in the orchestrator but is not added to the view
                                    // by this path.
                                    Timber.e("ECI: Get stores received error: " + failureMessage.getMessage());
                                }
                            });
                            return null;
                        }
                    };
                    execute(merchantListSwipeCardService);

                    // The entry is keyed by categoryId, which processStoreRelevances uses to look
                    // it up and to remove it when the category has no stores.
                    m.addHomePageMenuAdapterData(categoryId, new MenuAdapterCatagoryItemData(storeCategory.getCategoryDisplayName(), storeCategory.getLogoUrl(), categoryId));
                }
            }
        }
    }

    /**
     * Decides what happens to one category's menu item from its store search. No stores removes it
     * from the orchestrator; otherwise its logo is downloaded and the item is added to the view
     * once the bitmap arrives, or it gets the default bitmap when there is no usable logo or the
     * download fails.
     */
    private void processStoreRelevances(List<StoreRelevance> storeRelevances, final StoreCategory.CategoryId categoryId){
        Timber.w("ECI: Get Store Event Received");

        final MerchantOrchestrator m = AppHandles.getInstance(getView().getApplicationContext()).getMerchantOrchestrator(getView().getApplicationContext());
        final MenuAdapterCatagoryItemData menuAdapterCatagoryItemData = m.getMenuAdapterData(categoryId);
        Target target;
        String url;

        if (storeRelevances == null || storeRelevances.size() == 0) {
            m.removeMenuAdapterData(categoryId);
            Timber.e("ECI: Get Store Relevence list is empty");
        } else {
            if (storeRelevances.size() > 0) {

                Timber.w("ECI: Category Received = " + categoryId.getValue() + " (" + Thread.currentThread().toString() + ")");
                Image catagoryImage = menuAdapterCatagoryItemData.getCatagoryImage();
                if (catagoryImage != null) {

                     url = catagoryImage.getUrl();

                     if (url != null && url.length() > 0) {

                         // Marked valid before the download starts, so the item stays valid even
                         // if the logo then fails to load.
                         menuAdapterCatagoryItemData.setValid(true);
                         target = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                 menuAdapterCatagoryItemData.setCatagoryLogoBitmap(bitmap);
                                 view.addCatagoryMenuItemData(menuAdapterCatagoryItemData);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                 view.setDefaultCategoryBitmap(menuAdapterCatagoryItemData);
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        };

                         imageTargets.add(target);

                         Picasso.with(getView().getApplicationContext())
                                 .load(url)
                                 .into(target);
                    } else {
                         // An empty URL, like a missing image below, gets the default bitmap, and
                         // in both cases the item is not marked valid.
                         view.setDefaultCategoryBitmap(menuAdapterCatagoryItemData);
                    }
                } else {
                     view.setDefaultCategoryBitmap(menuAdapterCatagoryItemData);
                }
            } else {
                Timber.e("Empty Category");
            }
        }
    }

    /**
     * Fetches top-up requests in the approver role and shows how many still need action, at most
     * once per reset and never for under-age users.
     */
    private void loadRequestCount() {

        if (requestLoadCount <= 0) {
            requestLoadCount++;
        } else {
            return;
        }

        //Under18 excluded
        if (!SharedPrefsUtils.isUnderAgeUser(getView().getApplicationContext())) {
            GetAllTopupRequestsCallBack getAllTopupRequestsCallBack = new GetAllTopupRequestsCallBack() {
                @Override
                public void onTopupRequestsReceived(TopupRequestsGetAllResponseVO getAllManageRequestEvent, int sourceNumber) {
                    if (Build.VERSION.SDK_INT < 17 || !getView().getActivity().isDestroyed()) {
                        Timber.i("GetAllManageRequestEvent received(Source Number: " + sourceNumber + ")");
                        // Only a response tagged with source number 1 updates the count; any other
                        // is logged and ignored.
                        if (sourceNumber == 1) {
                            int count = 0;
                            for (final TopupRequestsList topupRequestsList : getAllManageRequestEvent.getTopupRequestsList()) {
                                // Counts requests whose status is initiated or failed, ignoring
                                // case; the statuses initiated, completed and FAILED give a count
                                // of 2.
                                if (topupRequestsList.getStatus().equalsIgnoreCase("initiated") ||
                                        topupRequestsList.getStatus().equalsIgnoreCase("failed")) {
                                    count++;
                                }
                            }
                            Timber.v("Manage Request count: " + count);
                            view.setRequestCount(count);
                        }
                    }
                }

                @Override
                public void onError(TopupApiServError error) {
                    handleError(error);
                }
            };

            getRecentList(RoleEnum.APPROVER, null, 1, getAllTopupRequestsCallBack);
        }
    }

    @Override
    public void simulateLogout() {
        // The stored successful top-up count and feedback choice are cleared before logging out,
        // so they are reset even if the logout then fails; the outcome is only reported by toast.
        SharedPrefsUtils.setSuccessfulTopupCount(getView().getApplicationContext(), 0);
        SharedPrefsUtils.setUserFeedbackChoice(getView().getApplicationContext(), null);

        Operation logoutOperation = AuthenticationOperationsFactory.newLogoutOperation();
        //Execute.
        new OperationsProxy().executeOperation(logoutOperation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                // The logout result is cast to the foundation Void model before it is handled.
                handleLogoutSuccess((com.paypal.android.foundation.core.model.Void) result);
            }

            public void handleLogoutSuccess(com.paypal.android.foundation.core.model.Void result) {
                getView().showToast("Logout successful");
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                getView().showToast("Logout fail");

            }
        });

    }

    @Override
    public void refreshUserDetails() {

        // With details already loaded this does not fetch them again; it only subscribes to
        // notifications when the registration event has come in and onEvent has not subscribed
        // yet.
        if(userDetailsLoaded){
            if (notificationEventReceived && !notificationSubscribed && !SharedPrefsUtils.isUnderAgeUser(getView().getApplicationContext())) {

                String regid = NotificationManager.getRegistrationId(getView().getApplicationContext());
                getWalletService().subscribeToNotifications(regid);

            }
            return;
        }

        // On success the view gets the name, surname, national number and profile photo, and the
        // balance, request count and offers loads start.
        GetUserDetailCallBack getUserDetailCallBack = new GetUserDetailCallBack() {
            @Override
            public void onUserDetailsReceived(UserDetailsVO userDetails) {

                if (Build.VERSION.SDK_INT < 17 || !getView().getActivity().isDestroyed()) {
                    AccountProfile accountProfileObj = AppHandles.getProfileOrchestrator(getView().getApplicationContext()).getAccountProfile();
                    // The photo URL is null when there is no account profile or no photo, and the
                    // view then receives null.
                    String profileImageUrl = (accountProfileObj != null && accountProfileObj.getPhoto() != null ? accountProfileObj.getPhoto().getUrl() : null);
                    view.setUserDetails(userDetails.getName().getGivenName(),
                            userDetails.getName().getSurname(),
                            userDetails.getPhoneNumber().getNationalNumber(), profileImageUrl);

                    // Set before the loads below, because loadAirtimeBalance returns at once while
                    // it is false.
                    userDetailsLoaded = true;

                    loadAirtimeBalance(); //load again if detailsLoaded flag is set
                    loadRequestCount();
                    loadOffers();
                }
            }

            @Override
            public void onError(TopupApiServError error) {
                handleError(error);
            }
        };

        getUserDetails(getUserDetailCallBack);
    }

    /**
     * Refresh Categories.
     * Refresh the user info.
     */
    private void reloadData() {
        checkOtpVerification();     // Refreshes user details or starts OTP verification.
        loadCategories();           // Load Categories
    }

    @Override
    public void viewCreated() {
        // Because the presenter survives its views, a new view starts from cleared flags and
        // counters.
        resetState();
    }

    @Override
    public void viewStarted() {
        // Paired with the unregister in viewStopped, so EventBus delivers
        // NotificationRegistrationEvent to onEvent only while the view is started; start and stop
        // calls must alternate.
        EventBus.getDefault().register(this);
        // Each load here needs the wallet service; with no connection only the profile image and
        // offer retry checks below run.
        if (isServiceConnected()) {

            if (!SharedPrefsUtils.isUnderAgeUser(getView().getApplicationContext()) && SharedPrefsUtils.isOTPVerificationDone(getView().getApplicationContext())) { // under18 excluded
                loadCategories();
            }

            // Fetches details only while they are not loaded; a repeat start after they have
            // loaded skips this.
            if (isServiceConnected() && SharedPrefsUtils.isOTPVerificationDone(getView().getApplicationContext()) && !userDetailsLoaded) {
                refreshUserDetails();
            }

            if(isServiceConnected() && SharedPrefsUtils.isOTPVerificationDone(getView().getApplicationContext())) {
                // Returns at once unless details are already loaded, so on a first start the
                // balance comes from onUserDetailsReceived instead.
                loadAirtimeBalance();
            }

            if (isServiceConnected() && !SharedPrefsUtils.isUnderAgeUser(getView().getApplicationContext()) && SharedPrefsUtils.isOTPVerificationDone(getView().getApplicationContext())) {
                loadRequestCount();
            }
        }

        // Checked whether or not the service is connected.
        if (AppHandles.getProfileOrchestrator(getView().getApplicationContext()).isProfileImageNewlyUpdated()) {
            view.refreshProfileImage();
        }

        // Retries an offers request that was sent earlier but never got a non-null result.
        if (offersRequested && !offersLoaded) {
            loadOffers();
        }
    }

    @Override
    public void viewStopped() {
        EventBus.getDefault().unregister(this);
        // The balance stays hidden after a stop until a later load shows it again.
        view.seAirtimeBalanceAndExpiryVisibility(false);
    }

    @Override
    public void viewNewIntent() {
        // A new intent clears all load state, then either reloads at once or binds the wallet
        // service when it is not yet connected.
        resetState();
        if (isServiceConnected()) {
            //repeat calls to services and views
            reloadData();
        } else {//service is still notRegistered
            getView().bindWalletService();
        }
    }

    @Override
    public void onServiceConnected() {
        // Adult users are checked through the user access token and the account profile, under-age
        // users through the client token and then OTP state; without a connection the main
        // activity is started instead.
        if (isServiceConnected()) {
            //Under18 excluded
            if (!SharedPrefsUtils.isUnderAgeUser(getView().getApplicationContext())) {
                //Fetch PayPal Access Token
                getWalletService().doOperationWithValidPayPalAccessToken(new OperationListener() {
                    @Override
                    public void onSuccess(Object result) {
                        verifyAccountProfile();
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        Timber.e("PayPal Access Token failed: ErrorCode:" + failureMessage.getErrorCode() + "Message:" + failureMessage.getMessage());

                        // A null code, or one that names no Code constant, shows the generic error.
                        ClientMessage.Code code;
                        try {
                            code = ClientMessage.Code.valueOf(failureMessage.getErrorCode());
                        } catch (IllegalArgumentException | NullPointerException e) {
                            getView().showGenericError();
                            return;
                        }
                        switch (code) {
                            // The first cancel, while the valid-access preference is still false,
                            // sets it and exits the app; later cancels change nothing.
                            case AuthenticationChallengeCanceled:
                                if (!SharedPrefsUtils.isValidPayPalAccess(getView().getApplicationContext())) {
                                    SharedPrefsUtils.setValidPayPalAccessDone(getView().getApplicationContext(), true); //set valid state
                                    getView().exitApp();
                                }
                                break;
                            case UserSwitched:
                                // A switched user clears the preferences in both SharedPrefsUtils
                                // classes before the data is reloaded.
                                core.SharedPrefsUtils.newUserReset(getView().getApplicationContext());
                                SharedPrefsUtils.newUserReset(getView().getApplicationContext());
                                reloadData();
                                break;
                            default:
                                getView().showGenericError();
                                break;
                        }
                    }
                });
            } else {
                doWithValidClientAccessToken(new OperationListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // Under-age users skip the account profile check and go straight to the
                        // OTP state check.
                        checkOtpVerification();
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        // A client token failure only logs; nothing further is loaded.
                        Timber.e("Client Access token failed: " + failureMessage.getMessage());
                    }
                });
            }

        } else {
            view.startMainActivity();
        }
    }


    /**
     * Verifies the logged in user and does the operations accordingly
     */
    private void verifyAccountProfile()
    {

        try {
            // The progress dialog is shown before the request and removed in both listener
            // callbacks.
            TransitionProgressDialog.showSimpleProgressDialog(getView().getApplicationContext(),null,
                    getView().getApplicationContext().getString(R.string.WaitLoader_OTPVerificationTransition), false);
            OnboardingHandle.getOnboardingManager().retrieveAccountProfile(new IBaseManager.ListenerRetrieveAccountProfile() {
                @Override
                public void onSuccess(AccountProfile accountProfile) {

                    TransitionProgressDialog.removeSimpleProgressDialog();

                    // Compares the profile's unique id with the one stored for the previous user;
                    // a match keeps local data and reloads, and anything else is treated as a new
                    // user.
                    if(accountProfile.getUniqueId().getValue().equals(core.SharedPrefsUtils.getUserUniqueId(getView().getApplicationContext()))) //Previous user
                    {
                        // Cleared so the reload fetches user details again instead of only
                        // attempting a notification subscription.
                        userDetailsLoaded = false;
                        reloadData();
                    }
                    else //new user
                    {
                        //reset the SharedPreferences //meant for Previous user
                        SharedPrefsUtils.newUserReset(getView().getApplicationContext());
                        // Both preference stores are cleared so nothing from the previous user
                        // carries over, and then OTP verification starts.
                        core.SharedPrefsUtils.newUserReset(getView().getApplicationContext());
                        getView().startOtpVerification();
                    }
                }

                @Override
                public void onFailure(String s, String s1) {
                    // On failure only the dialog is removed; no reload or OTP step follows.
                    TransitionProgressDialog.removeSimpleProgressDialog();
                }
            });
        }
        catch (IllegalAccessException e)
        {
            Log.e("Exception ","IllegalAccessException" + e.getMessage());
        }

    }

    /**
     * Subscribes to notifications once the notification registration event is received.
     */
    public void onEvent(NotificationRegistrationEvent event) {

        // Recorded before the age check, so the flag is set for under-age users too, though the
        // subscription itself is skipped for them.
        notificationEventReceived = true;

        if (!SharedPrefsUtils.isUnderAgeUser(getView().getApplicationContext())) {
            // Subscribes at most once per reset, since notificationSubscribed stays true until
            // resetState clears it.
            if (notificationEventReceived && !notificationSubscribed) {

                String regid = NotificationManager.getRegistrationId(getView().getApplicationContext());
                getWalletService().subscribeToNotifications(regid);
                notificationSubscribed = true;
            }
        }
    }
}
