/*
 * Drives the store-selection screen. Once credentials are verified, it confirms a valid client
 * access token and loads the stores of the view's one category. It then either opens the only
 * store straight away or hands the view a list of names and logos. Choosing a store checks that it
 * has a name, a location and an experience with an enhanced check-in URL. It then records a usage
 * event, fetches the payment agreement for the store's location and asks the view to open the web
 * screen with that agreement. One static instance is reused, and the loaded relevances persist
 * between views.
 */
package com.paypal.android.telcel.eci.presentation;

import android.support.v4.util.Pair;

import com.crashlytics.android.Crashlytics;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.GeoLocation;
import com.paypal.android.foundation.core.model.Image;
import com.paypal.android.foundation.core.model.MutableGeoLocation;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement;
import com.paypal.android.foundation.ecistore.model.store.Store;
import com.paypal.android.foundation.ecistore.model.store.StoreCategory;
import com.paypal.android.foundation.ecistore.model.store.StoreExperience;
import com.paypal.android.foundation.ecistore.model.store.StoreRelevance;
import com.paypal.android.foundation.ecistore.model.store.StoreSearchResult;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.presentation.AuthChallengePresenterFactory;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.common.presentation.VerificationPresenter;
import com.paypal.android.telcel.commonFromBase.CommonContracts;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetPaymentAgreementCallBack;

import java.util.ArrayList;
import java.util.List;

public class EciStorePresenter extends VerificationPresenter implements IEciStoreView.IEciStorePresenter {

    private static EciStorePresenter instance;
    private IEciStoreView view;
    /**
     * Filled by handleStoreRelevances; getStoreAt indexes into it, so a position must come from
     * the list built from this same result.
     */
    private List<StoreRelevance> storeRelevances;
    /**
     * storeName and locationId are fields because the agreement callback reads them later; each
     * presentStartStoreWebViewActivity call overwrites them.
     */
    private String storeName;
    private StoreExperience.LocationId locationId;

    private void loadStores() {
        List<StoreCategory.CategoryId> categoryIds = new ArrayList<>();
        categoryIds.add(view.guiGetCatagoryId());

        getWalletService().getStores(categoryIds, view.getActivity(), new OperationListener() {

            @Override
            public void onSuccess(Object o) {
                handleSearchResult((StoreSearchResult) o);
            }

            public void handleSearchResult(StoreSearchResult result) {

                // A result that arrives while the activity is not resumed is dropped without
                // touching the view.
                if (view.isActivityResumed()) {
                    handleStoreRelevances(result.getStoreRelevances());
                }
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                handleError(failureMessage);
            }
        });
    }

    private void handleStoreRelevances(List<StoreRelevance> relevances) {
        TransitionProgressDialog.removeSimpleProgressDialog();

        this.storeRelevances = relevances;

        // Three outcomes: a null or empty list is an error, exactly one store opens directly as
        // position 0, and two or more are shown as a list for the user to choose from.
        if (storeRelevances == null || storeRelevances.size() == 0) {
            Crashlytics.logException(new RuntimeException("StoreRelevence list is null or size 0 "));
            handleUnknownError();

        } else if (storeRelevances.size() == 1) {
            presentStartStoreWebViewActivity(0);
        } else {
            List<Pair<String, Image>> storeNames = new ArrayList<>();

            for (StoreRelevance relevance : storeRelevances) {

                Store store = relevance.getStore();
                // A single store without data aborts the whole list: the error is reported and no
                // items reach the view.
                if (store == null) {
                    Crashlytics.logException(new RuntimeException("Store is null"));
                    handleUnknownError();
                    return;
                }

                String name = store.getName();
                // The Image may be null; the adapter then shows no logo for that row.
                Image imageUrl = store.getLogoUrl();

                storeNames.add(new Pair<>(name, imageUrl));
            }
            view.guiaddListItems(storeNames);
        }
    }

    private Store getStoreAt(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list; a null entry is
        // reported as an error and gives null.
        StoreRelevance storeRelevance = storeRelevances.get(position);
        if (storeRelevance == null) {
            Crashlytics.logException(new RuntimeException("Relevence is null"));
            handleUnknownError();
            return null;
        }

        return storeRelevance.getStore();
    }

