/*
 * Loads offers for six fixed placements when the service connects and passes the returned ads to
 * the view. It also saves a chosen offer through the wallet service once a valid PayPal access
 * token is available. One process-wide instance is kept, and getInstance rebinds it to the
 * caller's view each time, so callbacks reach the view registered most recently.
 */
package com.paypal.android.telcel.offers.Presentation;

import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.telcel.common.app.BasePresenter;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.commonFromBase.Utils;
import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.SaveOfferRequestVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TargetPlacement;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetOffersCallBack;

import java.util.Collections;
import java.util.Map;

import timber.log.Timber;

public class OffersPresenter extends BasePresenter implements IOffersView.IOffersPresenter {

    /**
     * Created lazily on the first getInstance call; its view field is overwritten on each later
     * call.
     */
    private static OffersPresenter instance;
    private IOffersView view;

    private OffersPresenter() {
    }


    /**
     * Offers are requested as soon as BasePresenter reports the service connection, so getView
     * must already return a view by then.
     */
    @Override
    protected void onServiceConnected() {
        loadOffers();
    }


    private void loadOffers() {
        // Placement 0 asks for a carousel presentation and placements 1 to 5 each ask for a mobile
        // offer widget; each TargetPlacement carries a single presentation type.
        TargetPlacement[] targets = new TargetPlacement[6];
        targets[0] = new TargetPlacement();
        targets[0].setPlacementCode("209011");
        targets[0].setPresentationTypes(Collections.singletonList("TelcelClaroCarousel"));

        targets[1] = new TargetPlacement();
        targets[1].setPlacementCode("209021");
        targets[1].setPresentationTypes(Collections.singletonList("TelcelClaroMobileOfferWidget"));

        targets[2] = new TargetPlacement();
        targets[2].setPlacementCode("209022");
        targets[2].setPresentationTypes(Collections.singletonList("TelcelClaroMobileOfferWidget"));

        targets[3] = new TargetPlacement();
        targets[3].setPlacementCode("209023");
        targets[3].setPresentationTypes(Collections.singletonList("TelcelClaroMobileOfferWidget"));

        targets[4] = new TargetPlacement();
        targets[4].setPlacementCode("209024");
        targets[4].setPresentationTypes(Collections.singletonList("TelcelClaroMobileOfferWidget"));

        targets[5] = new TargetPlacement();
        targets[5].setPlacementCode("209025");
        targets[5].setPresentationTypes(Collections.singletonList("TelcelClaroMobileOfferWidget"));

        // The dialog shown here is hidden in both the success and the error callbacks, so it is
        // removed whichever way the request completes.
        getView().showInProgressDialog(true);
        getAllOffers("mobile:telcel:offers:::android::", targets, true, new GetOffersCallBack() {
            @Override
            public void onOffersReceived(MORSOfferResponseVO morsOfferResponseVO) {
                getView().showInProgressDialog(false);
                // A response without a result only logs an error and leaves the view's current ads
                // unchanged.
                if (morsOfferResponseVO.getResult() == null) {
                    Timber.e("Result is null in MORSOfferResponseVO");
                } else {
                    getView().setAds(morsOfferResponseVO.getResult().getAds());
                }
            }

            @Override
            public void onError(TopupApiServError topupApiError) {
                getView().showInProgressDialog(false);
                handleError(topupApiError);
            }
        });

    }

    @Override
    public void saveOffer(final String offerProgramId, final int valueIssued, final String valueType, final int maxDiscount) {

        // The consumer-app context header is optional; without it, consumerContext is null and is
        // passed on as null.
        Map<String, String> headers = FoundationServiceRequestHelper.headers().getPayPalConsumerAppContextHeader();
        String data = null;
        if (headers != null && headers.containsKey("X-PayPal-ConsumerApp-Context")) {
            data = headers.get("X-PayPal-ConsumerApp-Context");
        }
        final String consumerContext = data;
        final SaveOfferRequestVO request = new SaveOfferRequestVO();
        request.setOfferProgramId(offerProgramId);
        request.setValueIssued(valueIssued);
        request.setValueType(valueType);
        request.setMaxDiscount(maxDiscount);
        // Fixed fields: each offer saved here is enabled, priced in MXN, of offer type MSB and
        // owned by the current payer's PayPal account.
        request.setLifecycleStatus("ENABLED");
        request.setCurrencyCode("MXN");
        request.setOfferType("MSB");
        request.setOwnerIdType("PAYPAL_ACCOUNT");
        request.setOwnerId(Utils.getPayerID());
        // The save runs only after a valid access token has been ensured, and the bearer header is
        // built from the token that AccountState holds at that moment.
        doWithValidPayPalAccessToken(new OperationListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                getWalletService().saveAnOffer(request, "Bearer " + AccountState.getInstance().getUserAccessToken()
                        .getTokenValue(), consumerContext, getView().getApplicationContext());
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                // A token failure dismisses the shared simple progress dialog before the error is
                // handled.
                TransitionProgressDialog.removeSimpleProgressDialog();
                handleError(failureMessage);
            }
        });
    }

    /**
     * Each call replaces the bound view even when an instance already exists; for example, if a
     * second screen calls getInstance, all later callbacks go to that screen.
     */
    public static IOffersView.IOffersPresenter getInstance(IOffersView view) {

        if (instance == null) {
            instance = new OffersPresenter();
        }

        instance.view = view;

        return instance;
    }

    @Override
    protected IOffersView getView() {
        return view;
    }

}
