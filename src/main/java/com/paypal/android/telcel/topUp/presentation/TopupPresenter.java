/*
 * Drives the top-up screen. After credentials are verified it loads the user's name and phone
 * number, then the recent top-ups, sorts them and asks the view to redraw the list. Separately, it
 * fetches offers and pushes each matching ad's text and thumbnail to the view. One static instance
 * is kept and getInstance rebinds it to the latest view, so the cached name, phone number and list
 * stay in place across screens until they are reloaded.
 */
package com.paypal.android.telcel.topUp.presentation;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.RoleEnum;
import com.paypal.android.telcel.commonFromBase.valueobject.Ad;
import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.Nvp;
import com.paypal.android.telcel.commonFromBase.valueobject.TargetPlacement;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupActivitiesResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;
import com.paypal.android.telcel.commonFromBase.valueobject.UserDetailsVO;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetOffersCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetRecentTopupsCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetUserDetailCallBack;
import com.paypal.android.telcel.utils.TopupActivityListDescendingComparator;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class TopupPresenter extends TopupAbstractBasePresenter implements ITopupView.ITopupPresenter {

    /**
     * Replaced on every getInstance call; all callbacks below report to whichever view was bound
     * last.
     */
    private ITopupView view;
    private static TopupPresenter instance;
    private String username;
    private String userPhoneNumber;
    /**
     * Null until the first recent-top-ups reply arrives; after that it holds the list from that
     * reply, sorted with TopupActivityListDescendingComparator.
     */
    private List<TopupTransactionsList> recentTopupList;

    private void retrieveRecentTopups(){
        getView().showInProgressDialog(true);
        // Asks for top-ups in which the user is the sender, and tags the request with this class's
        // simple name.
        getRecentTopups(TopupPresenter.this.getClass().getSimpleName(), RoleEnum.SENDER, null, new GetRecentTopupsCallBack() {
            @Override
            public void onRecentTopupsReceived(final TopupActivitiesResponseVO topupActivityResponse) {
                getView().showInProgressDialog(false);
                recentTopupList = topupActivityResponse.getTopupTransactionsList();
                // Sorting comes before guiUpdateRecentList, so the view already gets an ordered
                // list when it reads presentGetRecentTopupList.
                Collections.sort(recentTopupList, new TopupActivityListDescendingComparator());
                getView().guiUpdateRecentList();
            }

            @Override
            public void onError(TopupApiServError error) {
                getView().showInProgressDialog(false);
                handleError(error);
            }
        });
    }

    @Override
    public String presentGetUsername() {
        return username;
    }

    @Override
    public String presentGetUserPhoneNumber() {
        return userPhoneNumber;
    }

    @Override
    public List<TopupTransactionsList> presentGetRecentTopupList() {
        return recentTopupList;
    }

    /**
     * This method retrieves offer text and image url and passes them to the view
     */
    @Override
    public void presentGetOffers() {
    // Under-age users get no offer request, so guiSetOffer is never called for them.
    if(!isUnderAgeUser()) {
        TargetPlacement[] placements = new TargetPlacement[1];

        //define target placements needed
        placements[0] = new TargetPlacement();
        // The same code is compared with each returned ad's unit id below; if one is changed
        // without the other, every offer is dropped.
        placements[0].setPlacementCode("209031");
        placements[0].setPresentationTypes(Collections.singletonList("TelcelClaroInlineContext"));
        // The page tag and the single placement together scope which offers the request returns.
        getAllOffers("mobile:telcel:topup:::android::", placements, true, new GetOffersCallBack() {
            @Override
            public void onOffersReceived(MORSOfferResponseVO response) {
                List<Ad> ads;
                String offertext = null, thumbnailurl = null;
                // A null reply is only logged, and the view gets no offer.
                if(response == null){
                    Timber.e("Result is null in MORSOfferResponseVO");
                }else {
                    ads = response.getResult().getAds();
                    // Each matching ad calls guiSetOffer; the two values are reset for each
                    // ad, so a later ad missing "thumbnail" passes null as its URL.
                    for (Ad ad : ads) {
                        if (ad.getCampaign().getAdunitId().equals("209031")) {
                            offertext = null;
                            thumbnailurl = null;
                            for (Nvp nvp : ad.getContent().getNvp()) {
                                // Names other than thumbnail and offertext are ignored; if a name
                                // repeats, its last value wins.
                                switch (nvp.getName()) {
                                    case "thumbnail":
                                        thumbnailurl = nvp.getValue();
                                        break;
                                    case "offertext":
                                        offertext = nvp.getValue();
                                        break;
                                }
                            }
                            view.guiSetOffer(offertext, thumbnailurl);
                        }
                    }
                }
            }

            @Override
            public void onError(TopupApiServError error) {
                handleError(error);
            }
        });
    }
    }

    @Override
    protected void onCredentialsVerified() {
        getView().showInProgressDialog(true, getView().getString(R.string.WaitLoader_RetrievingProfileInformation));
        getUserDetails(new GetUserDetailCallBack() {
            @Override
            public void onUserDetailsReceived(UserDetailsVO userDetailsVO) {
                getView().showInProgressDialog(false);
                // Name and number are stored only if verification still holds when the reply
                // arrives; otherwise only the dialog is dismissed.
                if (isCredentialsVerified()) {
                    // Joins the two parts with one space, e.g. given name "A" and surname "B" give
                    // "A B".
                    username = userDetailsVO.getName().getGivenName() + " " + userDetailsVO.getName().getSurname();
                    userPhoneNumber = userDetailsVO.getPhoneNumber().getNationalNumber();
                    // Chained here so the history load starts only after the user details call has
                    // succeeded.
                    retrieveRecentTopups();
                }
            }
            @Override
            public void onError(TopupApiServError error) {
                getView().showInProgressDialog(false);
                handleError(error);
            }
        });
    }

    @Override
    public boolean presentIsTopupRequestActivity() {
        // Returning false makes onServiceConnected fetch the profile first, whatever the user's
        // age.
        return false;
    }

    /**
     * Creates the shared instance lazily on the first call and replaces its view on every call, so
     * an earlier view stops receiving updates.
     */
    public static ITopupView.ITopupPresenter getInstance(ITopupView view) {
        if (null == instance) {
            instance = new TopupPresenter();
        }
        instance.view = view;
        return instance;
    }

    @Override
    protected ITopupView getView() {
        return view;
    }
}