    private StoreExperience findEnhancedExperience(Store store) {

        List<StoreExperience> ee = store.getStoreExperiences();

        if (ee == null || ee.size() == 0) {
            Crashlytics.logException(new RuntimeException("StoreExperience list is null or size  is 0"));
            handleUnknownError();
            return null;
        }

        // Returns the first experience whose enhanced check-in experience is set, or null when
        // none has one.
        for (StoreExperience e : ee) {
            if (e.getEnhancedCheckinExperience() != null) {
                return e;
            }
        }

        return null;
    }

    @Override
    public void presentStartStoreWebViewActivity(final int position) {

        Store store = getStoreAt(position);

        if (store == null) {
            Crashlytics.logException(new RuntimeException("Store is null"));
            handleUnknownError();
            return;
        }

        storeName = store.getName();
        if (storeName == null) {
            Crashlytics.logException(new RuntimeException("Store name is null"));
            handleUnknownError();
            return;
        }

        GeoLocation geoLocation = store.getGeoLocation();
        if (geoLocation == null) {
            Crashlytics.logException(new RuntimeException("GeoLocation is null"));
            handleUnknownError();
            return;
        }
        // The service call takes a MutableGeoLocation, so one is built from the store's location.
        MutableGeoLocation mutableGeoLocation = new MutableGeoLocation(geoLocation);

        StoreExperience storeExperience = findEnhancedExperience(store);

        if (storeExperience == null) {
            Crashlytics.logException(new RuntimeException("EnhancedCheckinExperience is null"));
            handleUnknownError();
            return;
        }

        // findEnhancedExperience only returns experiences whose enhanced check-in experience is
        // set, so this check holds here.
        CommonContracts.requireNonNull(storeExperience.getEnhancedCheckinExperience());
        String storeURL = storeExperience.getEnhancedCheckinExperience().getUrl();
        // An empty URL is treated the same as a missing one.
        if (storeURL == null || storeURL.length() == 0) {
            Crashlytics.logException(new RuntimeException("Store URL is null or empty"));
            handleUnknownError();
            return;
        }

        UsageData usageData = new UsageData();
        usageData.put("storeName", store.getName());
        usageData.put("storeCategories", store.getStoreCategories());
        usageData.put("MerchantId", storeExperience.getMerchantId());
        usageData.put("GetLocationId()", storeExperience.getLocationId());
        // The selection is tracked before the agreement request starts, so the event is recorded
        // even if that request fails.
        UsageTracker.getUsageTracker().trackWithKey("ecistoreactivity:mainpage:storelink", usageData);

        locationId = storeExperience.getLocationId();
        ChallengePresenter challengePresenter = AuthChallengePresenterFactory.createDefaultAuthChallenge(view.getActivity());
        view.showInProgressDialog(true);

        // Both error callbacks hide the progress dialog before reporting, just as the success path
        // does before opening the web screen.
        getWalletService().getPaymentAgreement(locationId, mutableGeoLocation, challengePresenter, new GetPaymentAgreementCallBack() {

            @Override
            public void onPaymentAgreementReceived(PaymentAgreement paymentAgreement) {
                view.showInProgressDialog(false);
                // The agreement's value goes to the view's cookie parameter, and its type is
                // passed as the enum ordinal, so the receiving side must read the number back
                // against the same enum order.
                view.guiStartEciWebActivity(paymentAgreement.getValue(), storeName, paymentAgreement.getType().ordinal(), paymentAgreement.getId(), locationId);

            }

            @Override
            public void onError(TopupApiServError error) {
                view.showInProgressDialog(false);
                handleError(error);
            }

            @Override
            public void onError(FailureMessage failureMessage) {
                view.showInProgressDialog(false);
                handleError(failureMessage);
            }
        });
    }

    @Override
    protected void onCredentialsVerified() {

        // Stores load only after a valid client access token is confirmed; if that check fails,
        // the failure is reported and no store request is made.
        doWithValidClientAccessToken(new OperationListener() {
            @Override
            public void onSuccess(Object o) {
                view.showInProgressDialog(true);
                loadStores();
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                handleError(failureMessage);
            }
        });

    }

    public static IEciStoreView.IEciStorePresenter getInstance(IEciStoreView view) {
        if (instance == null) {
            instance = new EciStorePresenter();
        }

        // Binds the given view on every call, replacing the earlier one for all later callbacks,
        // including requests still in flight.
        instance.view = view;

        return instance;
    }

    /**
     * view still refers to this view until the next getInstance call.
     */
    @Override
    public void viewDestroyed() {
        super.viewDestroyed();
        view.showInProgressDialog(false);
    }

    @Override
    protected IEciStoreView getView() {
        return view;
    }
}
