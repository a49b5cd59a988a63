/*
 * Shows one top-up request's details from the requester's side. handleTopupRequest asks for
 * contact-book permission, resolves a display name for the sender's number into contactName, and
 * then fills the view through showRequestDetails. onTopupPatched reuses the same contactName for
 * its success message, so it holds whatever the last handled request set. One static instance is
 * shared, and getInstance swaps in the caller's view, so view is only set once getInstance has
 * run.
 */
package com.paypal.android.telcel.requestTopup.presentation;

import com.paypal.android.foundation.i18n.DateFormatter;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.SystemPermissionGrantCallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsGetResponseVO;
import com.paypal.android.telcel.utils.ContactBookUtil;
import com.paypal.android.telcel.utils.PhoneUtils;

import core.CommonHandle;

import java.util.Date;

import org.apache.commons.lang3.StringEscapeUtils;

import unnamed.TopupPresenter;

public class ManageRequestDetailsRoleRequesterPresenter extends TopupPresenter
        implements IManageRequestsDetailsRoleRequesterView.IManageRequestsDetailsRoleRequesterPresenter {

    /**
     * Created on first use by getInstance, which rebinds its view on every call.
     */
    private static ManageRequestDetailsRoleRequesterPresenter instance;

    private IManageRequestsDetailsRoleRequesterView view;

    private String contactName;

    @Override
    protected void handleTopupRequest(final TopupRequestsGetResponseVO vo) {

        // 122: contact book permission request code
        view.getPermission(122,
                new SystemPermissionGrantCallBack() {
                    @Override
                    public void onPermissionGranted() {

                        // Looks up the sender's national number in the device contacts; a null
                        // result means no contact name was found.
                        contactName = ContactBookUtil.getContactName(getView().getActivity(),
                                vo.getSender().getPhoneNumber().getNationalNumber());

                        if (contactName == null) {
                            // Falls back to the number formatted with the app's country code, the
                            // same value used when permission is denied.
                            contactName = PhoneUtils.formatToOriginal(vo.getSender().getPhoneNumber().getNationalNumber(),
                                    CommonHandle.getCommonProperties().getCountryCode());
                        }

                        // Runs only after contactName is assigned, because both detail strings in
                        // showRequestDetails read it.
                        showRequestDetails(vo);
                    }

                    @Override
                    public void onPermissionNotGranted() {

                        contactName = PhoneUtils.formatToOriginal(vo.getSender().getPhoneNumber().getNationalNumber(),
                                CommonHandle.getCommonProperties().getCountryCode());

                        showRequestDetails(vo);
                    }
                });
    }

    private void showRequestDetails(final TopupRequestsGetResponseVO vo) {
        // Stays null when the request was never updated, so the view gets no reminder stamp.
        String reminderTime = null;

        // if last update time != creation time, show dateTime stamp of the update
        if (!vo.getTimeUpdated().equalsIgnoreCase(vo.getTimeCreated())) {
            // timeUpdated is read as seconds since the epoch in text form; for example
            // "1500000000" becomes 1500000000000 milliseconds for Date.
            Date date = new Date(Long.valueOf(vo.getTimeUpdated()) * 1000L);
            DateFormatter formatter = DateFormatter.getInstance();
            reminderTime = view.getString(R.string.ManageRequestDetails_reminderTimeStamp,
                    formatter.format(date, DateFormatter.DateStyleEnum.DATE_yMd_STYLE));
        }

        // The message goes through unescapeJava so escape sequences such as \n in the stored text
        // show as real characters.
        view.guiSetDetails(
                view.getString(R.string.manage_req_sent_text, contactName),
                view.getString(R.string.manage_req_sent_text_info,
                        contactName,
                        formatAmount(vo.getTopupAmount().getValue(),
                                vo.getTopupAmount().getCurrencyCode())),
                StringEscapeUtils.unescapeJava(vo.getMessage()),
                reminderTime);
    }

    @Override
    protected String getRequestId() {
        return view.guiGetReqId();
    }

    @Override
    protected void onTopupPatched() {
        // Uses the contactName set by the last handled request, so it depends on
        // handleTopupRequest having run first.
        view.guiShowTopupRequestPatchSuccess(contactName);
    }

    @Override
    protected void onPatchError() {
        view.guiShowTopupRequestPatchFail();
    }

    @Override
    protected void onServiceConnected() {
        retrieveProfileAndSubscribe();
    }

    public static IManageRequestsDetailsRoleRequesterView.IManageRequestsDetailsRoleRequesterPresenter getInstance(IManageRequestsDetailsRoleRequesterView view) {

        if (instance == null) {
            instance = new ManageRequestDetailsRoleRequesterPresenter();
        }
        // Rebinding happens even when the instance already exists, replacing any earlier view.
        instance.view = view;
        return instance;
    }

    @Override
    protected IManageRequestsDetailsRoleRequesterView getView() {
        return view;
    }
}
