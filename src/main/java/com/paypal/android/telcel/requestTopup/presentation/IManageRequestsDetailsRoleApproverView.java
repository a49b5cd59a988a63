/*
 * Contract between the approver's request-details screen and its presenter. The view supplies the
 * request id, the presenter fills the screen through the gui methods, and it reports back the
 * outcome of top-up creation or of patching the request. Of the two guiShowTopupPendingActivity
 * overloads, one also carries the recipient name and formatted amount.
 */
package com.paypal.android.telcel.requestTopup.presentation;

import com.paypal.android.telcel.common.app.IBasePresenter;
import com.paypal.android.telcel.common.app.IBaseView;
import com.paypal.android.telcel.commonFromBase.valueobject.Product;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestStatusVO;

import java.util.List;

public interface IManageRequestsDetailsRoleApproverView extends IBaseView {

    void guiSetUserDetailsAndProducts(String userName, String amount, String message);

    String guiGetReqId();

    void guiTopupCreateFailed(boolean isUnExpectedError);

    void guiTopupCreateSuccess(String receiversContactName, String money);

    void guiShowTopupPendingActivity();

    void guiShowTopupRequestPatchSuccess();

    void guiShowTopupRequestPatchFail();

    void guiShowTopupPendingActivity(String receiversContactName, String money);

    interface IManageRequestsDetailsRoleApproverPresenter extends IBasePresenter {

        void presentPatchTopupRequest(TopupRequestStatusVO[] request);
        void presentAcceptTopupRequest();

        List<Product> presentGetProductList();

        void presentSetSelectedProduct(Product selectedProduct);
    }
}
