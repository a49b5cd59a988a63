/*
 * Loads the user's recent top-up requests for the request-top-up screen.
 * presentUpdateRecentRequestList shows a progress dialog, fetches the list and stores it in
 * requestList, then fetches user details, and only after that tells the view to refresh;
 * onCredentialsVerified starts this same chain. The view later reads the stored list back either
 * raw or filtered to non-cancelled requester entries. One static instance is shared, and each
 * getInstance call swaps in the caller's view.
 */
package com.paypal.android.telcel.requestTopup.presentation;

import com.paypal.android.telcel.commonFromBase.RoleEnum;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsGetAllResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsList;
import com.paypal.android.telcel.commonFromBase.valueobject.UserDetailsVO;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetAllTopupRequestsCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetUserDetailCallBack;
import com.paypal.android.telcel.topUp.presentation.TopupAbstractBasePresenter;

import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class RequestTopupPresenter extends TopupAbstractBasePresenter
        implements IRequestTopupView.IRequestTopupPresenter {

    private static RequestTopupPresenter instance;

    /**
     * Null until the first response with source number 2 arrives; each such response replaces it
     * wholesale.
     */
    private List<TopupRequestsList> requestList;

    private IRequestTopupView view;

    /**
     * Builds a new list, so the stored list is never changed, and a null input gives an empty
     * list. Role and status compare case-insensitively: an entry whose role matches role.getRole()
     * in any case and whose status is "Cancelled" is dropped, while the same entry with any other
     * status is kept.
     */
    private List<TopupRequestsList> filterByRole(RoleEnum role, List<TopupRequestsList> tempList) {

        List<TopupRequestsList> resultList = new LinkedList<TopupRequestsList>();

        if (tempList != null) {

            for (TopupRequestsList list : tempList) {

                //Check if role matches and status is not CANCELLED
                if (list.getRole().equalsIgnoreCase(role.getRole()) && !list.getStatus().equalsIgnoreCase("CANCELLED")) {
                    resultList.add(list);
                }
            }
        }

        return resultList;
    }

    @Override
    public List<?> presentGetFilteredRecentList() {

        // Returns an empty list while requestList is still null, unlike
        // presentGetUnFilteredRecentList.
        return filterByRole(RoleEnum.REQUESTER, requestList);
    }

    @Override
    public List<TopupRequestsList> presentGetUnFilteredRecentList() {

        // Hands out the stored list itself, which is null before the first load.
        return requestList;
    }

    @Override
    public void presentUpdateRecentRequestList() {

        getView().showInProgressDialog(true);

        // Asks for source number 2, and the callback acts only on that number; a response with any
        // other number just closes the dialog.
        getRecentList(null, null, 2,
                new GetAllTopupRequestsCallBack() {

                    @Override
                    public void onTopupRequestsReceived(TopupRequestsGetAllResponseVO vo, int sourceNumber) {

                        getView().showInProgressDialog(false);

                        Timber.v("GetAllManageRequestEvent received(Source Number: " + sourceNumber + ")");

                        if (sourceNumber == 2) {

                            // Stored before user details are fetched, so the unfiltered list
                            // changes even if that later step fails.
                            requestList = vo.getTopupRequestsList();

                            // Get User details after getting request new list.
                            getUserDetails(new GetUserDetailCallBack() {
                                @Override
                                public void onUserDetailsReceived(UserDetailsVO vo) {

                                    getView().showInProgressDialog(false);

                                    // The refresh is skipped if credentials are not verified or
                                    // the response carried no list; the dialog is already closed
                                    // either way.
                                    if (!isCredentialsVerified() || null == requestList) {
                                        Timber.e("Either isCredentialsVerified is false or TopupRequestsList is null");
                                        return;
                                    }

                                    getView().guiUpdateRecentList();
                                }

                                @Override
                                public void onError(TopupApiServError error) {

                                    getView().showInProgressDialog(false);
                                    // Only a user-details failure goes through handleError; a
                                    // failure of the list fetch just closes the dialog.
                                    handleError(error);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(TopupApiServError error) {

                        getView().showInProgressDialog(false);
                    }
                });
    }

    @Override
    protected void onCredentialsVerified() {

        // Each credential verification triggers a full reload of the list and the user details.
        presentUpdateRecentRequestList();
    }

    @Override
    public boolean presentIsTopupRequestActivity() {

        return true;
    }

    /**
     * There is only one instance, and each call rebinds view to the caller's view.
     */
    public static IRequestTopupView.IRequestTopupPresenter getInstance(IRequestTopupView view) {

        if (instance == null) {
            instance = new RequestTopupPresenter();
        }
        instance.view = view;
        return instance;
    }

    @Override
    protected IRequestTopupView getView() {
        return view;
    }
}
