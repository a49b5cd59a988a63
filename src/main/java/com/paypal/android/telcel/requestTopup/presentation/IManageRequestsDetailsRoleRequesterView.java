/*
 * Contract for the requester's request-details screen: the view supplies the request id and shows
 * the details, while its presenter patches the request status and reports either success with a
 * message or failure.
 */
package com.paypal.android.telcel.requestTopup.presentation;

import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.common.app.IBaseView;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestStatusVO;

public interface IManageRequestsDetailsRoleRequesterView extends IBaseView {

    String guiGetReqId();

    void guiSetDetails(String accept_request, String userName, String amount, String message);

    void guiShowTopupRequestPatchSuccess(String message);

    void guiShowTopupRequestPatchFail();

    interface IManageRequestsDetailsRoleRequesterPresenter extends IBasePresenter {

        void presentPatchTopupRequest(TopupRequestStatusVO[] request);
    }
}
