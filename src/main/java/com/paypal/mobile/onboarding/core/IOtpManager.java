package com.paypal.mobile.onboarding.core;

import managers.IBaseManager;

import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPConfirmVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateVO;

/**
 * OTP step of topup onboarding. createOtpRequest starts the request; its response supplies the id
 * that confirmOTP then sends as a path segment. confirmOTP is the only call that sends both the
 * X-PAYPAL-EPN and X-PAYPAL-PEPN headers. These are the same header names that createU18User's
 * response exposes through its result. Results arrive through the listeners; failures go to the
 * base ErrorListener's onFailure.
 */
public interface IOtpManager {
    /**
     * Callback that delivers the result of a createOTPRequest operation.
     */
    public interface ListenerCreateOtpRequest extends IBaseManager.ErrorListener {

        /**
         * Client app should implement this method to handle received data.
         *
         * @param response the response from the createOtpRequest operation.
         */
        void onSuccess(TopupOTPCreateResponseVO response);

    }


    /**
     * This method is used to initiate OTP request for a user
     *
     * @param topupOTPCreateVO An object containing details to initiate an OTP request.
     * @param authorization    Authorization code as specified with Client Credentials Grant Type
     * @param domainCode       Email or Phone of the user who is trying to topup
     * @param listener         listener for the operation response.
     * @throws IllegalArgumentException when any of the parameters are null
     */
    public void createOtpRequest(TopupOTPCreateVO topupOTPCreateVO, String authorization, String domainCode, ListenerCreateOtpRequest listener) throws IllegalArgumentException;


    /**
     * Callback that delivers the result of a confirmOTP operation.
     */
    public interface ListenerConfirmOtpRequest extends IBaseManager.ErrorListener {

        /**
         * Client app should implement this method to handle received data.
         *
         * @param id    The X-PAYPAL-EPN value of the confirm response (null when absent).
         * @param state The X-PAYPAL-PEPN value of the confirm response (null when absent).
         */
        void onSuccess(String id, String state);

    }

    /**
     * This method is used to confirm OTP for a user
     *
     * @param id                 The id for the topup consent that belongs to the given OTP id.
     * @param topupOTPConfirmVO  An object containing details received as part of OTP request
     * @param epn                Any Risk Payload provided by client back to the server. From device, client
     *                           shall get the client metadata ID and inject a risk object whose authenticationTypeGroup is
     *                           set to ‘EXTERNAL_REDIRECT
     * @param pepn               PayPal Client Metadata Id generated during SDK initialization
     * @param authorization      Authorization code as specified with Client Credentials Grant Type
     * @param domainCode         Email or Phone of the user who is trying to topup
     * @param listener           listener for the operation response.
     * @throws IllegalArgumentException when any of the parameters are null
     */
    public void confirmOTP(String id, TopupOTPConfirmVO topupOTPConfirmVO, String epn, String pepn, String authorization, String domainCode, ListenerConfirmOtpRequest listener) throws IllegalArgumentException;


}
